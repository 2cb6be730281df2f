/*
 * Statistics service built on AbstractStatisticsService; both constructors pass the context, the
 * sync key and the optional limits straight to the base class. convertStatData copies known keys
 * from an event map into a StatData and removes each key it takes. After a full pass, the caller's
 * map holds only keys it does not recognise.
 */
package com.ximalaya.ting.android.host.statistics;

import android.content.Context;

import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.brilelia.ting.android.statisticsservice.bean.StatData;
import com.brilelia.ting.android.statisticsservice.cache.AbstractStatisticsService;

import java.util.Map;

public class AppStatisticsService extends AbstractStatisticsService {
    private static final String TAG = "MyStatisticsService";

    public AppStatisticsService(Context context, String syncKey) {
        super(context, syncKey);
    }
    public AppStatisticsService(Context context, String syncKey, int maxLogCount, int maxInsertSpaceMills, int maxUploadBatRequestSize) {
        super(context, syncKey, maxLogCount, maxInsertSpaceMills, maxUploadBatRequestSize);
    }

    @Override
    protected void upload(String key, UploadListener listener) {

    }

    @Override
    public void recordEvent(String name, Map<String, Object> map) {

    }

    public void recordParams(Map<String, Object> map) {

    }

    @Override
    public void recordImmediate(String type, Map<String, Object> category) {

    }

    @Override
    public void recordDelayed(String type, Map<String, Object> category) {

    }

    /**
     * Sets time to now, then checks keys in a fixed order. Each key found is removed before its
     * value is cast or turned into a string. A null or empty map leaves statData untouched, time
     * included.
     */
    private void convertStatData(StatData statData, Map<String, Object> map) {
        try {
            if (null == map || map.isEmpty())
                return;
            statData.time = System.currentTimeMillis();
            if (map.containsKey("compid")) {
                statData.compid = (String) map.remove("compid");
            }
            if (map.containsKey("pageid")) {
                statData.pageid = (String) map.remove("pageid");
            }
            if (map.containsKey("note")) {
                // Concatenating with "" turns any value into a string, so a null value becomes
                // "null" instead of failing.
                statData.note = map.remove("note") + "";
            }
            if (map.containsKey("runloop")) {
                // Casts need exact boxed types: an Integer under runloop, size or uploadtime
                // throws ClassCastException, and so does a Long under redirect or code.
                statData.runloop = (Long) map.remove("runloop");
            }
            if (map.containsKey("category")) {
                statData.category = map.remove("category") + "";
            }
            if (map.containsKey("jsv")) {
                statData.jsv = map.remove("jsv") + "";
            }
            if (map.containsKey("compv")) {
                statData.compv = map.remove("compv") + "";
            }
            if (map.containsKey("directload")) {
                statData.directload = (Boolean) map.remove("directload");
            }
            if (map.containsKey("type")) {
                statData.type = map.remove("type") + "";
            }
            if (map.containsKey("redirect")) {
                statData.redirect = (Integer) map.remove("redirect");
            }
            if (map.containsKey("scheme")) {
                statData.scheme = (String) map.remove("scheme");
            }
            if (map.containsKey("function")) {
                statData.function = (String) map.remove("function");
            }
            if (map.containsKey("size")) {
                statData.size = (Long) map.remove("size");
            }
            if (map.containsKey("downsuc")) {
                statData.downsuc = (Boolean) map.remove("downsuc");
            }
            if (map.containsKey("verifysuc")) {
                statData.verifysuc = (Boolean) map.remove("verifysuc");
            }
            if (map.containsKey("assemblesuc")) {
                statData.assemblesuc = (Boolean) map.remove("assemblesuc");
            }
            if (map.containsKey("suc")) {
                statData.suc = (Boolean) map.remove("suc");
            }
            if (map.containsKey("filename")) {
                statData.filename = map.remove("filename") + "";
            }
            if (map.containsKey("compurl")) {
                statData.compurl = map.remove("compurl") + "";
            }
            if (map.containsKey("uploadtime")) {
                statData.uploadtime = (Long) map.remove("uploadtime");
            }

            if (map.containsKey("url")) {
                statData.url = (String) map.remove("url");
            }
            if (map.containsKey("code")) {
                statData.code = (Integer) map.remove("code");
            }
            if (map.containsKey("status")) {
                statData.status = (String) map.remove("status");
            }
            if (map.containsKey("apptype")) {
                statData.apptype = (String) map.remove("apptype");
            }
            if (map.containsKey("appid")) {
                statData.appid = (String) map.remove("appid");
            }
        } catch (Throwable e) {
            // A failed cast stops conversion at that key. For {pageid:"p1", size:10 as Integer},
            // pageid is copied and size is removed but not set. Keys checked after size stay in
            // the map unread.
            XmLogger2.debug("statistic", "convert data type error: " + e.getMessage());
        }
    }

}
