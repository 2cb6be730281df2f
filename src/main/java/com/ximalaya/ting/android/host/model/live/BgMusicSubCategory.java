/*
 * Holds a subcategory's id and name. With no setters, values come only from the two-argument
 * constructor or from whatever fills the fields.
 */
package com.ximalaya.ting.android.host.model.live;

/**
 * 背景音乐子分类，id 为 0 表示“全部”。
 */
public class BgMusicSubCategory {
    private long id;
    private String name;

    public BgMusicSubCategory() {
    }

    public BgMusicSubCategory(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
