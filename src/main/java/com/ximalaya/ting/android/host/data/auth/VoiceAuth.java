/*
 * Parses a JSON response into a VoiceAuth. Fields are read from the nested "data" object using opt
 * defaults (0, "", false), and the raw text is kept in json. Null is returned for empty input, a
 * missing "data" object or malformed JSON. parse never sets tab_id or static_tab_id.
 */
package com.ximalaya.ting.android.host.data.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceAuth {

    public int gender;
    public String nickName;
    public long uid;
    public boolean uploadVoice;
    public String jumpUrl;
    public String myPageUrl;
    public boolean refuseDisturb;
    public int tab_id;
    public static int static_tab_id;
    public String json;

    /**
     * For example, {"data":{"uid":5}} yields uid 5, gender 0, nickName "" and uploadVoice false,
     * with json holding the full input string.
     */
    public static VoiceAuth parse(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject main = new JSONObject(json);
            JSONObject data = main.optJSONObject("data");
            if (data != null) {
                VoiceAuth voiceAuth = new VoiceAuth();
                voiceAuth.gender = data.optInt("gender");
                voiceAuth.nickName = data.optString("nickname");
                voiceAuth.uid = data.optLong("uid");
                voiceAuth.uploadVoice = data.optBoolean("uploadVoice");
                voiceAuth.jumpUrl = data.optString("jumpUrl");
                voiceAuth.myPageUrl = data.optString("myPageUrl");
                voiceAuth.refuseDisturb = data.optBoolean("refuseDisturb");
                voiceAuth.json = json;
                return voiceAuth;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The output includes the whole raw json string and tab_id, but not static_tab_id.
     */
    @Override
    public String toString() {
        return "VoiceAuth{" +
                "gender=" + gender +
                ", nickName='" + nickName + '\'' +
                ", uid=" + uid +
                ", uploadVoice=" + uploadVoice +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", myPageUrl='" + myPageUrl + '\'' +
                ", refuseDisturb=" + refuseDisturb +
                ", tab_id=" + tab_id +
                ", json='" + json + '\'' +
                '}';
    }
}
