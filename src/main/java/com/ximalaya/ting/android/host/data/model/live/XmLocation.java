/*
 * A plain holder for a location: city and province names plus two coordinates as doubles, each
 * read and written through its own getter and setter.
 */
package com.ximalaya.ting.android.host.data.model.live;

/**
 * Where the device is: city, province and coordinates.
 */
public class XmLocation {
    private String city;
    private String province;
    /**
     * Both coordinates default to 0.0 until set, so an unset location reads as 0, 0 rather than as
     * missing.
     */
    private double latidude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLatidude() {
        return latidude;
    }

    public void setLatidude(double latidude) {
        this.latidude = latidude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
