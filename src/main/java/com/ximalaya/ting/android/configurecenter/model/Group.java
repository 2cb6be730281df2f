package com.ximalaya.ting.android.configurecenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of configuration items, at a version; refresh means the server replaced it whole.
 */
public class Group {
    public int version;
    public boolean refresh;
    public List<Item> items = new ArrayList<>();
}
