/*
 * Base result for share-text responses. fillJson reads ret, msg, content and title from a JSON
 * string, then calls parseExtra so subclasses can pull further keys from the same object.
 */
package com.ximalaya.ting.android.host.manager.sharenew.sharecontent;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTextResult implements CommonRequestM.IJsonMode {
    public int ret;
    public String msg;
    public String content;
    public String title;


    /**
     * The opt methods do not throw: a missing key gives 0 for ret and an empty string for the text
     * fields. Only JSON that cannot be parsed reaches the catch, and then no field changes and the
     * raw string is logged with the class name.
     */
    @Override
    public void fillJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            ret = obj.optInt("ret");
            msg = obj.optString("msg");
            content = obj.optString("content");
            title = obj.optString("title");
            parseExtra(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            XmLogger2.logError("xm_conch", getClass().getSimpleName() + " fillJson " + json);
        }
    }

    /**
     * Hook that runs after the base fields are set. It does nothing here, and the subclasses call
     * super before reading their own keys.
     */
    protected void parseExtra(JSONObject obj) {

    }
}
