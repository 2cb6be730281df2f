/*
 * Parses the recording-sentence response into a VoiceRecordTxtList when the top-level object has a
 * data key, and otherwise returns null.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

import org.json.JSONObject;

final class VoiceRecordTxtListCallback implements CommonRequestM.IRequestCallBack<VoiceRecordTxtList> {
    @Override
    public VoiceRecordTxtList success(String s) throws Exception {
        VoiceRecordTxtList result = null;
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("data")) {
            result = new Gson().fromJson(jsonObject.optString("data"), VoiceRecordTxtList.class);
            // Stores the full raw response string, not just the data part, on the parsed list.
            result.json = s;
        }
        return result;
    }
}
