/*
 * Parses a card-adding request into an array of CardForAdd entries and routes it to the game's
 * OpenListener, which answers with per-card results or a failure. Each entry's cardExt may arrive
 * as a nested JSON object or as a string, and it is stored as a string either way. success
 * serialises the result array under the key cardList and passes it to super.b; fail passes null to
 * c.
 */
package org.egret.wx.open;

import org.egret.wx.c_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddCardPromise extends c_2 {

    public static class CardExt {
        public String code;
        public String openid;
        public long timestamp;
        public String nonce_str;
        public long fixed_begintimestamp;
        public String outer_str;
        public String signature;

        /**
         * A JSONException from put is only printed, and the partly filled object is still
         * returned; a null String field leaves its key out, because org.json's put with a null
         * value removes the mapping.
         */
        public JSONObject toJson() {
            JSONObject e = new JSONObject();
            try {
                e.put("code", code);
                e.put("openid", openid);
                e.put("timestamp", timestamp);
                e.put("nonce_str", nonce_str);
                e.put("fixed_begintimestamp", fixed_begintimestamp);
                e.put("outer_str", outer_str);
                e.put("signature", signature);
            } catch (JSONException e0) {
                e0.printStackTrace();
            }
            return e;
        }
    }

    public static class CardForAdd {
        public String cardId;
        public String cardExt;

        /**
         * Private, so entries are only built by the parsing in a(JSONObject).
         */
        private CardForAdd() {}
    }

    public static class CardForAddResult {
        public String code;
        public String cardId;
        public String cardExt;
        public boolean isSuccess;

        public JSONObject toJson() {
            JSONObject e = new JSONObject();
            try {
                e.put("code", code);
                e.put("cardId", cardId);
                e.put("cardExt", cardExt);
                e.put("isSuccess", isSuccess);
            } catch (JSONException e0) {
                e0.printStackTrace();
            }
            return e;
        }
    }


    public CardForAdd[] cardList;


    @Override
    public void a() {
        OpenListener listener = getGame().getOpenListener();
        if (listener != null) {
            listener.onAddCard(this);
        } else {
            super.a();
        }
    }

    @Override
    public void a(JSONObject data) throws JSONException {
        // getJSONArray throws JSONException instead of returning null when cardList is absent or
        // not an array; that exception leaves this method, and cardList keeps whatever value it
        // held before.
        JSONArray jsonarray = data.getJSONArray("cardList");
        if (jsonarray != null) {
            cardList = new CardForAdd[jsonarray.length()];
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject item = jsonarray.getJSONObject(i);
                CardForAdd cfa = new CardForAdd();
                cfa.cardId = item.getString("cardId");
                // optJSONObject returns null for the string form, which getString then reads; a
                // missing cardExt makes getString throw. Example: "cardExt":{"a":1} is stored as
                // the text {"a":1}.
                JSONObject ext = item.optJSONObject("cardExt");
                if (ext != null) {
                    cfa.cardExt = ext.toString();
                } else {
                    cfa.cardExt = item.getString("cardExt");
                }
                cardList[i] = cfa;
            }
        }
    }

    public void fail() {
        c(null);
    }

    public void success(CardForAddResult[] cardList) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray jsonarray = new JSONArray();
            // Null arrays and null entries are skipped, so the reply always carries a cardList
            // array, which may be empty.
            if (cardList != null) {
                for (CardForAddResult result : cardList) {
                    if (result != null) {
                        jsonarray.put(result.toJson());
                    }
                }
            }
            obj.put("cardList", jsonarray);
            super.b(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
