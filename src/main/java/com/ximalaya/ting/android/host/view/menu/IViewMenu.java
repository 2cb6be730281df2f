/*
 * Menu builder contract. Items are added through several overloads or as a MenuItem2, plus update,
 * and inflate, which takes a LinearLayout.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.widget.LinearLayout;

public interface IViewMenu {
    void addMenuItem(int id, int level, String title);

    void addMenuItem(int id, String title);

    void addMenuItem(int id, int level, String title, boolean isCheckable);

    void addMenuItem(int id, String title, String s);

    void addMenuItem(MenuItem2 item);

    void update();

    void inflate(LinearLayout container);
}
