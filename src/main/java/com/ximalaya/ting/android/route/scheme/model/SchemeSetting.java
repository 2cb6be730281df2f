/*
 * Bean that describes how a scheme is handled: its name, a forced-degrade flag and a degrade URL.
 * Each field has its own getter and setter, and the class has no validation or defaults beyond
 * Java's.
 */
package com.ximalaya.ting.android.route.scheme.model;

public class SchemeSetting {
    private String schemeName;
    //强制降级
    private boolean forceDegrade;
    //降级链接
    private String degradeUrl;

    public String getDegradeUrl() {
        return degradeUrl;
    }



    public String getSchemeName() {
        return schemeName;
    }

    /**
     * On a new instance this reads false until setForceDegrade(true) is called, because boolean
     * fields default to false.
     */
    public boolean isForceDegrade() {
        return forceDegrade;
    }




    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }



    public void setForceDegrade(boolean forceDegrade) {
        this.forceDegrade = forceDegrade;
    }



    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }


}
