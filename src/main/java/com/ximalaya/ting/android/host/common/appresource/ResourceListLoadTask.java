/*
 * Background fallback that reads the resource list JSON from MMKV and parses it with Gson. It
 * hands the result both to the waiting caller on the main thread and to ConchRoomResource.
 */
package com.ximalaya.ting.android.host.common.appresource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;

class ResourceListLoadTask implements Runnable {

    final ResourceListCallback owner;

    ResourceListLoadTask(ResourceListCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        MmkvCommonUtil common = MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext());
        String json = common.getString(PreferenceConstantsInLiveHost2.KEY_CONCH_RESOURCE_LIST);
        // When nothing is stored the task ends quietly, so the caller is left with only the
        // earlier error.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            AppUIResourceList list = gson.fromJson(json, AppUIResourceList.class);
            ThreadUtil.runOrPostToMain(new ResourceListSuccessTask(this, json, list));

            // Assigned from the background thread; updateVoiceSlides then routes the pool update
            // through the main thread.
            owner.owner.resourceList = list;
            owner.owner.updateVoiceSlides();
        }
    }

}
