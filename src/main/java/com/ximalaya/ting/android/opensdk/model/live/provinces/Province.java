/*
 * Holds one province as plain data: an int id, a long code and a name. The accessors store and
 * return values without checks, so unset fields read as 0 or null.
 */
package com.ximalaya.ting.android.opensdk.model.live.provinces;

/**
 * A province that radios are listed by.
 */
public class Province {

    private int provinceId;
    private long provinceCode;
    private String provinceName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
