/*
 * Reads the required scope string and routes the request to the game's OpenListener, which answers
 * through success, passing null to b, or through fail, passing null to c.
 */
package org.egret.wx.open;

import org.egret.wx.c_2;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthorizePromise extends c_2 {

    public String scope;


    @Override
    public void a() {
        OpenListener listener = getGame().getOpenListener();
        if (listener != null) {
            listener.onAuthorize(this);
        } else {
            super.a();
        }
    }

    @Override
    public final void a(JSONObject data) throws JSONException {
        scope = data.getString("scope");
    }

    public void fail() {
        c(null);
    }

    public void success() {
        b(null);
    }

}
