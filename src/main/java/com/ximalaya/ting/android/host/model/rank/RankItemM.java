/*
 * Builds a RankItem from a JSON string, reading its content type, id and title, and prints any
 * parse error.
 */
package com.ximalaya.ting.android.host.model.rank;

import com.ximalaya.ting.android.opensdk.model.ranks.RankItem;

import org.json.JSONObject;

public class RankItemM extends RankItem {
    /**
     * Missing keys give empty strings or 0. Invalid JSON leaves all three values unset.
     */
    public RankItemM(String json) {
        try {
            JSONObject object = new JSONObject(json);
            setContentType(object.optString("contentType"));
            setDataId(object.optLong("id"));
            setTitle(object.optString("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
