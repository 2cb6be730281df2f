package com.ximalaya.ting.android.live.ktv.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * Size of the KTV room's bottom panels (song order, wait lists): the full screen width, and the
 * screen height less the room's 210dp header, as the entertainment rooms' panels have it.
 */
public class PanelLayoutHelper {

    public static int getPanelHeight(Context context) {
        return BaseUtil.getScreenHeight(context) - BaseUtil.dp2px(context, 210);
    }

    public static int getPanelWidth(Context context) {
        return BaseUtil.getScreenWidth(context);
    }
}
