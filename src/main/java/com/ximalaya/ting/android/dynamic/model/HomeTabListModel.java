/*
 * Pairs a numeric tab id with the name displayed for that tab.
 */
package com.ximalaya.ting.android.dynamic.model;

public class HomeTabListModel {
    public int id;
    public String displayName;
}
