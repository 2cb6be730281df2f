package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuView;

/**
 * The rows of the edit-profile page. Item ids are the ones EditMineDataFragment reads: 0
 * nickname, 1 birthday, 2 location, 3 description, 4 sex, 5 background.
 */
public class EditMenuView extends MenuView {

    public EditMenuView() {
        addMenuItem(0, "昵称");
        addMenuItem(1, "生日");
        addMenuItem(2, "地区");
        addMenuItem(3, "个性签名");
        addMenuItem(4, "性别");
        addMenuItem(5, "背景");
    }

    /** Whether the rows show a selected state. */
    public void setMode(boolean selectable) {
        setSelectable(selectable);
    }

    public void setOnItemSelectListener(IMenuItemSelectListener listener) {
        setSelectListener(listener);
    }

    /** The value shown at the row's end. */
    public void setItemValue(int id, String value) {
        setItemHint(id, value);
    }

    public void setItemState(int id, boolean state) {
        setItemChecked(id, state);
    }
}
