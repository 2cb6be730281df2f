/*
 * Holds the parsed home tab configuration: tab types to show, in order, and the type checked
 * first, keyed by the five type constants.
 */
package com.ximalaya.ting.android.host.activity.tab;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 主页展示的tab类型列表及默认选中的tab类型
 */
@Keep
public class HomeTabs {
    public static final int TAB_TYPE_VOICE = 1;
    public static final int TAB_TYPE_ROOM = 2;
    public static final int TAB_TYPE_DYNAMIC = 3;
    public static final int TAB_TYPE_MESSAGE = 4;
    public static final int TAB_TYPE_MINE = 5;
    public ArrayList<Integer> defaultShowTabs;
    public int defaultSelectedType;
}
