package com.ximalaya.ting.android.host.manager.account;

import java.util.List;

/**
 * Where the device is, as XmLocationManager sends it: the saved city and province, the last
 * fix, and the wifi access points and cell stations around.
 */
class PosInfo {
    String loginCityName;
    String loginProvinceName;
    double latitude;
    double longitude;
    List<DataHolder> wifiInfos;
    List<ScoreTaskInfo> baseStationInfos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PosInfo)) {
            return false;
        }
        PosInfo other = (PosInfo) o;
        return latitude == other.latitude && longitude == other.longitude
                && android.text.TextUtils.equals(loginCityName, other.loginCityName)
                && android.text.TextUtils.equals(loginProvinceName, other.loginProvinceName)
                && (wifiInfos == null ? other.wifiInfos == null : wifiInfos.equals(other.wifiInfos));
    }

    @Override
    public int hashCode() {
        return (loginCityName == null ? 0 : loginCityName.hashCode()) * 31 + (int) latitude;
    }
}
