package com.ximalaya.ting.android.host.model.device;

/**
 * A smart-device product (speaker, car kit...) as the device list from the server describes it.
 */
public class ProductModel {
    public long productId;
    public String name;
    public String coverUrl;
    /** The kind of device, as the server numbers them. */
    public int deviceType;
    public String url;
}
