package com.ximalaya.ting.android.xmpushservice.model;

/**
 * The vendor channel (brand) and its token, as the push SDK reports them with a registration.
 */
public class XiaomiThirdSdkModel {
    public String brand;
    public String token;
}
