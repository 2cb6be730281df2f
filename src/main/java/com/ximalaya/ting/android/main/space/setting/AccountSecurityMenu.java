/*
 * Builds the account-and-security settings list on MenuView by registering three rows in order:
 * phone, authorization and cancel account. The owner fills in row hints through updateItemInfo and
 * receives taps through the listener it sets.
 */
package com.ximalaya.ting.android.main.space.setting;

import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuView;

public class AccountSecurityMenu extends MenuView {

    public static final int ITEM_PHONE = 1;
    public static final int ITEM_ID_2 = 2;
    public static final int ITEM_AUTHORIZATION = 3;
    public static final int ITEM_CANCEL_ACCOUNT = 4;

    public AccountSecurityMenu() {
        // The phone row starts with an empty hint, and updateItemInfo later writes the value
        // there.
        addMenuItem(ITEM_PHONE, "手机号", "");
        addMenuItem(ITEM_AUTHORIZATION, "授权设置");
        addMenuItem(ITEM_CANCEL_ACCOUNT, "注销账号");
    }

    @Override
    public void onItemSelect(int menuId, MenuItem2 menuItem) {
        // Only defers to MenuView and adds no behaviour of its own.
        super.onItemSelect(menuId, menuItem);
    }

    /** The value shown at the end of the row, e.g. the masked phone number. */
    public void updateItemInfo(int id, String info) {
        setItemHint(id, info);
    }

    public void setMenuItemSelectListener(IMenuItemSelectListener listener) {
        setSelectListener(listener);
    }
}
