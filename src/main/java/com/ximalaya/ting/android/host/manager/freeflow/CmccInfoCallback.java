/*
 * Handles the card-info response for CMCCOperator. When the result code is 0 and the pcId is
 * non-empty, it caches the pcId in MMKV, starts the proxy-info request and sets the static
 * isRequestPhoneInfo flag. Errors, a null response and other codes are only logged, and unparsable
 * JSON is only printed.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONException;
import org.json.JSONObject;

class CmccInfoCallback implements FreeFlowService.IDataCallBack {


    final CMCCOperator operator;

    CmccInfoCallback(CMCCOperator operator) {
        this.operator = operator;
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.a(CMCCOperator.TAG, message);
    }

    @Override
    public void onSuccess(String response) {
        XmLogger2.a(CMCCOperator.TAG, "CMCCOperator.onSuccess  " + response);
        if (response == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultcode = jsonObject.optString("resultcode");
            if ("0".equals(resultcode)) {
                // 获取到了卡信息(开始请求cmcc)
                String pcid = jsonObject.optString("pcId");
                if (!TextUtils.isEmpty(pcid)) {
                    // The save must come first because requestCmccInfo reads the pcId back from
                    // the same MMKV key. The flag is set only after a pcId has been stored.
                    MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext())
                            .saveString("cmcc_listener_card_info", pcid);

                    operator.requestCmccInfo();
                    CMCCOperator.isRequestPhoneInfo = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
