/*
 * Gives the account actions a shared way to turn the login state into the JSON object sent back to
 * the page, and turns the run-loop statistic off for them.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAccountAction extends BaseAction {
    /**
     * Fields are filled only when the manager reports a login and the model is non-null: isLogin
     * true, uid, imgUrl, token and nickName. Otherwise, including a null model while logged in,
     * the object holds only isLogin false. A JSONException is printed, and the partly filled
     * object is still returned.
     */
    protected JSONObject getAccountCallBackParams(LoginInfoModelNew loginInfoModelNew) {
        JSONObject json = new JSONObject();
        if (UserInfoMannage.hasLogined() && loginInfoModelNew != null) {
            try {
                json.put("isLogin", true);
                json.put("uid", loginInfoModelNew.getUid());
                json.put("imgUrl", loginInfoModelNew.getMobileSmallLogo());
                json.put("token", loginInfoModelNew.getToken());
                json.put("nickName", loginInfoModelNew.getNickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                json.put("isLogin", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
