/*
 * Numbers the warning types that LiveWarningDialog compares with a message's type field, and
 * declares an update callback. Of the five constants, the dialog checks only STATUS_CLOSE.
 */
package com.ximalaya.ting.android.live.common.view.dialog.warning;

public interface IWarningStatus {
    /**
     * 显示官方警告
     */
    public static final int STATUS_OFFICIAL_WARNING = 1;
    /**
     * 显示即将关闭
     */
    public static final int STATUS_BEFORE_HIDE = 2;
    /**
     * 显示直播间已经关闭
     */
    public static final int STATUS_HIDDEN = 3;

    /**
     * 显示取消权限
     */
    public static final int STATUS_CANCEL_PERMISSIONS = 4;

    /**
     * 显示直播间关闭
     */
    public static final int STATUS_CLOSE = 5;

    /**
     * 更新主持人警告显示
     */
    void update();
}
