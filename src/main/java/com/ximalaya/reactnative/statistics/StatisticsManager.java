/*
 * Collects analytics events from the React Native layer, caches them through the inherited
 * StatisticsService, and uploads them in batches. trackEvent wraps each event with its id and
 * client time and hands it to record. PayloadBuilder serializes a batch as StatData JSON, with
 * device details in global. upload parses a payload of that shape, adds network details and the
 * send time, then posts the global object and each event as newline-separated JSON, XORed with the
 * app key and gzipped. setEnabled2 and applySampling turn collection off and flush when it is
 * switched off or when this device falls outside the sampling ranges.
 */
package com.ximalaya.reactnative.statistics;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.network.HttpClient;
import com.ximalaya.reactnative.network.ParsedResponse;
import com.ximalaya.reactnative.services.statistics.Global;
import com.ximalaya.reactnative.services.statistics.StatData;
import com.ximalaya.reactnative.services.statistics.StatItemData;
import com.ximalaya.reactnative.utils.AppUtils;
import com.ximalaya.reactnative.utils.IoUtils;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.reactnative.utils.PrefsUtils;
import com.brilelia.ting.android.statisticsservice.bean.RNStatDataSuite;

import stats.service.StatisticsCache;
import stats.service.StatisticsService;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsManager extends StatisticsService<StatItemData> {

    private StatisticsManager() {
        super(ReactNativeSettings.getApplication(), ReactNativeSettings.getAppId());
    }

    private static class SingletonHolder {

        /**
         * The instance is built on the first getInstance call, and JVM class initialization makes
         * that creation happen once across threads.
         */
        private static final StatisticsManager INSTANCE = new StatisticsManager();
    }

    public static StatisticsManager getInstance() {
        return StatisticsManager.SingletonHolder.INSTANCE;
    }

    public static class PayloadBuilder implements StatisticsCache.Serializer<StatItemData> {

        @Override
        public byte[] serialize(RNStatDataSuite<StatItemData> suite) {
            com.ximalaya.reactnative.services.statistics.StatData<StatItemData> data = new com.ximalaya.reactnative.services.statistics.StatData<>();
            data.global = buildGlobal();
            // The suite's events become the datas array, in their list order.
            data.datas = suite.events.toArray(new StatItemData[0]);
            Gson gson = new Gson();
            return gson.toJson(data).getBytes();
        }

        /**
         * Describes the device at the moment a batch is serialized; upload adds carrier, network
         * mode, send time and MAC address later, just before posting.
         */
        private Global buildGlobal() {
            ContextWrapper context = ReactNativeSettings.getApplication();
            Global global = new Global();
            String channel = AppUtils.getChannel();
            String imei = AppUtils.getImei(context);
            String deviceName = AppUtils.getDeviceName();
            String deviceType = AppUtils.getDeviceType();
            String manufacturer = AppUtils.getManufacturer();
            String os = AppUtils.getOs();
            String version = AppUtils.getVersion(context);
            String deviceId = ReactNativeSettings.getDeviceChannel();

            global.deviceName = deviceName;
            global.deviceType = deviceType;
            global.manufacturer = manufacturer;
            global.os = os;
            global.version = version;
            global.deviceId = deviceId;
            global.channel = channel;
            global.imei = imei;
            global.width = AppUtils.getScreenSize(context)[0];
            global.height = AppUtils.getScreenSize(context)[1];
            global.latitude = ReactNativeSettings.getCpuUsage();
            global.longitude = ReactNativeSettings.getMemoryUsage();
            global.sdkVersion = AppUtils.getSdkVersion();
            global.appPackage = context.getPackageName();

            return global;
        }
    }

    @Override
    protected StatisticsCache<StatItemData> createStore(Context context, int maxCount) {
        // Batches in this store are serialized by PayloadBuilder; maxCount is passed through from
        // the service.
        return new StatisticsCache<>(context, maxCount, "rnstatistics", new PayloadBuilder());
    }

    @Override
    protected void upload(String payload, UploadCallback callback) {
        // getCacheName is also the first argument passed to postBytes below, so an empty value
        // fails the batch with -1,-1 before any parsing.
        if (TextUtils.isEmpty(getCacheName())) {
            if (callback != null) {
                callback.onResult(-1, -1);
            }
            return;
        }
        Application application = ReactNativeSettings.getApplication();
        Gson gson = new Gson();
        StatData<StatItemData> data = gson.fromJson(payload, new StatDataTypeToken(this).getType());
        // A payload that parses to nothing, or that has no events, is reported as 200,0 without
        // any network call, which is the same result a successful post gives.
        if (data == null || data.datas == null || data.datas.length == 0) {
            if (callback != null) {
                callback.onResult(200, 0);
            }
            return;
        }
        // These four fields are set at send time, on top of what buildGlobal recorded at
        // serialization.
        Global global = data.global;
        global.carrierOperator = AppUtils.getCarrierOperator(application);
        global.networkMode = AppUtils.getNetworkMode(application);
        global.clientSendTime = System.currentTimeMillis();
        global.macAddress = AppUtils.getMacAddress();

        byte[] bytes = null;

        try {
            // The body puts the global JSON on the first line and then one event JSON per line;
            // two events give three lines: global, event one, event two.
            StringBuilder sb = new StringBuilder();
            sb.append(gson.toJson(global));
            for (StatItemData item : data.datas) {
                sb.append("\n");
                String json = gson.toJson(item);
                sb.append(json);
            }
            // Every Java platform must support UTF-8, so this catch exists only for the checked
            // exception; if it ran, bytes would stay null and the next check would report -1,-1.
            bytes = sb.toString().getBytes("UTF-8");
            Logger2.debug("---statistics---httpUpload---" + sb.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            if (callback != null) {
                callback.onResult(-1, -1);
            }
            return;
        }

        ByteArrayOutputStream baos = null;
        XorGzipOutputStream gzipOut = null;
        try {
            baos = new ByteArrayOutputStream();
            // The app key drives the XOR step inside the gzip stream. close runs before
            // toByteArray so that the gzip trailer is included in the bytes sent.
            gzipOut = new XorGzipOutputStream(baos, ReactNativeSettings.getAppKey());
            gzipOut.write(bytes);
            gzipOut.close();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Encoding", "gzip");
            headers.put("configAppId", String.valueOf(ReactNativeSettings.getMinVersion()));
            Logger2.debug("---upload---" + Thread.currentThread().getName() + "---");
            ParsedResponse response = HttpClient.getInstance().postBytes(
                    getCacheName(), baos.toByteArray(), "text/json;charset=utf-8", headers, null
            );
            // Any 2xx status counts as success: 204 / 100 is 2, while 304 / 100 is 3.
            if (response != null && response.getCode() / 100 == 2) {
                try {
                    String result = response.getBody().toString();
                    Logger2.debug("result--->" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A body that is not JSON, or that lacks data when ret is 0, throws into the
                    // inner catch, which only prints it; the batch is still reported as 200,0.
                    int ret = jsonObject.optInt("ret", -1);
                    // ret defaults to -1, so a body without ret changes nothing. When ret is 0,
                    // the enable and sampling strings under data go to XMReactNativeApi.
                    // Boolean.valueOf gives true only for the string true, in any case, so any
                    // other enable value passes false.
                    if (ret == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if (jsonObject1.has("enable")) {
                            XMReactNativeApi.setDebugMode(Boolean.valueOf(jsonObject1.getString("enable")));
                        }
                        if (jsonObject1.has("sampling")) {
                            XMReactNativeApi.setUserId(jsonObject1.getString("sampling"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(200, 0);
            } else {
                callback.onResult(-1, -1);
            }
        } catch (Exception e) {
            // Any failure while compressing or posting reports -1,-1.
            Logger2.error("upload statistics error", e);
            callback.onResult(-1, -1);
        } finally {
            IoUtils.close(baos);
            IoUtils.close(gzipOut);
        }
    }

    public void trackEvent(String eventId, Map<String, Object> map) {
        // A null map becomes an empty one, so every event has a props object.
        map = map == null ? new HashMap<String, Object>() : map;
        StatItemData itemData = new StatItemData();
        itemData.serviceId = eventId;
        // clientTime is the wall-clock time of this call in milliseconds, not the time of upload.
        itemData.clientTime = System.currentTimeMillis();
        itemData.props = map;
        record(itemData);
    }

    /**
     * The choice is saved in preferences under statisticsEnable before it is applied, and turning
     * collection off also flushes what is cached.
     */
    public synchronized void setEnabled2(boolean enabled) {
        PrefsUtils.putBoolean("statisticsEnable", enabled);
        setEnabled(enabled);
        if (!enabled) {
            flush();
        }
    }

    public synchronized void applySampling(String sampling) {
        // The raw string is saved under statisticsSampling before it is parsed, so even an
        // unparsable value is stored.
        PrefsUtils.putString("statisticsSampling", sampling);
        try {
            JSONObject jsonObject = new JSONObject(sampling);
            int base = jsonObject.optInt("base", -1);
            JSONArray rangeJson = jsonObject.optJSONArray("range");
            // Sampling applies only when base is positive and range is an array. Otherwise nothing
            // changes beyond the saved string, and an empty array also leaves collection as it is.
            if (base > 0 && rangeJson != null) {
                int count = rangeJson.length();
                if (count == 0) {
                    return;
                }
                String deviceChannel = ReactNativeSettings.getDeviceChannel();
                // The double modulo keeps the code in 0 to base-1 even for a negative hashCode.
                // With hash -7 and base 10: -7 % 10 is -7, plus 10 is 3, and 3 % 10 is 3.
                int deviceCode = (deviceChannel.hashCode() % base + base) % base;
                Logger2.debug("deviceCode--->" + deviceCode);
                String range = null;
                int index = -1;
                for (int i = 0; i < count; i++) {
                    range = rangeJson.getString(i);
                    index = range.indexOf(",");
                    // Each entry is a start,end pair with text on both sides of the comma, where
                    // start is inclusive and end is exclusive. With deviceCode 3, "0,5" matches
                    // and "5,10" does not. Entries without a usable comma are skipped. A
                    // non-numeric side throws, which ends the loop and leaves collection on.
                    if (index > 0 && index < range.length() - 1) {
                        String start = range.substring(0, index).trim();
                        String end = range.substring(index + 1).trim();
                        if (deviceCode >= Integer.parseInt(start) && deviceCode < Integer.parseInt(end)) {
                            return;
                        }
                    }
                }
                // No range held this device, so collection is switched off and the cache is
                // flushed; unlike setEnabled2, the off state is not written to statisticsEnable.
                setEnabled(false);
                flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes out what is still cached, as the app lets go of the React Native layer. */
    public void release() {
        flush();
    }
}
