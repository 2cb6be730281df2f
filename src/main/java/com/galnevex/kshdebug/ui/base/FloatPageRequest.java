package com.galnevex.kshdebug.ui.base;

import android.os.Bundle;
import android.view.View;

/**
 * What PageManager needs to open one float page: its class, the tag it is kept under, and what the
 * caller hands to the page.
 */
public class FloatPageRequest {
    /** 1: only one page of the class at a time; opening it again shows the one there is. */
    public static final int SINGLE_INSTANCE = 1;

    public final Class<? extends FloatPage> pageClass;
    public String tag;
    public int launchMode;
    public int mode;
    public int type;
    public int enabled;
    public boolean enableToggle;
    public Bundle args;
    public Bundle extras;
    /** The view the page is opened for (a chosen view), if any. */
    public View popupWindow;
    public Object traceData;
    public Object config;

    public FloatPageRequest(Class<? extends FloatPage> pageClass) {
        this.pageClass = pageClass;
        this.tag = PageManager.defaultTag(pageClass);
    }
}
