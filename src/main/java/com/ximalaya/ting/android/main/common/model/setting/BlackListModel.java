/*
 * Parses a paged JSON response into a list of user entries. BlackList.parse reads the data object,
 * takes its hasMore flag and hands each non-empty element of its lines array to
 * BlackListModel.parse, which fills one entry from that element's fields. Both parsers print the
 * stack trace and return null on malformed JSON, so callers must check for null.
 */
package com.ximalaya.ting.android.main.common.model.setting;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackListModel {

    public String avatar;
    public int gender;
    public String mainVoice;
    public String nickname;
    public long uid;
    public String voiceCharacter;

    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;


    /**
     * Missing keys take the optString, optInt and optLong defaults ("" or 0) instead of failing;
     * only unparseable text yields null.
     */
    public static BlackListModel parse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            BlackListModel user = new BlackListModel();
            user.avatar = jsonObject.optString("avatar");
            user.gender = jsonObject.optInt("gender");
            user.mainVoice = jsonObject.optString("mainVoice");
            user.nickname = jsonObject.optString("nickname");
            user.uid = jsonObject.optLong("uid");
            user.voiceCharacter = jsonObject.optString("voiceCharacter");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any gender other than 2 counts as male, so a missing key, which gives 0, returns true.
     */
    public boolean isMale() {
        return gender != GENDER_FEMALE;
    }

    /**
     * True only when both voice fields are empty; optString gives an empty string for absent keys,
     * so absent keys count as empty.
     */
    public boolean voiceTypeEmpty() {
        return TextUtils.isEmpty(mainVoice) && TextUtils.isEmpty(voiceCharacter);
    }

    public static class BlackList extends ArrayList<BlackListModel> {
        public boolean hasMore;

        public static BlackList parse(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                BlackList blackList = null;
                JSONObject object = jsonObject.optJSONObject("data");
                // A missing data object returns null, which callers can tell apart from the empty
                // list returned further down.
                if (object == null) return blackList;
                blackList = new BlackList();
                blackList.hasMore = object.optBoolean("hasMore");
                JSONArray array = object.optJSONArray("lines");
                if (array == null || array.length() <= 0) return blackList;
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    // optString turns each element into its string form, which the item parser
                    // reads again as JSON; elements that fail to parse are skipped instead of
                    // aborting the whole list.
                    String item = array.optString(index);
                    if (!TextUtils.isEmpty(item)) {
                        BlackListModel blackListModel = BlackListModel.parse(item);
                        if (blackListModel != null) {
                            blackList.add(blackListModel);
                        }
                    }
                }
                return blackList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
