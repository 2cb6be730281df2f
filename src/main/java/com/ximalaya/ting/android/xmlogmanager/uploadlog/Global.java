/*
 * Holds the common device and app fields that are sent with uploaded logs, as one shared instance
 * reached through getGlobal() and the Builder. Each setter stores its value in a field and also
 * puts it in originGlobalMap under the short key that the static keyMap gives for that field name,
 * so the map is a compact copy of whatever passed through setters. createJsonStr instead
 * serializes the whole object with Gson. The constructor fills defaults from Build and, once
 * XmLogHelper holds a config, from that XlogConfig. The check methods validate or normalize a
 * field and throw only when UploadLogUtils.debuggable is set.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 公用 Global
 */
public class Global {
    /**
     * Maps each field name to the short key used in originGlobalMap; a setter looks up its own
     * name here and skips the map write when the lookup returns null.
     */
    public static HashMap<String, String> keyMap;
    /**
     * Shared instance: getGlobal creates it lazily, setGlobal replaces it, and every Builder works
     * on it.
     */
    public static Global sGlobal;

    static {
        initJoinPoints();
        // Filled during class loading, before any Global exists, because originGlobalMap's initial
        // capacity and every setter read keyMap.
        keyMap = new HashMap<>(30);
        keyMap.put("channel", "1");
        keyMap.put("os", "2");
        keyMap.put("version", "3");
        keyMap.put("deviceId", "4");
        keyMap.put("deviceName", "5");
        keyMap.put("deviceType", "6");
        keyMap.put("uid", "7");
        keyMap.put("appId", "8");
        keyMap.put("latitude", "9");
        keyMap.put("longitude", "10");
        keyMap.put("manufacturer", "11");
        keyMap.put("networkMode", "12");
        keyMap.put("macAddress", "13");
        keyMap.put("carrierOperator", "14");
        keyMap.put("imei", "15");
        keyMap.put("userAgent", "16");
        keyMap.put("ext", "17");
        keyMap.put("clientAb", "18");
        keyMap.put("packageName", "19");
        keyMap.put("androidId", "20");
        keyMap.put("xlogV", "21");
        keyMap.put("sendTime", "22");
    }

