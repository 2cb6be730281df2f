/*
 * Requests share text from the server through CommonRequestM. The response, parsed as
 * ShareTextTitleResult, is handed to a ShareTextCallback.
 */
package com.ximalaya.ting.android.host.manager.sharenew.sharecontent;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.HashMap;

public class ShareTextProvider implements IShareText {
    private HashMap<String, String> params;

    /**
     * Creates the map on the first call and returns that same instance afterwards, so callers can
     * add entries to it.
     */
    public HashMap<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }


    @Override
    public void getShareContent() {
        // The request parameters are built fresh on each call with fixed values rather than taken
        // from getParams.
        HashMap<String, String> map = new HashMap<>();
        map.put("srcType", "6");
        map.put("tpName", "qq");
        map.put("subType", "1010");
        map.put("srcId", "11219907");
        // ShareTextTitleResult.class matches the result type the callback is declared for.
        CommonRequestM.getShareContentConch(map, new ShareTextCallback(this), ShareTextTitleResult.class);
    }

}
