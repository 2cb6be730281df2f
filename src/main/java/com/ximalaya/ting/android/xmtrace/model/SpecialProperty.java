package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

/**
 * Extra properties an event may carry besides the view's trace data: how an exposure came about
 * (exploreType), the values a SeekBar was dragged from and to, and the index of the ViewPager page
 * the view sits in. Empty values are left out.
 */
public class SpecialProperty {

    public String exploreType;
    public String dragStartValue;
    public String dragStopValue;
    public String vpIndex;
    /** The view's text, description and sub text; "on"/"off" for a switch. */
    public String text;
    public String contentDescription;
    public String subText;
    public String switchButton;
    /** Where the view sits: its index, list position, category and heat map index. */
    public String index;
    public String position;
    public String cateGoryName;
    public String heatMapIndex;
    /** The page it was seen on: pages before and after, source module, stay time and show count. */
    public String prePage;
    public String currPage;
    public String lastPage;
    public String srcModule;
    public String pageStayTime;
    public String pageShowNum;

    /**
     * A new property with the values of this one that are not empty, so each event may change its
     * own copy.
     */
    public SpecialProperty copyNotEmptyValue() {
        SpecialProperty copy = new SpecialProperty();
        if (!TextUtils.isEmpty(exploreType)) {
            copy.exploreType = exploreType;
        }
        if (!TextUtils.isEmpty(dragStartValue)) {
            copy.dragStartValue = dragStartValue;
        }
        if (!TextUtils.isEmpty(dragStopValue)) {
            copy.dragStopValue = dragStopValue;
        }
        if (!TextUtils.isEmpty(vpIndex)) {
            copy.vpIndex = vpIndex;
        }
        if (!TextUtils.isEmpty(text)) {
            copy.text = text;
        }
        if (!TextUtils.isEmpty(contentDescription)) {
            copy.contentDescription = contentDescription;
        }
        if (!TextUtils.isEmpty(subText)) {
            copy.subText = subText;
        }
        if (!TextUtils.isEmpty(switchButton)) {
            copy.switchButton = switchButton;
        }
        if (!TextUtils.isEmpty(index)) {
            copy.index = index;
        }
        if (!TextUtils.isEmpty(position)) {
            copy.position = position;
        }
        if (!TextUtils.isEmpty(cateGoryName)) {
            copy.cateGoryName = cateGoryName;
        }
        if (!TextUtils.isEmpty(heatMapIndex)) {
            copy.heatMapIndex = heatMapIndex;
        }
        if (!TextUtils.isEmpty(prePage)) {
            copy.prePage = prePage;
        }
        if (!TextUtils.isEmpty(currPage)) {
            copy.currPage = currPage;
        }
        if (!TextUtils.isEmpty(lastPage)) {
            copy.lastPage = lastPage;
        }
        if (!TextUtils.isEmpty(srcModule)) {
            copy.srcModule = srcModule;
        }
        if (!TextUtils.isEmpty(pageStayTime)) {
            copy.pageStayTime = pageStayTime;
        }
        if (!TextUtils.isEmpty(pageShowNum)) {
            copy.pageShowNum = pageShowNum;
        }
        return copy;
    }
}
