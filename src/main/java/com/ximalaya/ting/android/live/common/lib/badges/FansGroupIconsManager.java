/*
 * Fans-group icon cache. loadIfNeeded requests only when no data is cached and no request is
 * pending, while reload always requests. The response arrives through FansGroupIconCallback and is
 * parsed by the base parseResponse.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.badges.request.LiveIconRequest;

class FansGroupIconsManager extends AbsIconsManager {

    @Override
    public void loadIfNeeded(Object o) {
        if (hasData()) {
            return;
        }
        if (loading.get()) {
            return;
        }
        requestData(o);
    }

    @Override
    public void reload(Object o) {
        requestData(o);
    }

    @Override
    public void requestData(Object o) {
        loading.set(true);
        LiveIconRequest.requestFansIcon(new FansGroupIconCallback(this));
    }

    @Override
    void initContext(Context context) {

    }
}