    // AspectJ 织入的 printStackTrace 调用点
    private static void initJoinPoints() {
        Factory factory = new Factory("Global.java", Global.class);
        createJsonStrJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 387);
        checkDeviceIdJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 501);
    }

    private long sendTime; // 发送时间
    private String channel;
    private int appId;
    private String uid; // 用户id
    private String deviceId;
    private String version;
    private String os; // 系统版本

    private String xlogV;
    private String deviceName;
    private String deviceType;
    private String manufacturer;
    private String latitude;
    private String longitude;
    /**
     * Public and assignable directly; setExt is the path that also limits the size and records the
     * value in originGlobalMap.
     */
    public Map<String, String> ext;
    private String networkMode; // 网络类型
    private String macAddress;
    private String carrierOperator; // 运营商
    private String imei;
    private String appPackage; // 包名
    private String androidId;


    /**
     * Instance field initializers, including originGlobalMap, run before this body, so the setters
     * below can write to the map. Fields derived from the config are set only after
     * XmLogHelper.init has stored a config; until then they stay null or 0. Setters that call a
     * check method can throw here in debuggable builds, for example when a config mode of 0 makes
     * setAppId throw CodedException.
     */
    public Global() {
        setSendTime(System.currentTimeMillis());
        setDeviceName("android");
        setDeviceType(Build.MODEL);
        setManufacturer(Build.MANUFACTURER);
        setOs(Build.VERSION.RELEASE);
        setXlogV("2.1.4");

        if (XmLogHelper.getInstance().getConfig() != null) {
            setAppId(XmLogHelper.getInstance().getConfig().getMode());
            // Passes through UploadLogUtils.truncateVersion first, and then through checkVersion
            // inside setVersion.
            setVersion(UploadLogUtils.truncateVersion(XmLogHelper.getInstance().getConfig().getPathPrefix()));
            setChannel(XmLogHelper.getInstance().getConfig().getCacheDir());
            setDeviceId(XmLogHelper.getInstance().getConfig().getExtraInfo());
            setUid(XmLogHelper.getInstance().getConfig().getUserTag());
        }
        // Stamped again after the config-driven setters, so sendTime and its map entry hold the
        // time when construction finished.
        setSendTime(System.currentTimeMillis());

        setAppPackage(UploadLogUtils.getPackageName3());
    }



    /**
     * Treats 0 as the unset value; release builds accept it without complaint.
     */
    public void checkAppId() {
        if (appId == 0 && UploadLogUtils.debuggable) {
            throw new CodedException("appId " + "无效，请申请有效的appId", 5);
        }
    }

    /**
     * Null and empty are handled alike; release builds keep the empty value.
     */
    public void checkChannel() {
        if (TextUtils.isEmpty(channel)) {
            if (UploadLogUtils.debuggable) {
                throw new NullPointerException("渠道不能为空，请检查");
            }
        }
    }

    private static JoinPoint.StaticPart checkDeviceIdJoinPoint;
    /**
     * An empty id throws only in debuggable builds. Any other id is kept as it is when
     * UploadLogUtils.isFiveDashSeparated accepts it, and rewritten otherwise.
     */
    public void checkDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            if (UploadLogUtils.debuggable) {
                throw new NullPointerException("deviceId 不能为空，请设置有效的deviceId");
            }
        } else {
            if (!UploadLogUtils.isFiveDashSeparated(deviceId)) {
                try {
                    // A name-based UUID prints as five hyphen-separated hex groups (8-4-4-4-12),
                    // and the same input bytes always give the same UUID, so one raw id maps to
                    // one stable value.
                    deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes("UTF-8")).toString();
                } catch (UnsupportedEncodingException e) {
                    JoinPoint joinPoint = Factory.makeJP(checkDeviceIdJoinPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
                // Checks again for the case where the conversion failed and deviceId still holds
                // the raw value.
                if (!UploadLogUtils.isFiveDashSeparated(deviceId)) {
                    if (UploadLogUtils.debuggable) {
                        throw new CodedException("deviceId 格式不对，请传正确的格式，如：" + "" +
                                "72cf5e38-9076-3835-9570-62255ced47fe 五段式", 5);
                    }
                }
            }
        }
    }

    /**
     * Keeps the run of leading dot-separated segments that UploadLogUtils.isAllDigits accepts and
     * stops at the first one it rejects. If 1, 2 and 3 pass and test does not, 1.2.3.test becomes
     * 1.2.3. When the first segment already fails, no builder is created and the version stays
     * unchanged, or an exception is thrown in a debuggable build.
     */
    public void checkVersion() {
        if (TextUtils.isEmpty(version)) {
            if (UploadLogUtils.debuggable) {
                throw new NullPointerException("版本号不能为空");
            }
        } else {
            // split drops trailing empty pieces, so "1.2." yields only 1 and 2.
            String[] temp = version.split("\\.");
            StringBuilder stringBuilder = null;
            for (int i = 0; i < temp.length; i++) {
                if (UploadLogUtils.isAllDigits(temp[i])) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(temp[i]);
                    } else {
                        stringBuilder.append(".");
                        stringBuilder.append(temp[i]);
                    }
                } else {
                    break;
                }
            }
            if (stringBuilder == null) {
                if (UploadLogUtils.debuggable) {
                    throw new NullPointerException("版本号不能全部为字符串，需要有数字字段，比如：1.2.3.test");
                }
            } else {
                version = stringBuilder.toString();
            }
        }
    }

    private static JoinPoint.StaticPart createJsonStrJoinPoint;
    /**
     * Gson writes every non-static, non-transient field, so the output uses the long field names
     * and also contains originGlobalMap and ext. Any exception gives an empty string.
     */
    public String createJsonStr() {
        try {
            String str = new Gson().toJson(this);
            return str;
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(createJsonStrJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return "";
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Global getGlobal() {
        if (sGlobal == null) {
            sGlobal = new Global();
        }
        return sGlobal;
    }

    public static void setGlobal(Global global) {
        sGlobal = global;
    }

    /**
     * The arguments come value first: key is the field name that a setter looks up, and value is
     * the short key it maps to. Only setters called afterwards use the new mapping; entries
     * already in originGlobalMap keep their old key. Null arguments are ignored.
     */
    public static void addCommonEncode(String value, String key) {
        if (value != null && key != null) {
            keyMap.put(key, value);
        }
    }

    public long getSendTime() {
        return sendTime;
    }

    /**
     * Every setter follows this pattern: update the field, then copy the value into
     * originGlobalMap under keyMap's short key, which is 22 here by default.
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
        String key = keyMap.get("sendTime");
        if (key != null) {
            originGlobalMap.put(key, sendTime);
        }
    }

    public String getChannel() {
        return channel;
    }

    /**
     * checkChannel runs after the field is set but before the map write, so in a debuggable build
     * an empty channel ends up in the field and not in the map.
     */
    public void setChannel(String channel) {
        this.channel = channel;
        checkChannel();
        String key = keyMap.get("channel");
        if (key != null) {
            originGlobalMap.put(key, channel);
        }
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
        checkAppId();
        String key = keyMap.get("appId");
        if (key != null) {
            originGlobalMap.put(key, appId);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        String key = keyMap.get("uid");
        if (key != null) {
            originGlobalMap.put(key, uid);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        checkDeviceId();
        String key = keyMap.get("deviceId");
        if (key != null) {
            originGlobalMap.put(key, deviceId);
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        checkVersion();
        String key = keyMap.get("version");
        if (key != null) {
            originGlobalMap.put(key, version);
        }
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
        String key = keyMap.get("os");
        if (key != null) {
            originGlobalMap.put(key, os);
        }
    }

    public void setXlogV(String version){
        this.xlogV=version;
        String key=keyMap.get("xlogV");
        if (key!=null){
            originGlobalMap.put(key,version);
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        String key = keyMap.get("deviceName");
        if (key != null) {
            originGlobalMap.put(key, deviceName);
        }
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        String key = keyMap.get("deviceType");
        if (key != null) {
            originGlobalMap.put(key, deviceType);
        }
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        String key = keyMap.get("manufacturer");
        if (key != null) {
            originGlobalMap.put(key, manufacturer);
        }
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
        String key = keyMap.get("latitude");
        if (key != null) {
            originGlobalMap.put(key, latitude);
        }
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        String key = keyMap.get("longitude");
        if (key != null) {
            originGlobalMap.put(key, longitude);
        }
    }

    /**
     * A null argument becomes an empty map. A map of up to 14 entries is stored by reference and
     * recorded in originGlobalMap. With 15 or more, ext becomes a new empty map and the method
     * returns before the map write, so originGlobalMap keeps whatever ext entry it held before.
     */
    public void setExt(Map<String, String> ext) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        if (ext.size() < 15) {
            this.ext = ext;
        } else {
            this.ext = new HashMap<>();
            return;
        }

        String key = keyMap.get("ext");
        if (key != null) {
            originGlobalMap.put(key, ext);
        }
    }

    public String getNetworkMode() {
        return networkMode;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
        String key = keyMap.get("networkMode");
        if (key != null) {
            originGlobalMap.put(key, networkMode);
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        String key = keyMap.get("macAddress");
        if (key != null) {
            originGlobalMap.put(key, macAddress);
        }
    }

    public String getCarrierOperator() {
        return carrierOperator;
    }

    public void setCarrierOperator(String carrierOperator) {
        this.carrierOperator = carrierOperator;
        String key = keyMap.get("carrierOperator");
        if (key != null) {
            originGlobalMap.put(key, carrierOperator);
        }
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
        String key = keyMap.get("imei");
        if (key != null) {
            originGlobalMap.put(key, imei);
        }
    }

    public String getCarrierOperato() {
        return carrierOperator;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * Recorded under keyMap's packageName entry; keyMap has no appPackage entry.
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        String key = keyMap.get("packageName");
        if (key != null) {
            originGlobalMap.put(key, appPackage);
        }
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
        String key = keyMap.get("androidId");
        if (key != null) {
            originGlobalMap.put(key, androidId);
        }
    }

    /**
     * As an instance field it is created before any constructor body runs, and keyMap is already
     * filled by then; the capacity is the key count plus 5.
     */
    private final Map<String, Object> originGlobalMap = new HashMap<>((keyMap.size() + 5));

    /**
     * Returns the live map, not a copy, so callers see later setter writes and can change its
     * contents.
     */
    public Map<String, Object> getOriginGlobalMap() {
        return originGlobalMap;
    }

    /**
     * Every Builder works on the shared getGlobal() instance, so two builders change the same
     * object. Its methods write fields directly and skip the check methods and originGlobalMap;
     * only androidId goes through a setter.
     */
    public static class Builder {
        public Global global = getGlobal();

        public Builder appId(int appId) {
            global.appId = appId;
            return this;
        }

        public Builder channel(String channel) {
            global.channel = channel;
            return this;
        }

        public Builder deviceId(String deviceId) {
            global.deviceId = deviceId;
            return this;
        }

        public Builder uid(String uid) {
            global.uid = uid;
            return this;
        }

        public Builder version(String version) {
            global.version = version;
            return this;
        }

        public Builder latitude(String latitude) {
            global.latitude = latitude;
            return this;
        }

        public Builder longitude(String longitude) {
            global.longitude = longitude;
            return this;
        }

        public Builder networkMode(String networkMode) {
            global.networkMode = networkMode;
            return this;
        }

        public Builder imei(String imei) {
            global.imei = imei;
            return this;
        }

        public Builder macAddress(String macAddress) {
            global.macAddress = macAddress;
            return this;
        }

        public Builder carrierOperator(String carrierOperator) {
            global.carrierOperator = carrierOperator;
            return this;
        }

        public Builder appPackage(String appPackage) {
            global.appPackage = appPackage;
            return this;
        }

        /**
         * Ends the chain like build(), but returns the Global without refreshing sendTime.
         */
        public Global androidId(String androidId) {
            global.setAndroidId(androidId);
            return global;
        }

        public Global build() {
            // Sets only the field, so originGlobalMap keeps the sendTime last stored by
            // setSendTime.
            global.sendTime = System.currentTimeMillis();
            return global;
        }
    }
}
