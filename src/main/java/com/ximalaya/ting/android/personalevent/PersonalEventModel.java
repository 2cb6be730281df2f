/*
 * Upload record for personal-event data, with a list or sub-model for each collected kind plus
 * time and type. serialize renders it as JSON through Gson, with SkipAnnotationStrategy deciding
 * which fields to leave out. The sampling overrides ask for full sampling and turn off
 * pre-sampling and statistics.
 */
package com.ximalaya.ting.android.personalevent;

import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.personalevent.manager.appstart.AppStartModel;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersion;
import com.ximalaya.ting.android.personalevent.manager.behavior.BehaviorModel;
import com.ximalaya.ting.android.personalevent.manager.crash.CrashModel;
import com.ximalaya.ting.android.personalevent.manager.freeflow.FreeFlowModel;
import com.ximalaya.ting.android.personalevent.manager.ip.IP;
import com.ximalaya.ting.android.personalevent.manager.listenrecord.ListenModel;
import com.ximalaya.ting.android.personalevent.manager.location.LocationModel;
import com.ximalaya.ting.android.personalevent.manager.payinfo.PayInfoModel;
import com.ximalaya.ting.android.personalevent.manager.playerror.ErrorModel;
import com.ximalaya.ting.android.personalevent.manager.searchrecord.SearchModel;
import com.ximalaya.ting.android.personalevent.manager.storagestate.StorageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalEventModel extends AbsStatData {

    public String time;
    /**
     * Sections start as empty containers, so a default instance serializes them as empty instead
     * of leaving them out; Gson omits null fields by default.
     */
    public List<IP> ip = new ArrayList<>();
    public List<AppVersion> appVersion = new ArrayList<>();
    public StorageModel storageState = new StorageModel();
    public ErrorModel playError = new ErrorModel();
    public List<FreeFlowModel> freeFlow = new ArrayList<>();
    public List<LocationModel> location = new ArrayList<>();
    public List<AppStartModel> appStart = new ArrayList<>();
    public List<SearchModel> recentlySearch = new ArrayList<>();
    public List<ListenModel> recentlyListen = new ArrayList<>();
    public CrashModel crash = new CrashModel();
    public List<BehaviorModel> behavior = new ArrayList<>();
    /**
     * payInfo and type start null, so default Gson output leaves them out until they are set.
     */
    public PayInfoModel payInfo;
    public String type;

    public PersonalEventModel() {
    }

    @Override
    public String serialize() {
        try {
            // A new Gson is built on each call because the exclusion strategy is bound to this
            // instance.
            return new GsonBuilder()
                    .setExclusionStrategies(new SkipAnnotationStrategy(this))
                    .create()
                    .toJson(this);
        } catch (Throwable e) {
        }
        // Reached only when serialization threw, including an Error; callers get an empty string
        // instead of an exception.
        return "";
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public boolean needPreSample() {
        return false;
    }

    /**
     * With fail true, every section except time, ip, appVersion, payInfo and type is nulled, so
     * Gson leaves those sections out of a failed collection. With false, the result matches the
     * default constructor.
     */
    public PersonalEventModel(boolean fail) {
        if (!fail) {
            return;
        }
        storageState = null;
        playError = null;
        freeFlow = null;
        location = null;
        appStart = null;
        recentlySearch = null;
        recentlyListen = null;
        crash = null;
        behavior = null;
    }

    @Override
    public boolean fullSampling() {
        return true;
    }

    @Override
    public String toString() {
        // payInfo and type are not included in this text.
        return "PersonalEventModel{" +
                "time=" + time +
                ", ip=" + ip +
                ", location=" + location +
                ", freeFlow=" + freeFlow +
                ", appVersion=" + appVersion +
                ", storageState=" + storageState +
                ", appStart=" + appStart +
                ", recentlySearch=" + recentlySearch +
                ", playError=" + playError +
                ", recentlyListen=" + recentlyListen +
                ", crash=" + crash +
                ", behavior=" + behavior +
                '}';
    }

    /**
     * Pairs a map of named counters with a single timestamp.
     */
    public static class TimedCounts {
        public Map<String, Long> counts = new HashMap<>();
        public long timestamp;
    }
}
