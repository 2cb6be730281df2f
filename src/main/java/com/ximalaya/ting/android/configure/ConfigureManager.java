/*
 * Keeps the configuration groups in memory in step with the server and a local cache file.
 * restoreFromCache parses the cached JSON into groups. requestGroupVersions then lists each known
 * or requested group with its version, and postGroupQuery posts that list with a signature.
 * mergeServerConfig applies a server diff to a separate map, swaps it in under the object lock
 * that getItem also takes, rewrites the cache file and, throttled by requestRecord, may post one
 * follow-up query from version 0. postGroupQuery clears the shared loading flag; finishLoading
 * sets it and notifies the completion handler.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.configurecenter.base.ICreateSignature;
import com.ximalaya.ting.android.configurecenter.base.IRequest;
import com.ximalaya.ting.android.configurecenter.model.Config;
import com.ximalaya.ting.android.configurecenter.model.Diff;
import com.ximalaya.ting.android.configurecenter.model.ExceptionGroup;
import com.ximalaya.ting.android.configurecenter.model.Group;
import com.ximalaya.ting.android.configurecenter.model.Item;

import app.http.HttpClient;
import app.http.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigureManager implements IRequest {
    /**
     * Older shared-preferences key for the cached config: readCachedConfig moves its value into
     * configure.cfg, and applyConfigJson still writes to it.
     */
    private static final String GROUP_SETTINGS_KEY = "TINGMAIN_KEY_GROUP_SETTINGS_NEW";
    /**
     * Cache limit of 4 << 20 = 4,194,304, compared against the cached string's character length.
     */
    private static final int MAX_CACHE_BYTES = 4 << 20;
    /**
     * Throttle window in milliseconds for follow-up queries in mergeServerConfig: 600000 ms is 10
     * minutes.
     */
    static final long MIN_REQUEST_INTERVAL = 600000L;
    /**
     * Group name to group. It is replaced whole rather than edited in place, and the swaps in
     * restoreFromCache and mergeServerConfig hold this object's lock.
     */
    private ArrayMap<String, Group> groups;
    private ICreateSignature signatureCreator;
    ConfigureCenter.LoadStateHandler completionCallback;
    RequestRecord requestRecord = new RequestRecord();
    /**
     * Flag handed in through the constructor and shared with its creator: postGroupQuery sets it
     * false before sending, and finishLoading sets it true.
     */
    AtomicBoolean loading;
    long lastUpdateTime;

    ConfigureManager(ConfigureCenter.LoadStateHandler completionHandler, AtomicBoolean asyncLock) {
        this.completionCallback = completionHandler;
        loading = asyncLock;
    }

    /**
     * Ends the load paths in applyConfigJson and mergeServerConfig, whether they succeed or not;
     * onFetched always gets true, along with the shared flag.
     */
    private void finishLoading() {
        if (loading != null) {
            loading.set(true);
        }
        if (this.completionCallback != null) {
            completionCallback.onFetched(true, loading);
        }
    }

    /**
     * Counts follow-up requests per window. Example: with timestamp 0, the first call stamps the
     * current time and makes count 1; a call 5 minutes later makes it 2; a call 11 minutes after
     * the stamp starts a new window with count 1.
     */
    private void checkRequestRate() {
        if (requestRecord.timestamp > 0) {
            if (System.currentTimeMillis() - requestRecord.timestamp > MIN_REQUEST_INTERVAL) {
                requestRecord.timestamp = System.currentTimeMillis();
                requestRecord.count = 1;
            } else {
                requestRecord.count++;
            }
        } else {
            requestRecord.timestamp = System.currentTimeMillis();
            requestRecord.count = requestRecord.count + 1;
        }
    }

    /**
     * Start of the current throttle window and the number of follow-up requests counted in it;
     * count is also passed to Config.mergeCacheAndLocal.
     */
    static class RequestRecord {
        long timestamp = 0;
        int count = 0;
    }

    @Override
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Runs asynchronously: the work goes to ConfigureCenter's executeTask as a ConfigureTask for
     * the given groups.
     */
    public void update(Context context, String... groups) {
        ConfigureCenter.getInstance().executeTask(new ConfigureTask(this, context, groups));
    }

    /**
     * load from cache and request the latest group versions.
     *
     * @param context context
     * @param groups  groups needed
     */
    private void restoreFromCache(Context context, String... groups) {
        String cacheString = readCachedConfig(context);
        ArrayMap<String, Group> groups1 = null;
        if (!TextUtils.isEmpty(cacheString)) {
            try {
                groups1 = new Gson().fromJson(cacheString, new GroupMapTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the cache was empty or failed to parse, groups keep their previous value, and the
        // version request below is still sent with the raw cache string.
        if (groups1 != null) {
            synchronized (this) {
                this.groups = groups1;
            }
        }
        requestGroupVersions(context, cacheString, groups);
    }

    public void setSignatureCreator(ICreateSignature signatureCreator) {
        this.signatureCreator = signatureCreator;
    }

    /**
     * construct requesting group versions body
     *
     * @param context     context
     * @param cacheString cache string or null if cache is empty
     * @param groups      groups needed
     */
    private void requestGroupVersions(Context context, String cacheString, String... groups) {
        // Example: cached {a: version 3 with items, b: no items} and requested [b, c] give the
        // body [{a,3},{b,0},{c,0}] and the names [a, b, c].
        List<String> groupNames = new ArrayList<>();
        List<String> remoteGroups = new ArrayList<>(Arrays.asList(groups));
        JsonArray localGroupVersions = new JsonArray();
        if (this.groups != null) {
            for (Map.Entry<String, Group> entry : this.groups.entrySet()) {
                groupNames.add(entry.getKey());
                // Cached groups are removed from remoteGroups, so a requested group that is
                // already cached is listed only once.
                remoteGroups.remove(entry.getKey());
                // A null group keeps its name in groupNames but gets no version entry in the body.
                Group group = entry.getValue();
                if (group != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("groupName", entry.getKey());
                    // A group with no items is reported at version 0, the same as a group that is
                    // not cached at all.
                    if (group.items == null || group.items.size() == 0) {
                        jsonObject.addProperty("version", 0);
                    } else {
                        jsonObject.addProperty("version", group.version);
                    }
                    localGroupVersions.add(jsonObject);
                }
            }
        }
        for (String group : remoteGroups) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("groupName", group);
            jsonObject.addProperty("version", 0);
            localGroupVersions.add(jsonObject);
            groupNames.add(group);
        }
        postGroupQuery(context, localGroupVersions.toString(), groupNames, cacheString);
    }

    @WorkerThread
    private String readCachedConfig(Context context) {
        // The file is preferred. Only when it is absent is the old preference value read, copied
        // into the file and removed from preferences, so the move happens once.
        String cache = ConfigCacheUtil.readFileString("configure.cfg");
        if (cache == null) {
            cache = ConfigCacheUtil.getString2(context, GROUP_SETTINGS_KEY);
            if (!TextUtils.isEmpty(cache)) {
                ConfigCacheUtil.writeFile("configure.cfg", cache);
                ConfigCacheUtil.removePref(context, GROUP_SETTINGS_KEY);
            }
        }
        // An oversized cache file is deleted and treated as empty.
        if (cache != null && cache.length() > MAX_CACHE_BYTES) {
            ConfigCacheUtil.deleteFile("configure.cfg");
            cache = null;
        }
        return cache;
    }

    /**
     * whether has any groups initialized
     *
     * @return true if the groups have been loaded
     */
    boolean hasGroups() {
        return groups != null;
    }

    private void requestGroups(Context context, List<String> groups) {
        // Without a signature creator no request is sent and finishLoading is not called.
        if (signatureCreator == null) {
            return;
        }
        Map<String, String> params = buildSignedParams(groups);
        if (params == null) {
            return;
        }

        // Sends a GET to the sync batch URL on the thread-pool scheduler; the response goes to
        // ConfigLoadCallback with this manager and the context.
        HttpClient.getInstance().url(ApiUrls.getSyncBatchUrl())
                .params(params)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .get(new ConfigLoadCallback(this, context));
    }

    /**
     * Post group names and corresponding versions of them to server.
     *
     * @param context   context
     * @param groups    groups needed
     * @param cacheData 本地缓存的配置
     */
    private void postGroupQuery(Context context, String groupVersion, List<String> groups,
                                String cacheData) {
        // Returns without a request or a finishLoading call when there is no signature creator or
        // the joined name list is empty.
        if (signatureCreator == null) {
            return;
        }
        String groupNames = GroupNameUtil.join(groups);
        if (TextUtils.isEmpty(groupNames)) {
            return;
        }
        Map<String, String> params = signatureCreator.getRequestParams();
        params.put("groupNames", groupNames);
        params.put("ts", "" + System.currentTimeMillis());
        // Unlike buildSignedParams, the signature here covers only the common signature elements,
        // not groupNames or ts.
        Map<String, String> signatureTarget = signatureCreator.getCommonSignatureElement();
        String sign = signatureCreator.createSignature(signatureTarget);
        params.put("signature", sign);
        if (loading != null) {
            loading.set(false);
        }
        // The params feed both the URL built by getDiff3BatchUrl and the request parameters; the
        // JSON version array is the body, and the response goes to ConfigSaveCallback with
        // cacheData.
        HttpClient.getInstance().url(ApiUrls.getDiff3BatchUrl(params))
                .scheduler(Schedulers.getThreadPoolScheduler())
                .headers(signatureCreator.getRequestHeader())
                .params(params)
                .body(groupVersion)//local group versions
                .post(new ConfigSaveCallback(this, context, cacheData));
    }

    /**
     * return params with a signature signed contains all parameters and groups
     *
     * @param groups groups
     */
    private Map<String, String> buildSignedParams(List<String> groups) {
        String groupNames = GroupNameUtil.join(groups);
        if (TextUtils.isEmpty(groupNames)) {
            return null;
        }

        Map<String, String> params = signatureCreator.getRequestParams();
        params.put("groupNames", groupNames);
        params.put("ts", "" + System.currentTimeMillis());

        // The signed input is the common elements plus every param, including groupNames and ts;
        // the signature is added afterwards, so it is not part of what is signed.
        Map<String, String> signatureTarget = signatureCreator.getCommonSignatureElement();
        signatureTarget.putAll(params);
        String sign = signatureCreator.createSignature(signatureTarget);
        params.put("signature", sign);

        return params;
    }

    /**
     * save groups and cache if config json object has been initialized and initialed json string
     *
     * @param context context
     * @param json    json string of config
     */
    void applyConfigJson(Context context, String json) {
        // A null JSON string, or a config that fails to build, still ends the load through
        // finishLoading and leaves groups unchanged.
        if (json == null) {
            finishLoading();
            return;
        }
        Config config = Config.createConfig(json, signatureCreator);
        if (config == null) {
            finishLoading();
            return;
        }
        groups = config.groups;
        // The config's JSON is saved under the preference key, which readCachedConfig reads only
        // when configure.cfg is absent.
        ConfigCacheUtil.putString2(context, GROUP_SETTINGS_KEY, config.json);
        finishLoading();
    }

    /**
     * 拉取到最新配置后，将服务端的差分数据与全量的Group数据在内存中合并并写入缓存，
     * 如有需要重新拉取的分组则再次请求。
     *
     * @param ctx             context
     * @param groupNameOffset 服务端返回的差分数据
     * @param serverDeltaData 本地缓存的配置数据
     */
    void mergeServerConfig(Context ctx, String groupNameOffset, String serverDeltaData) {
        // serverDeltaData is parsed as a group map and becomes the merge target; groupNameOffset
        // is what parseBatchDiffData reads as the diff.
        ArrayMap<String, Group> valueCache = null;
        if (serverDeltaData != null) {
            try {
                valueCache = new Gson().fromJson(serverDeltaData,
                        new GroupMapTypeTokenAlt(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When that string is missing or cannot be parsed, the live groups are copied through a
        // Gson round trip, so the merge works on a separate map until it is swapped in.
        if (valueCache == null && groups != null) {
            try {
                String groupsStr = new Gson().toJson(groups);
                valueCache = new Gson().fromJson(groupsStr, new GroupMapTypeTokenSecond(this).getType());
            } catch (Exception ignored) {
            }
        }
        // As a last resort the merge goes straight into the live map, or into a new empty map when
        // there are no groups.
        if (valueCache == null) {
            valueCache = groups;
            if (valueCache == null) {
                valueCache = new ArrayMap<>();
            }
        }
        Diff diff = Config.parseBatchDiffData(groupNameOffset, signatureCreator);
        // A diff that cannot be parsed ends the load with no merge and no cache write.
        if (diff == null) {
            finishLoading();
            return;
        }
        List<String> updatedGroups = new ArrayList<>();
        List<ExceptionGroup> exceptionGroups = new ArrayList<>();
        boolean changed = false;
        try {
            // Fills updatedGroups and exceptionGroups and returns whether valueCache changed; an
            // exception is printed and leaves changed false.
            changed = Config.mergeCacheAndLocal(diff, valueCache, updatedGroups, exceptionGroups,
                    requestRecord.count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (changed) {
                synchronized (this) {
                    groups = valueCache;
                }
                // The new JSON also replaces serverDeltaData, which is then passed as cache data
                // with any follow-up query.
                serverDeltaData = new Gson().toJson(groups);
                ConfigCacheUtil.writeFile("configure.cfg", serverDeltaData);
            } else if (!ConfigCacheUtil.fileExists("configure.cfg")) { //缓存文件不存在时
                ConfigCacheUtil.writeFile("configure.cfg", new Gson().toJson(groups));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // count starts at 0 and checkRequestRate raises it to at least 1. Nothing shown lowers it
        // again, so this follow-up request is made at most once per MIN_REQUEST_INTERVAL window.
        if ((updatedGroups.size() > 0 || exceptionGroups.size() > 0)
                && (requestRecord.count < 1
                || System.currentTimeMillis() - requestRecord.timestamp > MIN_REQUEST_INTERVAL)) {
            checkRequestRate();
            // Every group in both lists is requested from version 0; needRequestGroups skips names
            // already added, while args gets an entry for each listed group.
            JsonArray args = new JsonArray();
            List<String> needRequestGroups = new ArrayList<>();
            if (updatedGroups.size() > 0) {
                needRequestGroups.addAll(updatedGroups);
                for (String name : updatedGroups) {
                    JsonObject object = new JsonObject();
                    object.addProperty("groupName", name);
                    object.addProperty("version", 0);
                    args.add(object);
                }
            }
            if (exceptionGroups.size() > 0) {
                for (ExceptionGroup group : exceptionGroups) {
                    if (!needRequestGroups.contains(group.groupName)) {
                        needRequestGroups.add(group.groupName);
                    }
                    JsonObject object = new JsonObject();
                    object.addProperty("groupName", group.groupName);
                    object.addProperty("version", 0);
                    args.add(object);
                }
            }
            //获取差异化数据
            postGroupQuery(ctx, args.toString(), needRequestGroups, serverDeltaData);
            if (exceptionGroups.size() > 0) {
                // One map is reused, so each onLog call gets the same map with the current group's
                // values written over the previous ones.
                Map<String, Object> dataValue = new HashMap<>();
                for (ExceptionGroup group : exceptionGroups) {
                    dataValue.put("groupName", group.groupName);
                    dataValue.put("groupVersion", group.version);
                    dataValue.put("itemSize", group.clientItemNum);
                    dataValue.put("serverItemSize", group.serverItemNum);
                    dataValue.put("itemValues", group.itemValues);
                    signatureCreator.onLog("configure", "configData", dataValue);
                }
            }
            updatedGroups.clear();
            exceptionGroups.clear();
        }
        // Reached on every path past the diff check, whether or not a follow-up query was sent.
        finishLoading();
    }

    void clearCache(Context context) {
        ConfigCacheUtil.deleteFile("configure.cfg");
    }

    /**
     * Exports the cache XOR-encoded with a fixed key into en_config.cfg and returns that file, or
     * null when there is no cache or the write fails.
     */
    File getCacheFile() {
        String cache = ConfigCacheUtil.readFileString("configure.cfg");
        if (cache != null) {
            try {
                return ConfigCacheUtil.writeFile("en_config.cfg",
                        ConfigCacheUtil.xorEncode(cache, "CONFIG_EXPORT_KEY"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Synchronized with the swaps of groups. Both names are trimmed, and the first item whose name
     * matches exactly is returned; otherwise null.
     */
    @Nullable
    public synchronized Item getItem(String group, String name) {
        if (name == null || group == null) {
            return null;
        }
        if (groups == null) {
            return null;
        }
        group = group.trim();
        name = name.trim();
        Group groupObj = groups.get(group);
        if (groupObj == null || groupObj.items == null) {
            return null;
        }
        for (Item item : groupObj.items) {
            if (name.equals(item.name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * With groups loaded, asks for versions at once on the calling thread with no cache string;
     * otherwise it hands a full update to executeTask.
     */
    void refresh(Context context, String[] groupNames) {
        if (groups != null && groups.size() > 0) {
            requestGroupVersions(context, null, groupNames);
        } else {
            update(context, groupNames);
        }
    }

}
