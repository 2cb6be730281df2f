package com.ximalaya.ting.android.host.view.menu;

/**
 * 摘要位置显示 extraInfo 指向的图片
 */
public class ExtendedMenuItem extends MenuItem2 {
    /**
     * Image URL for the summary slot. It is shown only when hint is non-null.
     */
    public String extraInfo;
}
