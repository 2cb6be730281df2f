package com.ximalaya.ting.android.firework.base;

/**
 * Marks a page that is itself a popup, so showing it does not look for another popup. The page
 * tells how it went through the popup callbacks.
 */
public interface IFireworkPopPage extends PopActionCallback {
}
