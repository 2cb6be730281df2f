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
        return copy;
    }
}
