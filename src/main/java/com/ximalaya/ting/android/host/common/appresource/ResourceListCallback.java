/*
 * Receives the outcome of one resource list request. It clears the owner's loading flag, forwards
 * the result to the caller's callback, and updates the owner's resource list, voice slides and
 * room backgrounds. On error it falls back to the disk copy on a background task.
 */
package com.ximalaya.ting.android.host.common.appresource;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class ResourceListCallback implements IPairDataCallback<String, AppUIResourceList> {

    final ConchRoomResource owner;
    final IPairDataCallback callback;

    ResourceListCallback(ConchRoomResource owner, IPairDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable AppUIResourceList appUIResourceList) {
        owner.loading = false;

        if (callback != null) {
            callback.onSuccess(appUIResourceList);
        }
        owner.resourceList = appUIResourceList;

        owner.updateVoiceSlides();
        owner.refreshRoomBackgrounds();
    }

    @Override
    public void onError(int code, String message) {
        owner.loading = false;

        // The caller sees the error first and may then get a second, successful call if a disk
        // copy exists.
        if (callback != null) {
            callback.onError(code, message);
        }
        /* 请求失败时读取本地缓存 */
        MyAsyncTask.execute(new ResourceListLoadTask(this));

        owner.refreshRoomBackgrounds();
    }

    @Override
    public void onSuccess(String s, AppUIResourceList appUIResourceList) {
        owner.loading = false;
        // A reply without rooms is dropped: no state change, no callback and nothing saved.
        if (appUIResourceList == null || appUIResourceList.room == null || appUIResourceList.room.size() <= 0) {
            return;
        }
        owner.resourceList = appUIResourceList;

        owner.refreshRoomBackgrounds();

        if (callback != null) {
            callback.onSuccess(s, appUIResourceList);
        }
        owner.updateVoiceSlides();
        // The raw response string is written to disk half a second later on the main thread, after
        // in-memory state has been updated.
        ThreadUtil.postMainDelayed(new ResourceListSaveTask(this, s), 500);

    }
}
