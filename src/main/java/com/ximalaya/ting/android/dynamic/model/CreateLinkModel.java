/*
 * Carries a link's URL, preview image, domain and title as plain fields.
 */
package com.ximalaya.ting.android.dynamic.model;

public class CreateLinkModel {
    public String url;
    public String image;
    public String domain;
    public String title;
}
