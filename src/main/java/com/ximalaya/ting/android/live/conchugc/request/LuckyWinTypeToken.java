package com.ximalaya.ting.android.live.conchugc.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.conchugc.entity.LuckyWinUserBean;

import java.util.List;

/**
 * <p>Gson type of a list of {@link LuckyWinUserBean}</p>
 */
class LuckyWinTypeToken extends TypeToken<List<LuckyWinUserBean>> {
}
