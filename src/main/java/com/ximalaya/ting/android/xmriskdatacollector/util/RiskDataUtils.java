package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmriskdatacollector.RiskDataCollector;
import com.ximalaya.ting.android.xmriskdatacollector.RiskDataConfig;
import com.ximalaya.ting.android.xmriskdatacollector.device.DeviceUtils;
import com.ximalaya.ting.android.xmriskdatacollector.emulator.Emulator;
import com.ximalaya.ting.android.xmriskdatacollector.hook.HookUtils;
import com.ximalaya.ting.android.xmriskdatacollector.network.NetworkUtils;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskDataUtils {

    private static final String KEY_LAST_SAVE_STATIC_DATA = "key_last_save_static_data";
    private static final String KEY_LAST_SAVE_STATIC_TIME = "key_last_save_static_time_";
    private static final String KEY_LAST_SAVE_DYMIC_TIME = "key_last_save_dymic_time_";
    private static final String KEY_LAST_SAVE_APPS_DATA = "key_last_save_apps_data";
    private static final String KEY_LAST_SAVE_APPS_TIME = "key_last_save_apps_time_";
    private static final String KEY_PHONE_BOOT_TIME_DATA = "key_phone_boot_time_data";
    private static final String KEY_GPRS_IPS_DATA = "key_gprs_ips_data";
    static final String UNKOWN = "unkown";
    public static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000L;
    private static final String DIR_FOR_SAVE_DATA = "Download/RiskData";

    public static String getAppsParameter() {
        String data = RiskDataMmkv.getInstance().getString(KEY_LAST_SAVE_APPS_DATA);
        return EncryptUtils.decodeData(data);
    }

    static void removeAppsParameter() {
        RiskDataMmkv.getInstance().remove(KEY_LAST_SAVE_APPS_DATA);
    }

    static void saveAppsParameter(String data) {
        data = EncryptUtils.encodeData(data);
        // If encoding yields an empty result, the previously stored value is left in place.
        if (!TextUtils.isEmpty(data)) {
            RiskDataMmkv.getInstance().setString(KEY_LAST_SAVE_APPS_DATA, data);
        }
    }

    /**
     * 合并磁盘与缓存中的记录并追加新值（最多保留 8 条），必要时回写磁盘和缓存
     */
    private static String getDataFromCache(String newData, String fileName, String key) {
        boolean shouldSave = true;
        String diskData = readDataFromDisk(fileName);
        String data = RiskDataMmkv.getInstance().getString(key);
        // When both copies are empty, shouldSave stays true, so a non-empty newData starts a fresh
        // history in both places.
        if (!(TextUtils.isEmpty(diskData) && TextUtils.isEmpty(data))) {
            boolean cacheChosen;
            // The cache wins if the disk copy is empty or shorter. On equal length the disk copy
            // wins.
            if (TextUtils.isEmpty(diskData) || (!TextUtils.isEmpty(data) && diskData.length() < data.length())) {
                cacheChosen = true;
            } else {
                data = diskData;
                cacheChosen = false;
            }

            StringBuilder sb = new StringBuilder();
            // This is a plain string suffix test, so a repeated last value is not appended again.
            // Nothing is written back unless the cache was chosen, which copies the longer cache
            // to disk.
            if (TextUtils.isEmpty(newData) || data.endsWith(newData)) {
                shouldSave = cacheChosen;
                newData = data;
            } else {
                newData = sb.append(data).append("|").append(newData).toString();
                String allData[] = newData.split("\\|");
                // Only the first, oldest entry is dropped. Example: 8 stored entries plus 1 new
                // makes 9, and dropping the first leaves 8.
                if (allData != null && allData.length > 8) {
                    StringBuilder output = new StringBuilder();
                    for (int i = 1; i < allData.length; i++) {
                        output.append(allData[i]);
                        output.append("|");
                    }
                    output.deleteCharAt(output.length() - 1);
                    newData = output.toString();
                }
            }
        }

        // A null or empty newData is never stored, so an existing history is not overwritten with
        // nothing.
        if (shouldSave && !TextUtils.isEmpty(newData)) {
            writeDataToDisk(fileName, newData);
            RiskDataMmkv.getInstance().setString(key, newData);
        }

        return TextUtils.isEmpty(newData) ? UNKOWN : newData;
    }

    public static void saveStaticParameter(String data) {

        data = EncryptUtils.encodeData(data);

        if (!TextUtils.isEmpty(data)) {
            RiskDataMmkv.getInstance().setString(KEY_LAST_SAVE_STATIC_DATA, data);
        }
    }

    static void setHasFetchAppsTime() {
        RiskDataMmkv.getInstance().setString(KEY_LAST_SAVE_APPS_TIME, String.valueOf(System.currentTimeMillis()));
    }

    static boolean hasFetchedApps() {
        String lastSaveTime = RiskDataMmkv.getInstance().getString(KEY_LAST_SAVE_APPS_TIME);
        // Long.parseLong throws on a stored value that is not a number. Elapsed milliseconds are
        // compared with the configured period as returned.
        return !TextUtils.isEmpty(lastSaveTime) && (System.currentTimeMillis() - Long.parseLong(lastSaveTime) < RiskDataCollector.getInstance().getAppsUploadPeriodDay());
    }

    /**
     * This is not a pure check. Whenever it returns false it also stores the current time, so the
     * caller that gets false claims the period.
     */
    public static boolean hasUploadDymicPerHour() {
        String dymicDataUploadTime = RiskDataMmkv.getInstance().getString(KEY_LAST_SAVE_DYMIC_TIME);
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(dymicDataUploadTime) && currentTime - Long.parseLong(dymicDataUploadTime) < RiskDataCollector.getInstance().getRiskUploadPeriod()) {
            return true;
        } else {
            RiskDataMmkv.getInstance().setString(KEY_LAST_SAVE_DYMIC_TIME, String.valueOf(currentTime));
            return false;
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isSameAsLast(String data) {
        String decryptData = EncryptUtils.decodeData(RiskDataMmkv.getInstance().getString(KEY_LAST_SAVE_STATIC_DATA));
        return TextUtils.equals(decryptData, data);
    }

    public static void setHasUploaded() {
        RiskDataMmkv.getInstance().setString(KEY_LAST_SAVE_STATIC_TIME, String.valueOf(System.currentTimeMillis()));
    }

    public static boolean hasUploadedToday() {
        String staticDataUploadTime = RiskDataMmkv.getInstance().getString(KEY_LAST_SAVE_STATIC_TIME);
        return !TextUtils.isEmpty(staticDataUploadTime) && (System.currentTimeMillis() - Long.parseLong(staticDataUploadTime) < RiskDataCollector.getInstance().getStaticUploadPeriodDay());
    }

    public static String getDeviceId(RiskDataConfig.RiskDataCallback callback) {
        // Returns "" when there is no callback or the id is empty.
        return callback != null && !TextUtils.isEmpty(callback.getXmDeviceId()) ? callback.getXmDeviceId() : "";
    }

    /**
     * 获取动态参数
     */
    public static Map<String, String> getDynamicParameters(RiskDataConfig config) {
        Map<String, String> deviceData = new HashMap<>();
        if (config != null && config.riskDataCallback != null) {
            // The + "" turns a null id into the text "null".
            deviceData.put("deviceid", config.riskDataCallback.getXmDeviceId() + "");
            deviceData.put("gps", config.riskDataCallback.getLocation());
            Map<String, String> clickData = config.riskDataCallback.getClickDatas();
            if (clickData != null && !clickData.isEmpty()) {
                // Click data may replace "deviceid" or "gps". The keys written after this line
                // replace any click key with the same name.
                deviceData.putAll(clickData);
            }
        }
        deviceData.put("client_ts", System.currentTimeMillis() + "");
        deviceData.put("freespace", RiskFileUtils.getFreeSpace());
        deviceData.put("battery", BatteryUtils.getInstance().getBatteryLevel() + "%");
        deviceData.put("ischarging", DeviceUtils.isCharging() + "");
        deviceData.put("brightness", BrightnessUtils.getInstance().getBrightness() + "");
        deviceData.put("orientation", SensorUtils.getInstance().getOritation());
        return deviceData;
    }

    private static String getBootTime() {
        return getDataFromCache(SystemUtils.getBootTime(), "boottimes.txt", KEY_PHONE_BOOT_TIME_DATA);
    }

    private static String getGprsIp(RiskDataConfig config) {
        String gprsIp = RequestUtils.requestIp(config);
        return getDataFromCache(gprsIp, "gprsips.txt", KEY_GPRS_IPS_DATA);
    }

    /**
     * 获取静态参数
     */
    public static Map<String, String> getStaticParameters(RiskDataConfig config) {
        Map<String, String> deviceData = new HashMap<>();
        if (config != null && config.riskDataCallback != null) {
            deviceData.put("deviceid", config.riskDataCallback.getXmDeviceId() + "");
            deviceData.put("apputm", config.riskDataCallback.getChannel());
            deviceData.put("imei", config.riskDataCallback.getImei());
            // Gprs IPs and boot history are collected only when this config value is 1. Reading
            // them also updates the stored histories.
            if (config.riskDataCallback.getConfig("switch_risk_ip_and_boot", 0) == 1) {
                deviceData.put("net_gprs_local-ips", getGprsIp(config));
                deviceData.put("boots", getBootTime());
            }
        }

        deviceData.put("net", NetworkUtils.getWifiInfo());
        deviceData.put("band", DeviceUtils.getBandVersion());
        deviceData.put("bssid", NetworkUtils.getBssid());
        deviceData.put("ap_mac", DeviceUtils.getMacAddress());
        deviceData.put("osver", DeviceUtils.getSdkVersionName());
        deviceData.put("cpuCount", CpuUtils.getNumberOfCpuCores() + "");
        deviceData.put("screen", ScreenUtils.getScreenInfo());
        deviceData.put("cpuModel", CpuUtils.getModel());
        deviceData.put("btmac", DeviceUtils.getBlueMacAddress());
        deviceData.put("boot", DeviceUtils.getBootTime() + "");
        deviceData.put("appver", SystemUtils.getAppVersionName());
        deviceData.put("appname", SystemUtils.getAppName());
        deviceData.put("emu", Emulator.getInstance().isEmulator() + "");
        // If isTablet throws, "device_inch" is skipped as well. The remaining keys are still
        // collected.
        try {
            deviceData.put("tablet", ScreenUtils.isTablet() + "");
            deviceData.put("device_inch", ScreenUtils.deviceInch() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceData.put("networktype", NetworkUtils.getNetworkTypeString());
        deviceData.put("ssid", NetworkUtils.getSsid());
        deviceData.put("wifiip", NetworkUtils.getWifiIpAddress());
        deviceData.put("operator", PhoneUtils.getSimOperator());
        deviceData.put("network", NetworkUtils.getNetworkTypeString());
        deviceData.put("totalspace", RiskFileUtils.getTotalInternalMemoryInfo());
        deviceData.put("memory", RiskFileUtils.getTotalMemoryInfo());
        deviceData.put("sensor", SensorUtils.getSensorInfo());
        deviceData.put("cpuFreq", CpuUtils.getCpuMaxFreqKhz() + "");
        deviceData.put("brand", DeviceUtils.getBrand());
        deviceData.put("proc", SystemUtils.getProcessName());
        deviceData.put("cpuVendor", CpuUtils.getVendor());
        // "5" means the SIM is ready, otherwise "1".
        deviceData.put("sim", PhoneUtils.isSimCardReady() ? "5" : "1");
        String serverIp = NetworkUtils.getServerIp(RequestUtils.getUrl());
        deviceData.put("smdnsip", TextUtils.isEmpty(serverIp) ? UNKOWN : serverIp);
        deviceData.put("adid", BaseDeviceUtil.getAndroidId(SystemUtils.getApplication()));
        deviceData.put("os", "android");
        deviceData.put("aps", NetworkUtils.getWifiList());
        try {
            String cell = NetworkUtils.getCellInfo();
            if (!TextUtils.isEmpty(cell)) {
                deviceData.put("cell", cell);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceData.put("imsi", PhoneUtils.getImsi());
        deviceData.put("iccid", PhoneUtils.getSimIccid());

        for (String name : SystemUtils.RO_DATA_NAMES) {
            // Dots become underscores, e.g. "ro.serialno" becomes "ro_serialno". Keys written
            // later, such as the serial number below, replace these values.
            deviceData.put(name.replaceAll("\\.", "_"), SystemUtils.getSystemProperty(name, UNKOWN));
        }

        deviceData.put("country", SystemUtils.getCountry());
        deviceData.put("language", SystemUtils.getLanguage());
        deviceData.put("model", Build.MODEL);
        // Added only when non-empty, so an empty serial keeps the system property value read
        // above.
        String serialno = DeviceUtils.getSerialNumber();
        if (!TextUtils.isEmpty(serialno)) {
            deviceData.put("ro_serialno", serialno);
            deviceData.put("ro_boot_serialno", serialno);
        }
        deviceData.put("root", DeviceUtils.isDeviceRooted() + "");
        deviceData.put("rootFile", DeviceUtils.deviceRootedInfo() + "");
        deviceData.put("serial", Build.SERIAL);
        deviceData.put("model", Build.MODEL);
        deviceData.put("device", Build.DEVICE);
        deviceData.put("display", Build.DISPLAY);
        deviceData.put("cpu_abi", Build.CPU_ABI);
        deviceData.put("cpu_abi2", Build.CPU_ABI2);
        deviceData.put("manufacturer", Build.MANUFACTURER);
        // This put replaces the "brand" value written earlier from DeviceUtils.
        deviceData.put("brand", Build.BRAND);
        deviceData.put("hardware", Build.HARDWARE);
        deviceData.put("product", Build.PRODUCT);
        deviceData.put("fingerprint", Build.FINGERPRINT);
        deviceData.put("axposed", HookUtils.tryShutdownXposed() + "");
        deviceData.put("maps", HookUtils.findSubstrateOrXposed() + "");
        deviceData.put("files", RiskFileUtils.getAppFilePath());
        deviceData.put("virtual", HookUtils.isVirtualApk() + "");
        boolean hasInstalledApps = SystemUtils.getInstalledApps(deviceData, config);
        deviceData.put("tmpr_fw", "" + (hasInstalledApps || HookUtils.isHooked()));
        deviceData.put("whiteapps", UNKOWN);
        deviceData.put("is_vpn", NetworkUtils.isWifiProxy() + "");
        // The cookie is attached only when a proxy is configured.
        if (config != null && config.okHttpClientProxy != null) {
            deviceData.put("Cookie", config.okHttpClientProxy.getCookie(RequestUtils.getUrl()));
        }
        return deviceData;
    }

    public static String getAllEvents(RiskDataConfig config, Map<String, String> data, boolean isReal) {
        List<Map<String, String>> dataList = new ArrayList<>(1);
        dataList.add(data);
        return getAllEvents(config, dataList, isReal);
    }

    /**
     * Builds {"sendTime", "events": [...]}. seqId counts from 1 in list order, and each event
     * takes its own timestamp. userId is included only when a callback exists.
     */
    public static String getAllEvents(RiskDataConfig config, List<Map<String, String>> dataList, boolean isReal) {
        List<Map<String, Object>> features = new ArrayList<>();
        Map<String, Object> raw = new HashMap<>();
        raw.put("sendTime", System.currentTimeMillis());
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, String> data = dataList.get(i);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("type", isReal ? "ANDROID_OUTTER_APP_REAL" : "ANDROID_OUTTER_APP_OFF");
            map1.put("seqId", i + 1);
            map1.put("ts", System.currentTimeMillis());
            if (config != null && config.riskDataCallback != null) {
                map1.put("userId", config.riskDataCallback.getUserId());
            }
            map1.put("props", data);
            features.add(map1);
        }
        raw.put("events", features);
        return new Gson().toJson(raw);
    }


    /**
     * Returns null when there is no external directory or fileName is empty.
     */
    private static String readDataFromDisk(String fileName) {
        String dir = FileIoUtils.getExternalDir(SystemUtils.getApplication(), DIR_FOR_SAVE_DATA);
        if (dir != null && !TextUtils.isEmpty(fileName)) {
            return FileIoUtils.readFile2String(new StringBuilder(dir).append("/").append(fileName).toString());
        }
        return null;
    }

    /**
     * Returns false without writing when the directory, the name or the data is missing.
     */
    private static boolean writeDataToDisk(String fileName, String data) {
        String dir = FileIoUtils.getExternalDir(SystemUtils.getApplication(), DIR_FOR_SAVE_DATA);
        if (dir != null && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(data)) {
            return FileIoUtils.writeFileFromString(new StringBuilder(dir).append("/").append(fileName).toString(), data);
        }
        return false;
    }
}
