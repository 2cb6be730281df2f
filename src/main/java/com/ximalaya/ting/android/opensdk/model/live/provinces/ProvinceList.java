package com.ximalaya.ting.android.opensdk.model.live.provinces;

/**
 * The provinces that radios are listed by.
 */
public class ProvinceList {

}
