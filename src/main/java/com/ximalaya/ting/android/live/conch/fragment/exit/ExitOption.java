/*
 * An action item that pairs a display label with an icon resource. The constants name the four
 * room actions, plus a null key that the item click listener skips.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;

public class ExitOption extends ActionWindowItem {
    /**
     * 空选项内容
     */
    public static final String NULL_OPTION_KEY = "null";
    /**
     * 收起房间
     */
    public static final String COLLAPSE_ROOM_LABEL = "收起房间";
    /**
     * 分享
     */
    public static final String SHARE_LABEL = "分享";
    /**
     * 关闭房间
     */
    public static final String CLOSE_ROOM_LABEL = "关闭房间";
    /**
     * 退出房间
     */
    public static final String EXIT_ROOM_LABEL = "退出房间";

    /**
     * Drawable resource id for this option's icon, such as the share or close image passed in by
     * the dialog.
     */
    public int iconResId;

    public ExitOption(String text, int resId ){
        super(text);
        iconResId = resId;
    }
}
