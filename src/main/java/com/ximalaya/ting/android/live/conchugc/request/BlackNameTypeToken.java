package com.ximalaya.ting.android.live.conchugc.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean;

import java.util.List;

/**
 * <p>Gson type of a list of {@link BlackNameBean}</p>
 */
class BlackNameTypeToken extends TypeToken<List<BlackNameBean>> {
}
