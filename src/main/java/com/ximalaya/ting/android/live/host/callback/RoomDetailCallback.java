/*
 * Creates a PersonalLive from the text of the response's "data" field without looking at "ret". An
 * empty response, a missing "data" field or unparseable JSON all yield null.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.detail.PersonalLive;

import org.json.JSONException;
import org.json.JSONObject;

final class RoomDetailCallback implements CommonRequestM.IRequestCallBack<PersonalLive> {
    @Override
    public PersonalLive success(String response) {
        if (TextUtils.isEmpty(response)){
            return null;
        }
        PersonalLive room = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                // optString hands over an object value as its JSON text, and PersonalLive parses
                // that text itself.
                room = new PersonalLive(jsonObject.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return room;
    }
}
