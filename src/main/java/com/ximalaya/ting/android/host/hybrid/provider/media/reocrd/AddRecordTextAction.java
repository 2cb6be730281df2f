/*
 * Opens the record-track screen for a hybrid page after checking its two string parameters, or
 * sends the user to log in first. Each path answers the page through the callback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class AddRecordTextAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component component, String function) {
        super.doAction(container, params, callback, component, function);

        // The "url" value is used as the track title. optString gives an empty string for a
        // missing key, so a missing key is caught by the check below.
        String trackTitle = params.optString("url");
        String id = params.optString("id");
        if (TextUtils.isEmpty(trackTitle) || TextUtils.isEmpty(id)) {
            callback.respond(NativeResponse.fail(-1L, "参数异常"));
            return;
        }

        if (UserInfoMannage.hasLogined()) {
            // The cast assumes the attached fragment is a BaseFragment2. A failed cast or a router
            // error lands in the catch and is reported as a plain failure.
            try {
                ((BaseFragment2) container.getAttachFragment()).startFragment(
                        Router.getRecordActionRouter().getFragmentAction().newRecordTrackFragment(trackTitle,
                                2, id, ""));
                callback.respond(NativeResponse.success());
            } catch (Exception e) {
                e.printStackTrace();
                callback.respond(NativeResponse.fail());
            }
        } else {
            // The request is not retried after login. The page gets code -1 and must call again.
            UserInfoMannage.gotoLogin(container.getActivityContext());
            callback.respond(NativeResponse.fail(-1L, "请先登录"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
