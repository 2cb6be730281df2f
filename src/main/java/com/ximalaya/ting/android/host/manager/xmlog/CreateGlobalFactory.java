/*
 * Gives the log uploader a shared Global payload describing the device, app and user, along with
 * the encryption key, the upload switch and the HTTP client it needs. createGlobalFactory fills
 * one lazily created MyGlobal. Identifiers are cached in static fields and fetched again only
 * while they are empty or null. Carrier, network, location, uid and send time are refreshed on
 * every call. Extra values build up in one static map that is reused across calls, and MyGlobal
 * serialises itself with Gson.
 */
package com.ximalaya.ting.android.host.manager.xmlog;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.Global;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.ICreateGlobalFactory;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class CreateGlobalFactory implements ICreateGlobalFactory {

    /**
     * A single shared instance. getGlobal and createGlobalFactory hand out the same object, so
     * each build overwrites the fields set by the previous one.
     */
    private static MyGlobal global;

    private static String macAddress;
    private static String imei;
    private static String carrierOperator;
    private static String packageName;
    private static String channel;
    private static String version;
    private static String deviceToken;
    private static String launchTimeTag = System.currentTimeMillis() + "";
    /**
     * Entries are only ever added or overwritten, never removed. A value such as oaid from an
     * earlier call therefore stays in the payload when a later lookup comes back empty.
     */
    private static Map<String, String> extras = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MyGlobal getGlobal() {
        if (global == null) {
            global = new MyGlobal();
        }
        return global;
    }

    public static class MyGlobal extends Global {
        private int cpuCores;
        private long totalMem;
        @Override
        public String createJsonStr() {
            try {
                Gson gson = new Gson();
                // Gson serialises the inherited Global fields as well as cpuCores and totalMem.
                // Any failure returns null instead of throwing.
                return gson.toJson(this);
            } catch (Exception e) {
                return null;
            }
        }

        public int getCpuCores() {
            return cpuCores;
        }

        public void setCpuCores(int cpuCores) {
            this.cpuCores = cpuCores;
        }

        public long getTotalMem() {
            return totalMem;
        }

        public void setTotalMem(long totalMem) {
            this.totalMem = totalMem;
        }
    }




    @Override
    public Global createGlobalFactory() throws Exception {
        Context context = BaseApplication.getMyApplicationContext();
        // An empty check, not just a null check, so a blank earlier result is fetched again on the
        // next call. version and deviceToken below are kept after the first non-null result, even
        // when it is empty.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = BaseDeviceUtil.getLocalMacAddress(context);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceUtil.getIMEI(context);
        }
        // The carrier is read again on every call instead of being cached.
        carrierOperator = DeviceUtil.getCarrierOperator(context);
        if (TextUtils.isEmpty(packageName)){
            packageName = DeviceUtil.getPackageName(context);
        }
        if (TextUtils.isEmpty(channel)) {
            channel = BaseDeviceUtil.getChannelInApk(context);
        }
        if (version == null) {
            version = DeviceUtil.getVersionFour(context);
        }
        if (deviceToken == null) {
            deviceToken = DeviceUtil.getDeviceToken(context);
        }

        long uid = UserInfoMannage.getUid();
        String networkMode = DeviceUtil.getNetworkMode(context);
        String longitude = LocationService.getInstance().getLongitude(context) + "";
        String latitude = LocationService.getInstance().getLatitude(context) + "";

        MyGlobal global = getGlobal();
        global.setAppPackage(packageName);
        global.setCarrierOperator(carrierOperator);
        global.setChannel(channel);
        global.setDeviceId(deviceToken);
        global.setImei(imei);
        global.setLatitude(latitude);
        global.setLongitude(longitude);
        global.setMacAddress(macAddress);
        global.setNetworkMode(networkMode);
        global.setUid(uid+"");
        global.setVersion(version);

        global.setAppId(1314);
        // The send time is stamped when the payload is built.
        global.setSendTime(System.currentTimeMillis());
        global.setTotalMem(DeviceHardwareUtil.getTotalMemory(context));
        global.setCpuCores(DeviceHardwareUtil.getCpuCores());

        String androidId = DeviceUtil.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            extras.put("androidId", androidId);
        }
        String systemUserAgent  = DeviceUtil.getSystemUserAgent();
        extras.put("systemUserAgent", systemUserAgent);

        if (!TextUtils.isEmpty(DeviceUtil.getOAID())) {
            extras.put("oaid", DeviceUtil.getOAID());
        }
        String umid = CommonRequestM.getUMID(context);
        if (!TextUtils.isEmpty(umid)) {
            extras.put("umid", umid);
        }
        global.setExt(extras);
        return global;
    }

    @Override
    public String getCommEncryptKey() {
        // Falls back to an empty string when the lookup returns null or throws, so callers never
        // get null.
        String commKey = "";
        try {
            commKey = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).getString(BaseApplication.getMyApplicationContext(), "xlog_comm_key");

            if ( commKey == null) {
                commKey = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return commKey;
    }


    @Override
    public boolean canUpload() {
        // Uploads are allowed unless the shared BaseCall flag xlogNotSend is set.
        return !BaseCall.xlogNotSend;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Reuses BaseCall's existing client instead of building a separate one.
        return BaseCall.getInstanse().getOkHttpClient();
    }
}
