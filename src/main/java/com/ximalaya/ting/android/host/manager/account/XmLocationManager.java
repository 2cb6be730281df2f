/*
 * Gets the device position and trades it with the server for province, city, country and county
 * codes, which are kept in SharedPreferences. requestLocationInfo stores the context and, unless a
 * fix was handled within the last 60 s (5 s in debug), posts LocateRunnable to a background
 * thread, which calls collectPosInfo. Position fixes reach LocationCallbackImpl, which saves a
 * time-zone flag, answers the one-shot onLocationResult listener, caches the fix and calls
 * handleLocationResult. That method encrypts and URL-encodes the coordinates and sends them, and
 * LocationResultCallback saves the reply only when the province code has changed. Other helpers
 * gather cell-tower and Wi-Fi readings and compare a position record with a JSON copy cached in
 * MMKV.
 */
package com.ximalaya.ting.android.host.manager.account;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.host.data.model.live.XmLocation;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.locationservice.base.LocationCallback;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmlymmkv.base.BaseMmkvUtil;
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 获取经纬度、基站与WIFI信息，并将经纬度上传服务器换取省市编码
 */
public class XmLocationManager {
    /**
     * Null until requestLocationInfo runs; every preference getter and setter below depends on it.
     */
    Context appContext;
    Location mLocation;
    BDLocation mLastBDLocation;
    LocationCallback callback;
    private long ts;
    String city;
    String province;
    /**
     * One-shot listener: each callback path clears it after its first onSuccess or onError.
     */
    onLocationResult mOnLocationResult;
    private double lng;
    private double lat ;

    /**
     * Set each time handleLocationResult runs, and read by the throttle in
     * requestXimalayaLocation. Starting at 0 lets the first request through.
     */
    private long lastRequestSuccessTime

            = 0;

    private static volatile XmLocationManager instance = null;
    public static boolean configCanRequestLocation = false;

    /**
     * The callback holds only a weak reference, so it does not keep this manager alive; every use
     * checks wrManager.get() first.
     */
    private XmLocationManager() {
        callback = new LocationCallbackImpl(this);
    }

    static class LocationCallbackImpl implements LocationCallback {
        WeakReference<XmLocationManager> wrManager;
        LocationCallbackImpl(XmLocationManager l) {
            wrManager = new WeakReference<>(l);
        }

        @Override
        public void onLocationChanged(BDLocation bdLocation) {
            if (wrManager.get() == null) return;
            if (bdLocation==null){
                if (wrManager.get().mOnLocationResult!=null){
                    // 回调只需要一次
                    wrManager.get().mOnLocationResult.onError(0,"定位失败");
                    wrManager.get().mOnLocationResult = null;
                }
                return;
            }
            if(bdLocation.getLocType()==BDLocation.TypeGpsLocation
                    ||bdLocation.getLocType()==BDLocation.TypeNetWorkLocation){
                // The international code is 0 when the device time zone is Asia/Shanghai and 1 for
                // any other zone.
                TimeZone default1 = TimeZone.getDefault();
                if (TextUtils.equals("Asia/Shanghai",default1.getID())){
                    wrManager.get().saveInternationalCode(0);

                }else{
                    wrManager.get().saveInternationalCode(1);
                }

                if (wrManager.get().mOnLocationResult!=null){
                    // 回调只需要一次
                    XmLocation my = new XmLocation();
                    my.setCity(bdLocation.getCity());
                    my.setProvince(bdLocation.getProvince());
                    my.setLatidude(bdLocation.getLatitude());
                    my.setLongitude(bdLocation.getLongitude());
                    wrManager.get().mOnLocationResult.onSuccess(my);
                    wrManager.get().mOnLocationResult = null;
                }
                wrManager.get().mLastBDLocation = bdLocation;
                wrManager.get().city = bdLocation.getCity() ;
                wrManager.get().province = bdLocation.getProvince() ;
                wrManager.get().handleLocationResult(bdLocation.getLongitude(),bdLocation.getLatitude());
            }else {
                if (wrManager.get().mOnLocationResult!=null){
                    // 回调只需要一次
                    wrManager.get().mOnLocationResult.onError(0,"定位失败");
                    wrManager.get().mOnLocationResult = null;
                }
            }
        }

