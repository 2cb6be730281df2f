/*
 * Handles the server reply to a reported share or invite behavior. A ret of 0 refreshes points,
 * shows the points earned as a toast and saves a timestamp under the key for the type. A ret of -1
 * shows the server message as a toast, and any other ret is logged. Failed replies are posted
 * again through postBehavior while the shared ShareRecord allows it.
 */
package com.ximalaya.ting.android.host.manager.account;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.json.JSONObject;

class ScoreRewardCallback implements IDataCallBack<String> {
  final ScoreManage manager;
  final int type;
  final ScoreManage.ShareRecord state;
  final String content;

  ScoreRewardCallback(ScoreManage manager, int type, ScoreManage.ShareRecord state, String content) {
    this.manager = manager;
    this.type = type;
    this.state = state;
    this.content = content;
  }

  @Override
  public void onSuccess(String data) {
    XmLogger2.debug(ScoreManage.TAG, "the success response is:" + data);
    try {
      JSONObject json = new JSONObject(data);
      boolean isSuccess = false;
      if (json.optInt("ret") == 0) {
        isSuccess = true;
        int point = json.optInt("point");
        manager.requestPoints();
        manager.showToast("获得" + point + "积分");
        // Types 4 and 100 share the invite_wx key; a type not listed saves no timestamp.
        switch (type) {
          case 1:
            manager.saveTimestamp("share_wx_group");
            break;
          case 3:
            manager.saveTimestamp("share_qzone");
            break;
          case 2:
            manager.saveTimestamp("share_sina_wb");
            break;
          case 4:
            manager.saveTimestamp("invite_wx");
            break;
          case 100:
            manager.saveTimestamp("invite_wx");
            break;
        }
      } else {
        if (json.optInt("ret") == -1) {
          manager.showToast(json.optString("msg"));
        } else {
          XmLogger2.error("ScoreManager", data);
        }
      }
      // retry the report while attempts remain
      if (!isSuccess && state.limit < state.count) {
        // Example: with limit 0 and count 3, failed replies retry with limit 1, 2 and 3; after
        // that, limit < count is false and retries stop. A JSON parse error skips this step.
        state.limit++;
        manager.postBehavior(type, content, state);
      }
    } catch (Exception e) {
      XmLogger2.error(ScoreManage.TAG, "json转化错误:" + e.getMessage());
    }

  }

  @Override
  public void onError(int errorCode, String message) {
    XmLogger2.error(ScoreManage.TAG, "网络错误:" + message);
  }
}
