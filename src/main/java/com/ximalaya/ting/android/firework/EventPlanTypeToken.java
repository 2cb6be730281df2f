/*
 * Gson type token for an ArrayMap from String keys to EventPlanShowInfo, used to parse per-event
 * plan display info.
 */
package com.ximalaya.ting.android.firework;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.firework.model.EventPlanShowInfo;

/**
 * 事件信息解析类型
 */
class EventPlanTypeToken extends TypeToken<ArrayMap<String, EventPlanShowInfo>> {
	final FireworkApi api;

	EventPlanTypeToken(FireworkApi api) {
		this.api = api;
	}
}
