/*
 * Groups home-page tabs under a name, holding the tab models in itemList plus two flags.
 */
package com.ximalaya.ting.android.host.model.homepage;

import java.util.List;

public class HomePageTabGroup {

    private String groupName;

    private List<HomePageTabModel> itemList;

    /**
     * Transient, so Gson and Java serialization skip it: it is runtime state that starts false on
     * every freshly deserialized group, unlike hideInModify, which is read from the payload.
     */
    private transient boolean mAllTabAddedToMyTabs;

    private boolean hideInModify;

    public String getGroupName() {
        return groupName;
    }

    public List<HomePageTabModel> getItemList() {
        return itemList;
    }

    public boolean isAllTabAddedToMyTabs() {
        return mAllTabAddedToMyTabs;
    }

    public boolean isHideInModify() {
        return hideInModify;
    }

    public void setAllTabAddedToMyTabs(boolean mAllTabAddedToMyTabs) {
        this.mAllTabAddedToMyTabs = mAllTabAddedToMyTabs;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHideInModify(boolean hideInModify) {
        this.hideInModify = hideInModify;
    }

    public void setItemList(List<HomePageTabModel> itemList) {
        this.itemList = itemList;
    }
}
