package com.ximalaya.ting.android.host.common.viewutil;

import android.graphics.Color;

/**
 * 控件各状态下的背景色。
 */
public class ViewStates {
    /** 按压态背景色 */
    public static final int PRESSED = Color.parseColor("#cc212121");
}
