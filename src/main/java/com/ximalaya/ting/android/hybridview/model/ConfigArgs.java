package com.ximalaya.ting.android.hybridview.model;

/**
 * What a page sends to have its JS api list verified.
 */
public class ConfigArgs {
    public String appKey;
    public String jsApiList;
    public String domain;
    public String signature;
    public long timestamp;
    public String nonce;
}
