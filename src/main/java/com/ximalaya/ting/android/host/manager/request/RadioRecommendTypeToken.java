/*
 * Captures the generic List of RadioRecommentLiveModel type so Gson can build typed list elements.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.live.RadioRecommentLiveModel;

import java.util.List;

class RadioRecommendTypeToken extends TypeToken<List<RadioRecommentLiveModel>> {
    RadioRecommendTypeToken() {
    }
}
