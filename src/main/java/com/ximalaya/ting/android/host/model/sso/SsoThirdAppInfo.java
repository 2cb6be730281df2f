/*
 * Holds a third-party app's logo, name and description as strings that start as "" and are stored
 * as given by the setters, with no checks.
 */
package com.ximalaya.ting.android.host.model.sso;

public class SsoThirdAppInfo {
    private String logo = "";
    private String name = "";
    private String desc = "";


    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
