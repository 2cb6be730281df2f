/*
 * Holds a list of topics alongside a raw json string. TopicMode implements Serializable, which
 * lets it be stored in a Bundle or Intent extra, and its select flag marks a chosen topic.
 */
package com.ximalaya.ting.android.dynamic.model.topic;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicTopicList {

    public String json;
    public ArrayList<TopicMode> data;

    public static class TopicMode implements Serializable {
        public long id;
        public String displayName;
        public boolean select;
        public String name;
    }
}
