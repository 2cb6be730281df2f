/*
 * Keeps an in-memory list of A/B test plans, restores it from a cache file or an older preference
 * entry, and refreshes it from the server through signed HTTP requests. loadPlans restores the
 * list and then either posts a full request (requestPlans) or sends a sync GET (postPlans); server
 * responses are applied by mergePlans, which merges by plan name, or onSyncData, which replaces
 * the list. After either, the payload cache is rebuilt, the bucket-id cookie string is saved, and
 * the plans and highest plan id are persisted. The shared AtomicBoolean is cleared when a sync
 * starts and set by notifyFinished, which also reports to the load-state handler. signatureCreator
 * must be set before any request is sent.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.configurecenter.base.ICreateSignature;
import com.ximalaya.ting.android.configurecenter.base.IRequest;
import com.ximalaya.ting.android.configurecenter.model.AbData;
import com.ximalaya.ting.android.configurecenter.model.Plan;

import app.http.HttpClient;
import app.http.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AbTestManager implements IRequest {
    private static final String saveBucketIdsKey = "save_abtest_bucketids";
    private static final String plansKey = "abtest_plans";
    private static final String mulehorseBucketIdsKey = "x_mulehorse_bucketIds";
    private static final String maxPlanIdKey = "max_plan_id";
    private static final String fpDataKey = "fp_data";
    /**
     * Cached bucket-id strings longer than this many characters are deleted from preferences on
     * read, and null is returned instead.
     */
    private static final int bucketIdsMaxLength = 1024;
    /**
     * Same read-time limit, applied to the fingerprint string in getFpData.
     */
    private static final int fpDataMaxLength = 120;

    @Nullable
    private List<Plan> plans;
    /**
     * Flattened union of every plan's payload map, keyed as "expId&key"; putAll overwrites, so
     * when two plans share a key the later plan in the list wins.
     */
    private ConcurrentHashMap<String, String> payloadCache = new ConcurrentHashMap<>(20);
    /**
     * Exposed through getLastUpdateTime; this class only reads it.
     */
    long lastUpdateTime;

    ICreateSignature signatureCreator;
    ConfigureCenter.LoadStateHandler syncCallback;
    /**
     * Shared with the caller; postPlans sets it false, and notifyFinished sets it true once a
     * response has been handled or rejected.
     */
    AtomicBoolean finishedFlag;

    AbTestManager(ConfigureCenter.LoadStateHandler callback, AtomicBoolean finished) {
        syncCallback = callback;
        finishedFlag = finished;
    }

    /**
     * Sends the highest known plan id as clientId with a timestamp, and signs the request before
     * posting it on the thread pool.
     */
    private void requestPlans(final Context context) {
        Map<String, String> paramMap = signatureCreator.getRequestParams();
        paramMap.put("ts", System.currentTimeMillis() + "");
        paramMap.put("clientId", Plan.MAX_ID + "");
        // 计算签名
        Map<String, String> signParamMap = signatureCreator.getCommonSignatureElement();
        // The signature covers the common elements plus every request parameter; it is added to
        // paramMap only afterward, so it is never part of its own input.
        signParamMap.putAll(paramMap);
        paramMap.put("signature", signatureCreator.createSignature(signParamMap));

        Map<String, String> headers = signatureCreator.getRequestHeader();
        HttpClient.getInstance()
                .url(ApiUrls.getAbtestDiffUrl())
                .headers(headers)
                .params(paramMap)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .post(new PlanRefreshCallback(this, context));
    }

    /**
     * If plans is null nothing is written and the previous file stays. Otherwise MAX_ID is
     * recomputed first so that the file and the preference agree.
     */
    private synchronized void persistPlans(Context context) {
        if (plans == null) {
            return;
        }
        Plan.MAX_ID = findMaxPlanId();

        ConfigCacheUtil.writeFile("abtest.cfg", new Gson().toJson(plans));

        ConfigCacheUtil.putLong2(context, maxPlanIdKey, Plan.MAX_ID);
    }

    /**
     * Unlike requestPlans, the signed parameters travel in the GET URL built by getAbtestSyncUrl.
     */
    private void postPlans(final Context context) {
        Map<String, String> paramMap = signatureCreator.getRequestParams();
        // 计算签名
        Map<String, String> signParamMap = signatureCreator.getCommonSignatureElement();
        signParamMap.putAll(paramMap);
        paramMap.put("signature", signatureCreator.createSignature(signParamMap));

        Map<String, String> headers = signatureCreator.getRequestHeader();
        // Cleared before the request so observers see a sync in progress until notifyFinished
        // runs.
        if (finishedFlag != null) {
            finishedFlag.set(false);
        }
        HttpClient.getInstance()
                .url(ApiUrls.getAbtestSyncUrl(paramMap))
                .headers(headers)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .get(new PlanLoadCallback(this, context));
    }


    /**
     * With nothing in memory, plans are first restored from disk on a background task; otherwise
     * the sync request goes out directly.
     */
    void refreshPlans(Context context) {
        if (plans == null || plans.size() == 0) {
            loadPlansAsync(context);
        } else {
            postPlans(context);
        }
    }

    public void fetchBucketIds(Context context) {
        if (signatureCreator == null) {
            return;
        }

        Map<String, String> headers = signatureCreator.getRequestHeader();
        Map<String, String> params = signatureCreator.getRequestParams();

        HttpClient.getInstance()
                .url(ApiUrls.getFeaturesUrl())
                .params(params)
                .headers(headers)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .post(new FingerprintCallback(this, context));
    }

    public void loadPlansAsync(Context context) {
        ConfigureCenter.getInstance().executeTask(new PlanReloadTask(this, context));
    }

    /**
     * Returns the stored fingerprint, or null when it is absent or over fpDataMaxLength.
     */
    String getFpData(Context context) {
        String fpData = ConfigCacheUtil.getString2(context, fpDataKey);
        //如果长度太长，清除缓存
        if (fpData != null && fpData.length() > fpDataMaxLength) {
            ConfigCacheUtil.removePref(context, fpDataKey);
            fpData = null;
        }
        return fpData;
    }

    @Override
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    String getXABTestBucketIds(Context context) {
        String xabTestBucketIds = ConfigCacheUtil.getString2(context, saveBucketIdsKey);
        //如果长度太长，清除缓存
        if (xabTestBucketIds != null && xabTestBucketIds.length() > bucketIdsMaxLength) {
            ConfigCacheUtil.removePref(context, saveBucketIdsKey);
            xabTestBucketIds = null;
        }
        return xabTestBucketIds;
    }

    /**
     * When plans is null or empty the previous cache contents are kept.
     */
    private void cachePayloads() {
        if (plans != null && plans.size() > 0) {
            payloadCache.clear();
            for (Plan plan : plans) {
                if (plan.action != null && plan.action.payload != null) {
                    // A failing payload is printed and skipped so later plans are still cached.
                    try {
                        payloadCache.putAll(plan.action.payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void syncAbTestData(Context context) {
        if (signatureCreator == null) {
            return;
        }
        ConfigureCenter.getInstance().executeTask(new PlanLoadTask(this, context));
    }

    /**
     * Starts from 0, so an empty list gives 0 and negative ids never win; for ids 3, 7 and 5 the
     * result is 7.
     */
    private int findMaxPlanId() {
        int maxId = 0;
        if (plans != null && plans.size() > 0) {
            for (Plan plan : plans) {
                if (plan.id > maxId) {
                    maxId = plan.id;
                }
            }
        }
        return maxId;
    }

    /**
     * Replaces the whole list. A null or unparsable result only notifies completion, and the
     * current plans stay as they are.
     */
    void onSyncData(Context context, String result) {
        if (result == null) {
            notifyFinished();
            return;
        }
        List<Plan> newPlans = AbData.parseAbSyncData(result, signatureCreator);
        if (newPlans == null) {
            notifyFinished();
            return;
        }
        synchronized (this) {
            plans = newPlans;
            cachePayloads();
        }

        // buildBucketIds also drops plans that are off, so persistPlans writes only running plans.
        String bucketIds = buildBucketIds();
        saveBucketIds(context, bucketIds);
        persistPlans(context);

        notifyFinished();
    }

    public void setSignatureCreator(ICreateSignature signatureCreator) {
        this.signatureCreator = signatureCreator;
    }

    /**
     * Plans already in memory take priority. Otherwise the cache file is read, then the preference
     * copy, which is removed once read so later loads depend on the file written by persistPlans.
     */
    void loadPlans(Context context, boolean forSync) {
        List<Plan> planList = plans != null && plans.size() > 0 ? plans : null;
        if (plans == null || plans.size() == 0) {
            String data = ConfigCacheUtil.readFileString("abtest.cfg");
            if (data == null) {
                data = ConfigCacheUtil.getString2(context, plansKey);

                if (!TextUtils.isEmpty(data)) {
                    ConfigCacheUtil.removePref(context, plansKey);
                }
            }
            // MAX_ID is restored here even when no plan data is found.
            Plan.MAX_ID = ConfigCacheUtil.getLong2(context, maxPlanIdKey);
            if (!TextUtils.isEmpty(data)) {
                // Malformed JSON is ignored and leaves planList null.
                try {
                    Type type = new PlanListType(this).getType();
                    planList = new Gson().<List<Plan>>fromJson(data, type);
                } catch (Exception ignore) {
                }
            }
        }
        synchronized (this) {
            // planList is null only when memory held no plans and nothing could be read; an
            // existing empty list is then cleared again and all disk caches are wiped.
            if (planList == null) {
                if (plans != null) {
                    plans.clear();

                    clearCache(context);
                }
            } else {
                plans = planList;
            }
            cachePayloads();
        }

        // forSync picks the sync GET; otherwise the full request is posted.
        if (forSync) {
            postPlans(context);
        } else {
            requestPlans(context);
        }
    }

    /**
     * Stores the ids as a cookie fragment, for example "12,15" becomes
     * "x-abtest-bucketIds=12%2C15"; an empty or null input stores null.
     */
    private synchronized void saveBucketIds(Context context, String bucketIds) {
        if (TextUtils.isEmpty(bucketIds)) {
            ConfigCacheUtil.putString2(context, saveBucketIdsKey, null);
        } else {
            String encoded = "";
            try {
                encoded = URLEncoder.encode(bucketIds, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {
            }
            ConfigCacheUtil.putString2(context, saveBucketIdsKey, "x-abtest-bucketIds=" + encoded);
        }
    }

    /**
     * Always reports success (true) to the handler, together with the shared flag.
     */
    private void notifyFinished() {
        if (finishedFlag != null) {
            finishedFlag.set(true);
        }
        if (syncCallback != null) {
            syncCallback.onFetched(true, finishedFlag);
        }
    }

    String getMulehorseBucketIds(Context context) {
        String mulehorseBucketIds = ConfigCacheUtil.getString2(context, mulehorseBucketIdsKey);
        //如果长度太长，清除缓存
        if (mulehorseBucketIds != null && mulehorseBucketIds.length() > bucketIdsMaxLength) {
            ConfigCacheUtil.removePref(context, mulehorseBucketIdsKey);
            mulehorseBucketIds = null;
        }
        return mulehorseBucketIds;
    }

    /**
     * bucketIds是根据plans倒序计算出来，并且去重，同时移除已关闭的plans
     *
     * @return 还在运行中的plans的bucketIds
     */
    private synchronized String buildBucketIds() {
        if (plans == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // The list is walked from the end so that remove(i) does not shift indices not yet
        // visited; later plans' bucket ids come first.
        for (int i = plans.size() - 1; i >= 0; i--) {
            Plan plan = plans.get(i);
            if (!plan.isOn()) {
                plans.remove(i);
            } else if (!plan.ignoreCookie()) {
                // Commas on both sides make the match exact: ",5,12," contains ",12," but not
                // ",1,".
                if (!("," + sb).contains("," + plan.bucketId + ",")) {
                    // count keeps rising past 120, but only the first 120 distinct ids are
                    // appended.
                    if (++count <= 120) {
                        sb.append(plan.bucketId).append(",");
                    }
                }
            }
        }
        // Strips the trailing comma, so "5,12," becomes "5,12"; a non-empty builder always ends
        // with a comma.
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    /**
     * Matches plans by name. Each existing plan whose on-state or bucket changed is updated in
     * place, and a new name is added only when its plan is on.
     */
    void mergePlans(Context context, String result) {
        if (result == null) {
            notifyFinished();
            return;
        }
        List<Plan> newPlans = AbData.parseAbData(result, signatureCreator);
        if (newPlans == null) {
            notifyFinished();
            return;
        }
        synchronized (this) {
            if (plans == null || plans.size() == 0) {
                plans = new ArrayList<>();
                plans.addAll(newPlans);
            } else {
                List<Plan> needAddPlans = new ArrayList<>();
                for (Plan p1 : newPlans) {
                    boolean contains = false;
                    for (Plan p2 : plans) {
                        if (p1.name.equals(p2.name)) {
                            contains = true;
                            // Changed means off to on, on to on with a different bucket, or on to
                            // off; off to off and an unchanged running bucket leave p2 untouched.
                            // An on-to-off update is later removed by buildBucketIds.
                            boolean onStateChanged = (p1.isOn() && !p2.isOn()) || (p1.isOn() && p2.isOn() && p1.bucketId != p2.bucketId) || (!p1.isOn() && p2.isOn());
                            if (onStateChanged) {
                                p2.update(p1);
                            }
                        }
                    }
                    if (!contains && p1.isOn()) {
                        needAddPlans.add(p1);
                    }
                }
                if (needAddPlans.size() > 0) {
                    plans.addAll(needAddPlans);
                }
            }
            cachePayloads();
        }

        String bucketIds = buildBucketIds();
        saveBucketIds(context, bucketIds);
        persistPlans(context);

        notifyFinished();
    }

    @Nullable
    String getPayloadValue(String expId, String key) throws Exception {
        if (expId == null || key == null  || plans == null || plans.size() <= 0) {
            return null;
        }
        String payloadKey = expId.trim() + "&" + key.trim();
        // A populated cache is read without locking. An empty cache falls back to scanning every
        // plan under the lock, returning the first plan in list order that has the key.
        if (payloadCache.size() > 0) {
            return payloadCache.get(payloadKey);
        } else {
            synchronized (this) {
                for (Plan plan : plans) {
                    if (plan.action != null && plan.action.payload != null) {
                        String value = plan.action.payload.get(payloadKey);
                        if (value != null) {
                            return value;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    synchronized Plan findPlanByPayloadKey(String expId, String key) throws Exception {
        if (expId == null || key == null || plans == null || plans.size() <= 0) {
            return null;
        }
        // Returns the first plan in list order whose payload contains "expId&key", after trimming
        // both parts.
        String payloadKey = expId.trim() + "&" + key.trim();
        for (Plan plan : plans) {
            if (plan.action != null && plan.action.payload != null) {
                String value = plan.action.payload.get(payloadKey);
                if (value != null) {
                    return plan;
                }
            }
        }
        return null;
    }

    /**
     * Removes the plan file and four preference entries; the in-memory plans and payload cache are
     * untouched.
     */
    void clearCache(Context context) {
        ConfigCacheUtil.deleteFile("abtest.cfg");

        ConfigCacheUtil.removePref(context, saveBucketIdsKey);
        ConfigCacheUtil.removePref(context, maxPlanIdKey);
        ConfigCacheUtil.removePref(context, mulehorseBucketIdsKey);
        ConfigCacheUtil.removePref(context, fpDataKey);
    }
}
