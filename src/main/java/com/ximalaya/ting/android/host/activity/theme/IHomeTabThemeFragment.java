package com.ximalaya.ting.android.host.activity.theme;

/**
 * A home tab that brings its own background: it is handed the activity's theme container.
 */
public interface IHomeTabThemeFragment {
    void attachToThemeContainer(IHomeThemeContainer container);
}
