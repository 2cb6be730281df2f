/*
 * Process-wide holder for live room modes, the UI resource list, voice slides and official
 * accounts, read from memory first, then a disk copy, then the network. Getters answer
 * synchronously when a non-empty copy is in memory; otherwise helper tasks and callbacks load the
 * data and write results straight into the package-private fields. A network reply carrying rooms
 * rebuilds the category background map and notifies registered listeners, while voice slides are
 * handed over through the main thread. The loading flag only collapses refreshes that have no
 * callback.
 */
package com.ximalaya.ting.android.host.common.appresource;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.HashSet;

/**
 * 直播间模式、背景等资源
 */
public class ConchRoomResource {

    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built object.
     */
    private static volatile ConchRoomResource instance;

    /* listeners */
    private HashSet<IConchRoomResourceListener> listeners = new HashSet<>();

    /* resource */
    ConchRoomModeList roomModeList;
    /**
     * Set by ResourceListCallback and ResourceListLoadTask; getResourceList answers from it only
     * when its room list is non-empty.
     */
    AppUIResourceList resourceList;

    SlideResourcePool voiceSlides = new SlideResourcePool();
    /**
     * Built by refreshRoomBackgrounds; null until the first non-empty room list arrives.
     */
    private ArrayMap<Long, AppUIResourceList.RoomBackgroundResource> roomBackgrounds;

    private ConchOfficialAccountStore officialAccounts = new ConchOfficialAccountStore();

    /* loading */
    boolean loading;

    private ConchRoomResource() {

    }

    public static ConchRoomResource getInstance() {
        if (instance == null) {
            synchronized (ConchRoomResource.class) {
                if (instance == null) {
                    instance = new ConchRoomResource();
                }
            }
        }
        return instance;
    }

    public AppUIResourceList.VoiceSlideResource getNextVoiceSlide() {
        return voiceSlides.nextResource();
    }

    public void addListener(IConchRoomResourceListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(IConchRoomResourceListener listener) {
        this.listeners.remove(listener);
    }

    private void loadResourceList(IPairDataCallback<String, AppUIResourceList> callback) {
        // A refresh without callback made while loading is dropped; a caller's callback gets a
        // request of its own.
        if (loading && callback == null) {
            /* if there is now loading task, avoid it */
            return;
        }
        loading = true;
        AppResourceRequest.fetchResourceList(new ResourceListCallback(this, callback));
    }

    /**
     * Does nothing until a resource list exists; otherwise the pool update goes through the main
     * thread via VoiceSlideUpdateTask.
     */
    final void updateVoiceSlides() {
        if (voiceSlides == null || resourceList == null) {
            return;
        }
        ThreadUtil.runOrPostToMain(new VoiceSlideUpdateTask(this));
    }

    private void notifyListeners() {
        for (IConchRoomResourceListener listener : listeners) {
            listener.onCategoryResourceUpdate();
        }
    }

    /* 同步更新背景资源 */
    protected void refreshRoomBackgrounds() {
        // An empty or missing room list keeps the previous map and sends no notification.
        if (resourceList == null || resourceList.room == null || resourceList.room.size() <= 0) {
            return;
        }
        // A fresh map is swapped in instead of clearing the old one, so categories missing from
        // the new list drop out.
        roomBackgrounds = new ArrayMap<>(resourceList.room.size());
        for (AppUIResourceList.RoomBackgroundResource background : resourceList.room) {
            roomBackgrounds.put(background.appCategoryId, background);
        }
        notifyListeners();
    }

    public void refreshResources() {
        loadResourceList(null);
    }

    /**
     * 优先返回本地缓存。
     * <p>
     * 如果缓存不存在则从Server拿数据
     */
    public void getRoomModes(IPairDataCallback<String, ConchRoomModeList> callback) {
        /* 有缓存，就直接读内存 */
        if (roomModeList != null && roomModeList.data != null && roomModeList.data.size() > 0) {
            // Answered synchronously on the caller's thread when the in-memory list is non-empty.
            callback.onSuccess(roomModeList);
            return;
        }
        /* 否则结合本地存储和网络请求 */
        MyAsyncTask.execute(new RoomModeLoadTask(this, callback));
    }

    public void getResourceList(IPairDataCallback<String, AppUIResourceList> callback) {
        // Only a non-empty room list counts as cached; a list with voice entries but no rooms
        // still causes a request.
        if (resourceList != null && resourceList.room != null && resourceList.room.size() > 0) {
            callback.onSuccess(resourceList);
            return;
        }
        loadResourceList(callback);
    }

    public AppUIResourceList.VoiceSlideResource getVoiceSlide() {
        return voiceSlides.nextLocalResource();
    }

    /**
     * Returns null when the category has no background yet and then asks for a refresh. For
     * example, if category 7 is missing, the call returns null and calls loadResourceList(null),
     * which is skipped if a load is already running.
     */
    public String getRoomBackgroundUrl(long categoryId) {
        String url = null;
        if (roomBackgrounds != null && roomBackgrounds.size() > 0 && roomBackgrounds.containsKey(categoryId)) {
            AppUIResourceList.RoomBackgroundResource resource = roomBackgrounds.get(categoryId);
            if (resource != null) {
                url = resource.resourceUrl;
            }
        }
        if (TextUtils.isEmpty(url)) {
            loadResourceList(null);
        }
        return url;
    }

    protected void fetchRoomModes(IPairDataCallback<String, ConchRoomModeList> callback) {
        AppResourceRequest.fetchRoomModes(new RoomModeCallbackWrapper(this, callback));
    }

    public ConchOfficialAccountStore getOfficialAccounts() {
        return officialAccounts;
    }

}
