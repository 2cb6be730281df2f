/*
 * Decides after a login check whether to load the page or go back.
 */
package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

class LoginCheckCallback extends BaseJsSdkAction.ActionCallback {
    final HybridView hybridView;
    final String url;

    LoginCheckCallback(HybridView hybridView, String url) {
        this.hybridView = hybridView;
        this.url = url;
    }

    @Override
    public void onResponse(NativeResponse response) {
        // Going back is the default. Only errno 0 with data whose isLogin is true loads the URL,
        // and the end-to-end start time is reset first. The data may be a JSONObject or text
        // parsed as JSON. A missing or non-boolean isLogin makes getBoolean throw, which is caught
        // and leads back.
        boolean shouldBack = true;
        if (response.getErrno() == 0L) {
            try {
                Object data = response.getData();
                if (data != null) {
                    JSONObject obj;
                    if (data instanceof JSONObject) {
                        obj = (JSONObject) data;
                    } else {
                        obj = new JSONObject(data.toString().trim());
                    }
                    if (obj.getBoolean("isLogin")) {
                        hybridView.setE2EStartTime(System.currentTimeMillis());
                        hybridView.doLoadUrl(url);
                        shouldBack = false;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (shouldBack) {
            hybridView.goBack();
        }
    }
}
