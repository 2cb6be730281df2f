/*
 * Reports push receipt and click events to the server on background threads, and keeps a persisted
 * list of receipts not yet acknowledged so they can be resent. Each instance holds one message's
 * identifiers and a matching PushRecord. saveRecord adds that record to the static pending list
 * and writes the whole list as JSON to shared preferences, and a successful receive report removes
 * it again. A receive report started without skipFlush then resends the pending records with
 * skipFlush set, so resends never start further resends. canPush separately decides from stored
 * switches, quiet hours and message type whether a push may be shown.
 */
package com.ximalaya.ting.android.host.util.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStat2 {

    /**
     * Serialized form of one pending receive report; Gson writes these fields into the preferences
     * JSON and reads them back in the static initializer.
     */
    static class PushRecord {
        public String msgId;
        public String provider;
        public String recSrc;
        public String recTrack;
        private long timestamp;

        /**
         * Equality looks at timestamp, msgId, provider, recSrc and recTrack, so list remove and
         * removeAll match a record by all of its fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                PushRecord r = (PushRecord) obj;
                if (timestamp == r.timestamp && TextUtils.equals(msgId, r.msgId)
                        && TextUtils.equals(provider, r.provider)
                        && TextUtils.equals(recSrc, r.recSrc)
                        && TextUtils.equals(recTrack, r.recTrack)) {
                    return true;
                }
                return false;
            }
        }

        /**
         * Folds the 64-bit timestamp into an int by XORing its high and low halves, e.g.
         * 0x100000002 gives 1 ^ 2 = 3; records equal under equals share a timestamp, so they also
         * share a hash.
         */
        @Override
        public int hashCode() {
            return (int) (timestamp ^ (timestamp >>> 32));
        }
    }

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 2;

    public static final String ACTION_BAIDU_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String ACTION_BAIDU_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_BCCS_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_BCCS_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";

    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_METHOD = "method";
    public static final String KEY_ERRCODE = "errcode";



    private String msgId;
    private String provider;
    @Nullable
    private String recSrc;
    @Nullable
    private String recTrack;
    private Context context;

    private PushRecord record;

    /**
     * Process-wide list of receive reports awaiting acknowledgement, mirrored in preferences under
     * push_receive_stat_record; it is null if no application context existed when the class
     * loaded.
     */
    private static List<PushRecord> pendingRecords;

    static {
        // Runs once at class load: it starts with an empty list and replaces it with the stored
        // JSON when present; if parsing throws, the empty list remains.
        Context context = BaseApplication.getMyApplicationContext();
        if (context != null) {
            pendingRecords = new ArrayList<>();
            String recordStr = SharedPreferencesUtil.getInstance(context).getString("push_receive_stat_record");
            if (!TextUtils.isEmpty(recordStr)) {
                try {
                    Gson gson = new Gson();
                    pendingRecords = gson.fromJson(recordStr, new ItemListTypeToken().getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds this instance's record and at once rewrites the full list, so the stored copy matches
     * memory after each call.
     */
    public void saveRecord() {
        pendingRecords.add(record);
        saveRecords(context);
    }

    /**
     * Overwrites the stored JSON with the whole current list on every call; an empty list is
     * stored as an empty JSON array.
     */
    private static void saveRecords(Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(pendingRecords);
        SharedPreferencesUtil.getInstance(context).saveString("push_receive_stat_record", json);
    }

    /**
     * Starts one skipFlush receive report per non-null pending record. Those records are then
     * dropped from the list and persisted as soon as their reports are started, not when the
     * server acknowledges them.
     */
    public static void resendRecords(Context context) {
        if (pendingRecords != null) {
            if (pendingRecords.size() > 0) {
               ArrayList<PushRecord> records = new ArrayList<>();

                for (PushRecord r : pendingRecords) {
                    if (r != null ) {
                        PushStat2 pushStat2 = new PushStat2(context, r.msgId, r.provider, r.recSrc, r.recTrack);
                        pushStat2.statReceive(true);
                        records.add(r);
                    }
                }

                // removeAll uses PushRecord.equals, so every pending entry equal in all fields to
                // a resent record is removed as well.
                pendingRecords.removeAll(records);
                saveRecords(context);

            }
        }
    }

    /**
     * List.remove drops only the first entry equal to this record in all fields; the empty-list
     * check avoids a needless preference write.
     */
    public void removeRecord() {
        if (pendingRecords == null) {
            XmLogger2.error("PushStat", "error happend");
            return;
        }
        if (pendingRecords.size() <= 0) {
            return;
        }
        pendingRecords.remove(record);
        saveRecords(context);
    }


    /**
     * Copies the identifiers into the instance fields used for requests and into a PushRecord used
     * for pending-list bookkeeping; the record's timestamp is not set here.
     */
    public PushStat2(Context context, String msgId, String provider, String recSrc, String recTrack) {
        this.context = context;
        this.msgId = msgId;
        this.provider = provider;
        this.recSrc = recSrc;
        this.recTrack = recTrack;
        this.record = new PushRecord();
        record.msgId = msgId;
        record.provider = provider;
        record.recSrc = recSrc;
        record.recTrack = recTrack;
    }

    public void statClick() {
        new Thread(new PushClickStat(), "PushClickStat-statClick").start();
    }

    /**
     * With skipFlush true only this report is sent; with false, the pending list is also resent
     * once the response has been parsed.
     */
    public void statReceive(boolean skipFlush) {
        new Thread(new PushReceiveStat(skipFlush), "PushStat-statReceive").start();
    }

    /**
     * Behaves exactly like statReceive(false), so it also flushes pending records.
     */
    public void statReceiveOnce() {
        new Thread(new PushReceiveStat(false), "PushStat-statReceive").start();
    }

    private class PushReceiveStat implements Runnable {
        private boolean skipFlush;

        public PushReceiveStat(boolean skipFlush) {
            this.skipFlush = skipFlush;
        }

        public PushReceiveStat() {
            this.skipFlush = false;
        }

        @Override
        public void run() {
            // recSrc and recTrack are sent only when non-empty; the signature is computed over the
            // map after the other entries are added, so it must stay the last put.
            Map<String, String> params = new ArrayMap<>();
            params.put("msgId", msgId);
            params.put("provider", provider);
            if (!TextUtils.isEmpty(recSrc)) {
                params.put("recSrc", recSrc);
            }
            if (!TextUtils.isEmpty(recTrack)) {
                params.put("recTrack", recTrack);
            }
            params.put("signature", DeviceUtil.genSignature(context, params));

            try {
                JSONObject response = CommonRequestM.getInstanse().pushReceive(params);
                // ret 0 counts as acknowledged and removes this record from the pending list; any
                // other value leaves it pending for a later resend.
                int ret = response.getInt("ret");
                if (ret == 0) {
                    XmLogger2.info("PushStat", "stat success");
                    removeRecord();
                }
                // Resending happens only when the request and the ret lookup did not throw,
                // because it sits inside the try.
                if (!skipFlush) {
                    resendRecords(context);
                }
            } catch (XimalayaException | IOException | JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Click reports use the same parameter and signature scheme but call pushClick and never touch
     * the pending list.
     */
    private class PushClickStat implements Runnable {
        @Override
        public void run() {
            Map<String, String> params = new ArrayMap<>();
            params.put("msgId", msgId);
            params.put("provider", provider);
            if (!TextUtils.isEmpty(recSrc)) {
                params.put("recSrc", recSrc);
            }
            if (!TextUtils.isEmpty(recTrack)) {
                params.put("recTrack", recTrack);
            }
            params.put("signature", DeviceUtil.genSignature(context, params));

            try {
                JSONObject response = CommonRequestM.getInstanse().pushClick(params);
                int ret = response.getInt("ret");
                if (ret == 0) {
                    XmLogger2.info("PushStat", "stat success");
                }
            } catch (XimalayaException | IOException | JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    public static synchronized boolean canPush(Context context, PushModel model) {
        final BaseSharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(context);

        String KEY_IS_PUSH_ALL = "is_push_all_v2";
        // A stored false for is_push_all_v2 blocks every push; if the key is unset, pushes are
        // allowed.
        boolean canPushAll = pref.getBoolean(KEY_IS_PUSH_ALL, true);

        if (!canPushAll) {
            return false;
        }

        String KEY_IS_PUSH_NIGHT = "isPush";
        boolean isPushNight = pref.getBoolean(KEY_IS_PUSH_NIGHT, true);

        // With the quiet-hours switch off, this returns true without looking at the model, even
        // when it is null.
        if (!isPushNight) {
            return true;
        }

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int start = pref.getInt("start", 22);
        int end = pref.getInt("end", 7);
        int[] pushDuration = new int[2];
        pushDuration[0] = start;
        pushDuration[1] = end;
        // start is the hour quiet time begins and end is used as its length in hours. With the
        // defaults 22 and 7, dend is 22 + 7 - 24 = 5, so hours 22 to 23 and 0 to 4 are blocked.
        // With start 1 and end 5, dend is -18 and hours 1 to 5 are blocked.
        int dend = pushDuration[0] + pushDuration[1] - 24;
        if (dend > 0) {
            if (hour > pushDuration[0] - 1 || hour < dend) {
                return false;
            }
        }
        if (dend <= 0) {
            if (hour > pushDuration[0] - 1 && hour < pushDuration[0] + pushDuration[1]) {
                return false;
            }
        }

        // 可以push,检测内容
        if (model == null) {
            // Outside quiet hours a null model is refused.
            return false;
        }

        // Type 1 messages also need the editorPush setting, which reads as true when unset.
        if (model.nType == 1) {
            return getBooleanSetting(context, "editorPush");
        }
        return true;
    }


    public static boolean getPushQura(Context applicationContext) {

        try {
            // A non-boolean value stored under pushQura throws ClassCastException, which is
            // treated as true.
            return SharedPreferencesUtil.getInstance(applicationContext).getBoolean("pushQura");
        } catch (ClassCastException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean getBooleanSetting(Context context, String key) {
        final BaseSharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(context);
        // Unset keys read as true, so a setting counts as enabled until it is turned off.
        boolean value = pref.getBoolean(key, true);
        return value;
    }

}
