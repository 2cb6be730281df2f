package com.ximalaya.ting.android.framework.view.refreshload;

/**
 * A view over the list's header whose background colour the header's text colours follow.
 */
public interface IViewGetColor {
    int getVisable();

    int getBgColor();
}
