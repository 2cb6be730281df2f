/*
 * Reads the sync point returned by a delete-cloud request. The "data" field holds a nested JSON
 * object as text, whose "syncPoint" string is converted to the returned long; -1 covers every
 * other outcome.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

class DeleteCloudCallBack implements IRequestCallBack<Long> {
    final CommonRequestM requestManager;
    DeleteCloudCallBack(CommonRequestM requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public Long success(String response) throws Exception {
        XmLogger2.info("deleteCloud", "" + response);
        try {
            // An empty body, empty "data" or empty "syncPoint" all fall through to -1 without
            // throwing.
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                String data = json.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    String syncPoint = dataJson.optString("syncPoint");
                    if (!TextUtils.isEmpty(syncPoint)) {
                        return Long.parseLong(syncPoint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1L;

    }

}
