/*
 * Builds the top-level settings list on MenuView. Rows are registered in display order: account
 * and security, privacy, push settings and about, then a debug row in debug builds only, then teen
 * mode. Callers set per-row status text with setItemStatus and receive row taps through the
 * listener they register.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuView;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class MainSettingMenu extends MenuView {

    /**
     * Row ids passed to addMenuItem and setItemStatus; the numbers identify rows, not their
     * position on screen.
     */
    public static final int ITEM_ACCOUNT_SECURITY = 0;
    public static final int ITEM_PRIVACY = 1;
    public static final int ITEM_PUSH_SETTINGS = 2;
    public static final int ITEM_ABOUT = 3;
    public static final int ITEM_DEBUG = 4;
    public static final int ITEM_ID_5 = 5;
    public static final int ITEM_TEEN_MODE = 6;
    public static final int ITEM_ID_7 = 7;
    public static final int ITEM_ID_8 = 8;
    public static final int ITEM_ID_9 = 9;

    public MainSettingMenu() {
        addMenuItem(ITEM_ACCOUNT_SECURITY, "账户与安全");
        addMenuItem(ITEM_PRIVACY, "隐私");
        addMenuItem(ITEM_PUSH_SETTINGS, "推送设置");
        addMenuItem(ITEM_ABOUT, "关于");
        // In a non-debug build the debug row is never added, so the list has five rows instead of
        // six.
        if (ConstantsOpenSdk.isDebug) {
            addMenuItem(ITEM_DEBUG, "debug");
        }
        addMenuItem(ITEM_TEEN_MODE, "青少年模式");
    }

    /** The state shown at the end of the row, e.g. whether teen mode is on. */
    public void setItemStatus(int id, String status) {
        // id must match a row added above for the status to appear.
        setItemHint(id, status);
    }

    public void setMenuItemSelectListener(IMenuItemSelectListener listener) {
        setSelectListener(listener);
    }
}
