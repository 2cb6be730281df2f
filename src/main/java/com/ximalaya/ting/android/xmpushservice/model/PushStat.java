/*
 * Reports one push message's arrival or tap, with its id, provider and optional recommendation
 * fields. An arrival is first saved in preferences, keyed by message id. statReceive removes it
 * once the report request returns a result, so one that fails stays stored. Taps are sent on a
 * thread of their own.
 */
package com.ximalaya.ting.android.xmpushservice.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.ximalaya.ting.android.xmpushservice.XmPushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that a push message arrived or was tapped. An arrival is kept until it is reported.
 */
public class PushStat {
    private static final String PREF_NAME = "xm_push_stat";
    private static Handler sHandler;

    private final Context context;
    private final String msgId;
    private final String provider;
    private final String recSrc;
    private final String recTrack;

    public PushStat(Context context, String msgId, String provider, String recSrc, String recTrack) {
        this.context = context;
        this.msgId = msgId;
        this.provider = provider;
        this.recSrc = recSrc;
        this.recTrack = recTrack;
    }

    /**
     * Runs the report on the push statistics' own thread after the delay.
     */
    public static synchronized void postDelay(Runnable task, int delayMillis) {
        // The handler thread is created on first use and then shared by every report. The method
        // is synchronized so two callers can't start two threads.
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("xm_push_stat");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sHandler.postDelayed(task, delayMillis);
    }

    private Map<String, String> params() {
        // msgId and provider go in even when null, while the recommendation fields are added only
        // when present.
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("provider", provider);
        if (recSrc != null) {
            params.put("recSrc", recSrc);
        }
        if (recTrack != null) {
            params.put("recTrack", recTrack);
        }
        return params;
    }

    /**
     * Keeps the arrival so it is reported even if the process ends first.
     */
    public void save() {
        // A message without an id can't be keyed, so it is not saved.
        if (msgId == null) {
            return;
        }
        // A second arrival with the same id overwrites the stored provider.
        prefs().edit().putString(msgId, provider).apply();
    }

    public void statReceive() {
        // The stored entry is dropped only when requestJson returns non-null and the id exists.
        if (XmPushManager.getInstance().requestJson(params()) != null && msgId != null) {
            prefs().edit().remove(msgId).apply();
        }
    }

    public void statClick() {
        // The params are built before the thread starts, and the click is reported off the
        // caller's thread.
        final Map<String, String> params = params();
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmPushManager.getInstance().reportPushClick(params);
            }
        }, "xm_push_click").start();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
