/*
 * Holds a background-music category's id, name and list of subcategories. The one-argument
 * constructor sets only the id and leaves name and subs null. The no-argument one leaves every
 * field at its default for gson to fill.
 */
package com.ximalaya.ting.android.host.model.live;

import java.util.List;

/**
 * 背景音乐分类，服务端下发（gson 解析），含子分类列表 subs。
 */
public class BgMusicCategory {
    private long id;
    private String name;
    private List<BgMusicSubCategory> subs;

    public BgMusicCategory() {
    }

    public BgMusicCategory(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BgMusicSubCategory> getSubs() {
        return subs;
    }

    public void setSubs(List<BgMusicSubCategory> subs) {
        this.subs = subs;
    }
}
