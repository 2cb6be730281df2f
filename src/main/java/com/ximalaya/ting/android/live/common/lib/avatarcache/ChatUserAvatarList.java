package com.ximalaya.ting.android.live.common.lib.avatarcache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The avatars of one batch query, in the order the server returns them.
 */
public class ChatUserAvatarList extends ArrayList<AvatarM> {

    /**
     * Reads {"ret":0,"data":[{"uid":..,"smallLogo":..},..]}. A ret other than 0 throws, so the
     * request reports an error; a missing data array gives an empty list.
     */
    public static ChatUserAvatarList parseList(String responseData) throws JSONException {
        JSONObject object = new JSONObject(responseData);
        int ret = object.optInt("ret", -1);
        if (ret != 0) {
            throw new JSONException("ret " + ret + ": " + object.optString("msg"));
        }
        ChatUserAvatarList list = new ChatUserAvatarList();
        JSONArray data = object.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    list.add(new AvatarM(item.toString()));
                }
            }
        }
        return list;
    }
}
