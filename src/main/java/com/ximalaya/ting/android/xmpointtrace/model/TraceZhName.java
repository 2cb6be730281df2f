/*
 * Holds a list of metaId-to-name items plus properties and a cId; Wrapper nests it under a data
 * field.
 */
package com.ximalaya.ting.android.xmpointtrace.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraceZhName {

    public List<Item> items = new ArrayList<>();

    public Map<String, String> properties;

    public int cId;

    public static class Item {

        public int metaId;
        public String name;
    }

    public static class Wrapper{
        public TraceZhName data;
    }
}
