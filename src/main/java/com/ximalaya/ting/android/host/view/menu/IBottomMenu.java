/*
 * Bottom menu contract: show, dismiss, and expose the item container.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.widget.LinearLayout;

/**
 * 底部弹出的菜单
 */
public interface IBottomMenu {

    void show();

    void dismiss();

    LinearLayout getContainer();
}
