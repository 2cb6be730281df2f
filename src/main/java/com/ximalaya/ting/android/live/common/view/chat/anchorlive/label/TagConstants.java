/*
 * Adds five bracketed tag placeholder strings, for wealth, medal, activity, exclusive and fans, to
 * the constants inherited from the chat tag class.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.label;

public class TagConstants extends com.ximalaya.ting.android.live.common.view.chat.tag.TagConstants {
    public static final String WEALTH_TAG = "[wealth_]";
    public static final String MEDAL_TAG = "[medal_]";
    public static final String ACTIVITY_TAG = "[activity_]";
    public static final String EXCLUSIVE_TAG = "[exclusive_]";
    public static final String FANS_TAG = "[fans_]";
}
