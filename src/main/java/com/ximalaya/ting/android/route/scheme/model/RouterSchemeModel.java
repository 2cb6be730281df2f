/*
 * Plain data holder that pairs a page path with its SchemeSetting through bean getters and
 * setters. Both fields stay null until their setters run.
 */
package com.ximalaya.ting.android.route.scheme.model;

public class RouterSchemeModel {
    //页面路径
    private String pathView;
    private SchemeSetting schemeSetting;


    public String getPathView() {
        return pathView;
    }

    public SchemeSetting getSchemeSetting() {
        return schemeSetting;
    }

    public void setPathView(String pathView) {
        this.pathView = pathView;
    }

    public void setSchemeSetting(SchemeSetting schemeSetting) {
        this.schemeSetting = schemeSetting;
    }
}
