/*
 * Turns a response body into the string at data.code, returning an empty string when the body has
 * no data object.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class GameCodeParser implements CommonRequestM.IRequestCallBack<String> {
	GameCodeParser() {
	}

	@Override
	public String success(String responseBody) throws Exception {
		// Malformed JSON makes this constructor throw JSONException, which success declares. A
		// body like {"data":{"code":"abc"}} yields "abc", while {"ret":0} yields "".
		JSONObject result = new JSONObject(responseBody).optJSONObject("data");
		return result != null ? result.optString("code") : "";
	}

}