        @Override
        public void onLocationChanged(Location loc)
        {
            // Unlike the BDLocation path, no fix type is checked here, and the result sent to the
            // listener has only latitude and longitude, with no city or province.
            if (loc == null || wrManager.get() == null) return;
            TimeZone default1 = TimeZone.getDefault();
            if (TextUtils.equals("Asia/Shanghai",default1.getID())){
                wrManager.get().saveInternationalCode(0);

            }else{
                wrManager.get().saveInternationalCode(1);
            }

            if (wrManager.get().mOnLocationResult!=null){
                // 回调只需要一次
                XmLocation my = new XmLocation();
                my.setLatidude(loc.getLatitude());
                my.setLongitude(loc.getLongitude());
                wrManager.get().mOnLocationResult.onSuccess(my);
                wrManager.get().mOnLocationResult = null;
            }
            wrManager.get().mLocation = loc;

            wrManager.get().handleLocationResult( loc.getLongitude(), loc.getLatitude());
        }

    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created even when
     * several threads race.
     */
    public static XmLocationManager getInstance() {
        if (instance == null) {
            synchronized (XmLocationManager.class) {
                if (instance == null) {
                    instance = new XmLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new thread on every call.
     */
    final void collectPosInfo() {
        // 在后台线程中收集位置信息
        PosInfoCollectThread positionInfoCollect = new PosInfoCollectThread(this, "collectPosInfo");
        positionInfoCollect.start();

    }

    /**
     * Returns null when there is no network operator or no cell location. Otherwise the first
     * entry is the serving cell, followed by unregistered neighbour cells. ScoreTaskInfo fields
     * are reused: type holds the cell id, status the LAC, title the MCC, content the MNC and count
     * the dBm. Any exception returns whatever was gathered so far.
     */
    final List<ScoreTaskInfo> getBasestationInfos() {
        List<ScoreTaskInfo> stationInfos = new ArrayList<>();
        try {
            TelephonyManager tm = SystemServiceManager.getTelephonyManager(appContext);

            String operator = null;
            if (tm != null) {
                operator = tm.getNetworkOperator();
            }
            if (TextUtils.isEmpty(operator)) {
                return null;
            }
            // The operator string is split after 3 characters: for example, "12345" gives MCC 123
            // and MNC 45.
            int mcc = Integer.parseInt(operator.substring(0, 3));
            int mnc = Integer.parseInt(operator.substring(3));

            // The cast assumes a GSM cell location; any other type throws, and the catch below
            // handles it.
            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
            if (location == null) {
                return null;
            }
            int lac = location.getLac();
            int cellId = location.getCid();
            ScoreTaskInfo stationInfo = new ScoreTaskInfo();
            stationInfo.type = cellId;
            stationInfo.status = lac;
            stationInfo.title = "" + mcc;
            stationInfo.content = "" + mnc;

            stationInfos.add(stationInfo);
            // 邻区基站
            for (CellInfo c : tm.getAllCellInfo()) {
                if (!c.isRegistered()) {
                    ScoreTaskInfo neighborInfo;
                    if (c instanceof CellInfoGsm) {
                        neighborInfo = new ScoreTaskInfo();
                        neighborInfo.type = ((CellInfoGsm) c).getCellIdentity().getCid();
                        neighborInfo.status = ((CellInfoGsm) c).getCellIdentity().getLac();
                        neighborInfo.title = "" + mcc;
                        neighborInfo.content = "" + mnc;
                        neighborInfo.count = ((CellInfoGsm) c).getCellSignalStrength().getDbm();
                    } else if (c instanceof CellInfoCdma) {
                        neighborInfo = new ScoreTaskInfo();
                        // CDMA neighbours get a base-station id but no status value.
                        neighborInfo.type = ((CellInfoCdma) c).getCellIdentity().getBasestationId();
                        neighborInfo.title = "" + mcc;
                        neighborInfo.content = "" + mnc;
                        neighborInfo.count = ((CellInfoCdma) c).getCellSignalStrength().getDbm();
                    } else if (c instanceof CellInfoLte) {
                        neighborInfo = new ScoreTaskInfo();
                        neighborInfo.type = ((CellInfoLte) c).getCellIdentity().getCi();
                        neighborInfo.title = "" + mcc;
                        neighborInfo.content = "" + mnc;
                        neighborInfo.count = ((CellInfoLte) c).getCellSignalStrength().getDbm();
                    } else if (c instanceof CellInfoWcdma) {
                        neighborInfo = new ScoreTaskInfo();
                        neighborInfo.type = ((CellInfoWcdma) c).getCellIdentity().getCid();
                        neighborInfo.title = "" + mcc;
                        neighborInfo.content = "" + mnc;
                        neighborInfo.count = ((CellInfoWcdma) c).getCellSignalStrength().getDbm();
                    } else {
                        neighborInfo = null;
                    }
                    if (neighborInfo != null) {
                        stationInfos.add(neighborInfo);
                    }
                }
            }



        } catch (Exception e) {

            e.printStackTrace();
        }

        return stationInfos;
    }


    /**
     * Empty when Wi-Fi is off. Otherwise the connected network comes first, then each scan result.
     * key holds the MAC or BSSID, value the SSID, and count the signal level.
     */
    final List<DataHolder> getWifiInfo() {
        List<DataHolder> wifiList = new ArrayList<>();
        WifiManager wifiManager = SystemServiceManager.getWifiManager(appContext.getApplicationContext());
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                DataHolder temp = new DataHolder();
                temp.key = info.getMacAddress();
                temp.value = info.getSSID();
                temp.count = info.getRssi();
                wifiList.add(temp);
            }

            List<ScanResult> scanList = wifiManager.getScanResults();
            for (ScanResult one : scanList) {
                DataHolder temp = new DataHolder();
                temp.key = one.BSSID;
                temp.value = one.SSID;
                temp.count = one.level;
                wifiList.add(temp);
            }
        }

        return wifiList;
    }

    /**
     * Returns whether the position counts as changed, plus the JSON that applies. With no cache,
     * the new JSON is stored and true is returned. If the cached record is not equal, the new JSON
     * is stored, but false is still returned when city and province names match ignoring case and
     * the coordinates are identical. A matching cache returns false with the cached JSON. Any
     * exception returns true with the new JSON, which may be null.
     */
    final Pair<Boolean, String> compareWithCacheJson(PosInfo newInfo) {
        String jsonStr = null;
        try {
            Gson gson = new Gson();

            BaseMmkvUtil mmkvUtil = MmkvUtil.getInstanceWithoutKey("postInfo");
            jsonStr = gson.toJson(newInfo);
            String cacheStr = mmkvUtil.getString("location", "");
            if (TextUtils.isEmpty(cacheStr)) {
                mmkvUtil.putString("location", jsonStr);
                return new Pair<>(true, jsonStr);
            }

            PosInfo cacheInfo = gson.fromJson(cacheStr, PosInfo.class);
            if (cacheInfo == null || !cacheInfo.equals(newInfo)) {
                mmkvUtil.putString("location", jsonStr);
                if (cacheInfo != null
                        && cacheInfo.loginCityName.equalsIgnoreCase(newInfo.loginCityName)
                        && cacheInfo.loginProvinceName.equalsIgnoreCase( newInfo.loginProvinceName)
                        && cacheInfo.latitude == newInfo.latitude
                        && cacheInfo.longitude == newInfo.longitude) {
                    return new Pair<>(false, mmkvUtil.getString("location"));
                }

                return new Pair<>(true, mmkvUtil.getString("location"));
            }

            return new Pair<>(false, cacheStr);
        } catch (Exception e) {
            return new Pair<>(true, jsonStr);
        }
    }

    /**
     * 获取上传到服务器的参数
     */
    final void handleLocationResult( double longitude,double latitude) {
        lastRequestSuccessTime = System.currentTimeMillis();
        Map<String, String> param = new HashMap<>();
        try {
            param.put("longitude", URLEncoder.encode(EncryptUtil.getInstance(appContext).encrypt(String.valueOf(longitude)), "UTF-8"));
            param.put("latitude", URLEncoder.encode(EncryptUtil.getInstance(appContext).encrypt(String.valueOf(latitude)), "UTF-8"));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        ts = System.currentTimeMillis();
        requestLocalByNet(param); // 上传经纬度给服务器
        XMTraceApi xmTraceApi = XMTraceApi.getInstance();
        if (xmTraceApi != null){
            xmTraceApi.setLongitude(longitude);
            xmTraceApi.setLatitude(latitude);
        }
    }

    final void requestLocalByNet(Map<String, String> param) {
        CommonRequestM.getLocation(param,new LocationResultCallback(this));
    }
    /**
     * Runs on the background thread that requestXimalayaLocation posts it to.
     */
    class LocateRunnable implements Runnable{
        XmLocationManager manager;
        public LocateRunnable(XmLocationManager m) {
            manager = m;
        }
        @Override
        public void run() {
            manager.collectPosInfo();
        }

    }
    private class LocationResultCallback implements IDataCallBack<String> {
        XmLocationManager manager;

        public LocationResultCallback(XmLocationManager m) {
            manager = m;
        }

        /**
         * Codes are read as strings, parsed as floats and truncated, so "11.0" becomes 11. The
         * saves run in order, starting with the province code, and any exception stops them
         * quietly. If a later field fails, the new province is already saved, and the remaining
         * fields will not be updated until the province changes again.
         */
        @Override
        public void onSuccess(@Nullable String s) {

            String code = s ;
            if (TextUtils.isEmpty(code)) {
                return;
            }
                try {
                    JSONObject resultObj = new JSONObject(code);

                    if (resultObj.getInt("ret") == 0) {

                        JSONObject jsonObj = resultObj.getJSONObject("data");

                        int downProvince = (int) Float.parseFloat(jsonObj.getString("provinceCode"));

                        // 省没有变化的，县和市就不更新了
                        if (manager.getSavedProvinceCode() != downProvince) {
                            manager.saveProvinceCode(downProvince);
                            manager.saveProvinceName(jsonObj.optString("provinceName"));
                            int downCityCode = (int) Float.parseFloat(jsonObj.getString("cityCode"));
                            manager.saveCityCode(downCityCode);
                            manager.saveCityName(jsonObj.optString("cityName"));
                            int downCountryCode = (int) Float.parseFloat(jsonObj.getString("countryCode"));
                            manager.saveCountryCode(downCountryCode);
                            int downCountyCode = (int) Float.parseFloat(jsonObj.getString("countyCode"));
                            manager.saveCountyCode(downCountyCode);
                        }

                    }

                } catch (Exception e) {
                }

        }
        @Override
        public void onError(int i, String s) {
        }

    };

    private void saveInternationalCode(int internationalCode) {
        SharedPreferencesUtil.getInstance(appContext).saveInt( "internationalCode", internationalCode);
    }

    /**
     * Defaults to 0 when no fix has stored a value yet.
     */
    public int getInternationalCode() {
        return SharedPreferencesUtil.getInstance(appContext).getInt( "internationalCode", 0);
    }

    public BDLocation getLastBDLocation() {
        return mLastBDLocation;
    }

    public Location getLocation() {
        return mLocation;
    }
    // 获取省级参数
    public int getSavedProvinceCode() {
        try {
            return SharedPreferencesUtil.getInstance(appContext). getInt( "province_code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获取省级参数
    public String getSavedProvinceName() {
        return SharedPreferencesUtil.getInstance(appContext).getString( "province_name");
    }

    // 获取市级参数
    final int getSavedCityCode() {
        try {
            return SharedPreferencesUtil.getInstance(appContext). getInt( "city_code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 获取市级参数
    final String getSavedCityName() {
        return SharedPreferencesUtil.getInstance(appContext). getString( "local_city_name");
    }

    // 获取国家级参数
    final int getSavedCountryCode() {
        try {
            return SharedPreferencesUtil.getInstance(appContext).getInt( "country_code", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * When no upload has happened in this process, falls back to the time LocationService saved
     * and keeps it here.
     */
    public long getTs() {
        if (ts <= 0) {
            ts = LocationService.getInstance().getLocationTime(appContext); // 取保存的
        }
        return ts;
    }

    /**
     * Must be called before any preference method, because it is the only place appContext is set.
     */
    public void requestLocationInfo(Context context) {
        this.appContext = context.getApplicationContext();
        LocationService.getInstance().setContext(context);
        requestXimalayaLocation();

    }

    /**
     * Skips the request when the last handled fix is too recent. For example, with a fix at time
     * T, a call at T + 30 s is skipped in release (limit 60000 ms) but goes ahead in debug (limit
     * 5000 ms).
     */
    private void requestXimalayaLocation () {
        if ((System.currentTimeMillis() - lastRequestSuccessTime) < (ConstantsOpenSdk.isDebug ? 5000:60000))
        {
            return;
        }
        ThreadUtil.postBackground(new LocateRunnable(this));
    }

    public void saveCityName(String name) {
        SharedPreferencesUtil.getInstance(appContext).saveString("local_city_name", name);
    }

    final void saveCityCode(int code) {
        SharedPreferencesUtil.getInstance(appContext).saveInt( "city_code", code);
    }

    public void saveProvinceName(String name) {
        SharedPreferencesUtil.getInstance(appContext).saveString("province_name", name);
    }

    public void saveProvinceCode(int code) {
        SharedPreferencesUtil.getInstance(appContext).saveInt( "province_code", code);
    }

    final void saveCountryCode(int code) {
        SharedPreferencesUtil.getInstance(appContext).saveInt( "country_code", code);
    }

    final void saveCountyCode(int code)   {
        SharedPreferencesUtil.getInstance(appContext).saveInt("county_code", code);
    }

    /**
     * The listener gets exactly one result, either success or error, and is then cleared; call
     * this again before each request.
     */
    public void setOnLocationResult(onLocationResult mOnLocationResult) {
        this.mOnLocationResult = mOnLocationResult;
    }


    public interface onLocationResult {
        void onSuccess(XmLocation my);

        void onError(int errorCode, String errorMsg);
    }
}
