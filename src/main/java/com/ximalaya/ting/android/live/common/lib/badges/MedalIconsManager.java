/*
 * Room medal cache keyed by level. Each stored value is a JSON string that is later turned into a
 * MedalInfo to get its cover path.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.badges.request.LiveIconRequest;
import com.ximalaya.ting.android.live.common.lib.icons.model.MedalInfo;

import java.util.HashMap;

import org.json.JSONObject;

class MedalIconsManager extends AbsIconsManager {

    private long lastRequestId;

    @Override
    public void loadIfNeeded(Object o) {
        // Only a Long room id is accepted. Any other argument, including null, does nothing.
        if (!(o instanceof Long)) {
            return;
        }
        long temp = (long) o;
        // When the ids differ, or lastRequestId is not positive, a request goes out even if one is
        // already pending. Only a matching id falls back to the cached-data and loading checks.
        if (lastRequestId <= 0 || lastRequestId != temp) {
            requestData(temp);
        } else {
            if (hasData()) {
                return;
            }
            if (loading.get()) {
                return;
            }
            requestData(temp);
        }
    }

    @Override
    public void reload(Object o) {
        if (loading.get()) {
            return;
        }
        requestData(o);
    }

    @Override
    public void requestData(Object o) {
        loading.set(true);
        LiveIconRequest.requestMedalInfo(new HashMap<>(), new MedalIconCallback(this));
    }

    @Override
    public String getIcon(int level) {
        if (data == null) {
            return null;
        }
        MedalInfo medalInfo = new MedalInfo(data.optString(String.valueOf(level)));  //自己构造JSON
        return medalInfo.coverPath;
    }

    @Override
    void initContext(Context context) {

    }
}
