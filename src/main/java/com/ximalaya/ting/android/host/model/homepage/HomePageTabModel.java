/*
 * Describes one home-page tab: its id, title, images, target URL, the item type that decides how
 * it is shown, and theme and search-box extras. Equality is by id alone, so list lookups such as
 * contains or remove match tabs by id even when other fields differ. isRecognizableItem filters
 * out tabs whose type is not one of the fifteen ITEM_TYPE_ strings. Three transient fields hold
 * editing state and the owning group; they never travel through serialization and start false or
 * null after each load.
 */
package com.ximalaya.ting.android.host.model.homepage;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.category.CategoryMetadata;

import java.util.ArrayList;
import java.util.List;

public class HomePageTabModel {

    public static final String ITEM_TYPE_RECOMMEND = "recommend";
    public static final String ITEM_TYPE_CATEGORY = "category";
    public static final String ITEM_TYPE_ANCHOR = "anchor";
    public static final String ITEM_TYPE_PAID = "paid";
    public static final String ITEM_TYPE_AUDIO_STREAM = "audio_stream";
    public static final String ITEM_TYPE_VIP = "vip";
    public static final String ITEM_TYPE_SINGLE_CATEGORY = "single_category";
    public static final String ITEM_TYPE_LAMIA = "lamia";
    public static final String ITEM_TYPE_LIVE = "live";
    public static final String ITEM_TYPE_H5 = "h5";
    public static final String ITEM_TYPE_ACTIVITY = "activity";
    public static final String ITEM_TYPE_MICRO_LESSON = "micro_lesson";//微课tab
    public static final String ITEM_TYPE_REACT_NATIVE = "react_native";//rn中台tab
    public static final String ITEM_TYPE_WOTING_NEW = "my_listen";//我听
    public static final String ITEM_TYPE_LOCAL_LISTEN = "local_listen";

    public static final String CORNER_MARK_NEW = "new";
    public static final String CORNER_MARK_HOT = "hot";

    public static final String RECOMMEND_TYPE_FIXED = "fixed";//此种类型固定在固定位置
    public static final String RECOMMEND_TYPE_NORMAL = "normal";//此种类型可以被运营换掉到其他位置

    /**
     * Compared with nothing here; the RECOMMEND_TYPE_ constants name its known values.
     */
    private String recommendType;
    private String id;
    /**
     * The CORNER_MARK_ constants name its known values; the string is stored as given.
     */
    private String cornerMark;
    private String title;
    private String coverPath;
    private String activeCoverPath;
    private String unactiveCoverPath;
    private String itemType;
    private String url;

    // 扩展类型，主要用于某些item内的可扩展需求
    private CategoryMetadata metadata;

    private long audioStreamId;
    private int categoryId;
    private String cityCode; //为空字符串的时候说明 对应的城市是在城市列表中找不到的

    private SearchBoxRightContent searchBoxRightContent;

    // 标记是否为默认选中的tab
    private boolean defaultSelected;
    // 标记此项是否已经被添加到首页
    private transient boolean mHasAddedToMyTabs;
    // 标记该项tab是否在编辑列表中隐藏,true为隐藏
    private transient boolean mHideInModify;
    private HomePageTabTheme tabTheme;

    /**
     * Back-reference to the group that lists this tab; being transient keeps serializers from
     * following it back into the group, which itself holds this tab, and looping.
     */
    private transient HomePageTabGroup mBelongToTabGroup;

    // 可识别的item类型
    private static final List<String> ITEM_TYPES = new ArrayList<String>() {
        {
            // Double-brace initialization: this block is the instance initializer of an anonymous
            // ArrayList subclass, run once when the class loads, adding all fifteen ITEM_TYPE_
            // constants.
            add(ITEM_TYPE_RECOMMEND);
            add(ITEM_TYPE_CATEGORY);
            add(ITEM_TYPE_ANCHOR);
            add(ITEM_TYPE_PAID);
            add(ITEM_TYPE_AUDIO_STREAM);
            add(ITEM_TYPE_VIP);
            add(ITEM_TYPE_SINGLE_CATEGORY);
            add(ITEM_TYPE_LAMIA);
            add(ITEM_TYPE_LIVE);
            add(ITEM_TYPE_H5);
            add(ITEM_TYPE_ACTIVITY);
            add(ITEM_TYPE_MICRO_LESSON);
            add(ITEM_TYPE_REACT_NATIVE);
            add(ITEM_TYPE_WOTING_NEW);
            add(ITEM_TYPE_LOCAL_LISTEN);
        }
    };


    /**
     * Two tabs are equal when both have the same non-empty id; every other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof HomePageTabModel)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // A tab with a null or empty id equals only itself, so two tabs that both lack an id
        // compare unequal.
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // Example: ids "42" and "42" are equal even if titles differ, while "42" and "042" are
        // not, as String.equals compares characters exactly.
        return id.equals(((HomePageTabModel) obj).id);
    }

    public String getActiveCoverPath() {
        return activeCoverPath;
    }

    public long getAudioStreamId() {
        return audioStreamId;
    }

    public HomePageTabGroup getBelongToTabGroup() {
        return mBelongToTabGroup;
    }

    public int getCategoryId() {

        return categoryId;
    }

    /**
     * 此处城市编码为区域编码，包括城市、省份、国外
     */
    public String getCityCode() {
        return cityCode;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public CategoryMetadata getMetadata() {
        return metadata;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public SearchBoxRightContent getSearchBoxRightContent() {
        return searchBoxRightContent;
    }

    public HomePageTabTheme getTabTheme() {
        return tabTheme;
    }

    public String getTitle() {
        return title;
    }

    public String getUnactiveCoverPath() {
        return unactiveCoverPath;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads transient state, so it is false on any tab just deserialized until setHasAddedToMyTabs
     * is called.
     */
    public boolean hasAddedToMyTabs() {
        return mHasAddedToMyTabs;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    /**
     * Separate from HomePageTabGroup's serialized hideInModify; nothing here copies one into the
     * other.
     */
    public boolean isHideInModify() {
        return mHideInModify;
    }

    /**
     * TextUtils.isEmpty rejects null and empty types before the lookup; contains then compares
     * exactly, so "h5" passes while "H5" or "h5 " does not.
     */
    public boolean isRecognizableItem() {
        return !TextUtils.isEmpty(getItemType()) && ITEM_TYPES.contains(getItemType());
    }

    public void setActiveCoverPath(String activeCoverPath) {
        this.activeCoverPath = activeCoverPath;
    }

    public void setAudioStreamId(long audioStreamId) {
        this.audioStreamId = audioStreamId;
    }

    public void setBelongToTabGroup(HomePageTabGroup belongToTabGroup) {
        mBelongToTabGroup = belongToTabGroup;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setHasAddedToMyTabs(boolean hasAddedToMyTabs) {
        mHasAddedToMyTabs = hasAddedToMyTabs;
    }

    public void setHideInModify(boolean hideInModify) {
        mHideInModify = hideInModify;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMetadata(CategoryMetadata metadata) {
        this.metadata = metadata;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSearchBoxRightContent(SearchBoxRightContent searchBoxRightContent) {
        this.searchBoxRightContent = searchBoxRightContent;
    }

    public void setTabTheme(HomePageTabTheme tabTheme) {
        this.tabTheme = tabTheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnactiveCoverPath(String unactiveCoverPath) {
        this.unactiveCoverPath = unactiveCoverPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
