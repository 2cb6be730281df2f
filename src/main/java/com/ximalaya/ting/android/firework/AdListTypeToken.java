/*
 * Gson type token for List<AdModel>, whose getType() lets AdLoadCallback parse the ad list the
 * server returns.
 */
package com.ximalaya.ting.android.firework;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.firework.model.AdModel;

import java.util.List;

/**
 * 广告列表数据类型
 */
class AdListTypeToken extends TypeToken<List<AdModel>> {
	final AdLoadCallback outer;

	AdListTypeToken(AdLoadCallback outer) {
		this.outer = outer;
	}
}
