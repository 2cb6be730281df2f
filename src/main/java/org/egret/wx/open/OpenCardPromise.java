/*
 * Parses a card-opening request into an array of cardId and code pairs and routes it to the game's
 * OpenListener, which reports through success or fail; both pass null onward.
 */
package org.egret.wx.open;

import org.egret.wx.c_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenCardPromise extends c_2 {

    public static class CardForOpen {
        public String cardId;
        public String code;

        private CardForOpen() {}
    }


    public CardForOpen[] cardList;


    @Override
    public void a() {
        OpenListener listener = getGame().getOpenListener();
        if (listener != null) {
            listener.onOpenCard(this);
        } else {
            super.a();
        }
    }

    @Override
    public void a(JSONObject data) throws JSONException {
        JSONArray jsonarray = data.getJSONArray("cardList");
        if (jsonarray != null) {
            cardList = new CardForOpen[jsonarray.length()];
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject item = jsonarray.getJSONObject(i);
                CardForOpen cfo = new CardForOpen();
                // Both fields are required: getString throws JSONException at the first item that
                // lacks one. The array is already assigned by then, so it keeps null slots from
                // that index on.
                cfo.cardId = item.getString("cardId");
                cfo.code = item.getString("code");
                cardList[i] = cfo;
            }
        }
    }

    public void fail() {
        c(null);
    }

    public void success() {
        b(null);
    }

}
