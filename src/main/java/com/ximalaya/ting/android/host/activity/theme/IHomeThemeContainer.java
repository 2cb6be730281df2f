package com.ximalaya.ting.android.host.activity.theme;

/**
 * Paints the home activity's background for the tab on top; each tab registers its own.
 */
public interface IHomeThemeContainer {
    void changeHomeTheme(boolean resume, IHomeTabThemeFragment topVisibleFragment);

    /**
     * themePage: a Drawable, a colour or a colour/drawable resource id.
     */
    void registerTabTheme(String tabClassName, Object themePage);
}
