/*
 * Wraps the grouped list of every home-page tab with a modification time kept as a raw long;
 * nothing here compares or converts that time.
 */
package com.ximalaya.ting.android.host.model.homepage;

import java.util.List;

public class HomePageAllTabsModel {
    // my_tab和all_categories的更新时间
    private long modifyTime;
    // all_tab分组列表
    private List<HomePageTabGroup> categoryList;

    public List<HomePageTabGroup> getCategoryList() {
        return categoryList;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setCategoryList(List<HomePageTabGroup> categoryList) {
        this.categoryList = categoryList;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
