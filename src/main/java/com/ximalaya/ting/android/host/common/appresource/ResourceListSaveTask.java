/*
 * Writes the raw resource list response to MMKV under KEY_CONCH_RESOURCE_LIST.
 * ResourceListLoadTask reads it there after a failed request.
 */
package com.ximalaya.ting.android.host.common.appresource;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;

class ResourceListSaveTask implements Runnable {

    final ResourceListCallback owner;
    final String json;

    ResourceListSaveTask(ResourceListCallback owner, String data) {
        this.owner = owner;
        this.json = data;
    }

    @Override
    public void run() {
        MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                .saveString(PreferenceConstantsInLiveHost2.KEY_CONCH_RESOURCE_LIST, json);
    }

}
