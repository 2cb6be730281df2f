/*
 * Handles the share-token reply, then reports the behavior with that token through ScoreManage.
 * restCount defaults to 0, so a ret other than 0 or an unparsable body still leads to
 * reportBehaviorWithToken with the default token. Only a negative rest shows the "no share rewards
 * left" toast. Network errors are only logged.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

class ShareTokenCallback implements IDataCallBack<String> {
  final ScoreManage manager;
  final int type;

  ShareTokenCallback(ScoreManage manager, int type) {
    this.manager = manager;
    this.type = type;
  }

  @Override
  public void onSuccess(String data) {
    XmLogger2.debug(ScoreManage.TAG, "the success response is:" + data);
    String token = "";
    int restCount = 0;
    try {
      JSONObject json = new JSONObject(data);
      if (json.optInt("ret") == 0) {
        token = json.optString("token");
        restCount = json.optInt("rest");
      }
    } catch (Exception e) {
      XmLogger2.error(ScoreManage.TAG, "json转化错误:" + e.getMessage());
    }
    if (restCount >= 0) {
      manager.reportBehaviorWithToken(type, token);
    } else {
      manager.showToast("亲，您的分享获得积分的次数木有了~");
    }
  }

  @Override
  public void onError(int errorCode, String message) {
    XmLogger2.debug(ScoreManage.TAG, "网络错误:" + message);
  }
}
