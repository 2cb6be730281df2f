/*
 * Turns the outcome of an H5 payment into feedback on the page. It dismisses the module's pay
 * dialog, shows the success or fail result dialog, and sends a URL-encoded ret/msg JSON to the
 * callback name saved by startH5Pay. A ret of 0 counts as success and also notifies the fragment's
 * pay-success listener, if one is set.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class PayDialogResultCallback implements IDataCallBack<JSONObject> {
    final JSPayModule module;

    PayDialogResultCallback(JSPayModule module) {
        this.module = module;
    }

    @Override
    public void onError(int i, String s) {
        try {
            module.h5PayDialog.dismissAllowingStateLoss();
            module.showFailDialog();
            JSONObject resultJson = new JSONObject();
            // An empty server message is replaced with a fixed fallback text; on this error path
            // the JSON is encoded only once.
            resultJson.put("msg", TextUtils.isEmpty(s) ? "服务端异常" : s);
            resultJson.put("ret", -1);
            String jsonResult = URLEncoder.encode(resultJson.toString(), "UTF-8");

            module.doJsCallback(jsonResult, module.mParentFragment.getCallbackName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        // ret stays -1 when result is null, so the fallback-message check below treats a missing
        // result as a failure.
        int ret = -1;
        String msg = "";

        module.h5PayDialog.dismissAllowingStateLoss();
        if (result != null) {
            ret = result.optInt("ret");
            msg = result.optString("msg");
            if (ret == 0) {
                if (module.mParentFragment.getPayQuoraCallback() != null) {
                    module.mParentFragment.getPayQuoraCallback().paySuccess();
                }
                module.showSuccessDialog();
            } else {
                module.showFailDialog();
            }
        } else {
            module.showFailDialog();
        }

        try {
            if (result == null) {
                result = new JSONObject();
                result.put("ret", -1);
                result.put("msg", "支付异常");
            }

            // A failed result with no message gets the fixed fallback text; for example, {"ret":2}
            // gains a msg, while a result with ret 0 is sent unchanged.
            if (ret != 0 && TextUtils.isEmpty(result.optString("msg"))) {
                result.put("msg", "支付异常");
            }

            // The JSON is encoded twice, so a quote becomes %22 and then %2522; a single decode on
            // the page side still leaves %22.
            String jsonResult = URLEncoder.encode(result.toString(), "UTF-8");
            jsonResult = URLEncoder.encode(jsonResult, "UTF-8");
            module.doJsCallback(jsonResult, module.mParentFragment.getCallbackName());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
