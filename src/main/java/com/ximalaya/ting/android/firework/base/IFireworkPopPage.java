package com.ximalaya.ting.android.firework.base;

/**
 * Marks a page that is itself a popup, so showing it does not look for another popup.
 */
public interface IFireworkPopPage {
}
