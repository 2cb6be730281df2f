/*
 * Opens the registration screen for a hybrid page when no user is logged in. It answers the page
 * right away instead of waiting for a registration to finish.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class RegisterAction extends BaseAccountAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String moduleName) {
        super.doAction(container, data, callback, component, moduleName);
        if (!UserInfoMannage.hasLogined()) {
            // The attached fragment is cast to BaseFragment2, and the register fragment is fetched
            // through the main action router. Any exception from either step, such as a failed
            // cast, is answered with fail and returns here, so success is sent only after
            // startFragment returned.
            try {
                ((BaseFragment2) container.getAttachFragment()).startFragment
                        (Router.getMainActionRouter().getFragmentAction().newRegisterFragment());
            } catch (Exception e) {
                callback.respond(NativeResponse.fail());
                e.printStackTrace();
                return;
            }
            callback.respond(NativeResponse.success());
        } else {
            CustomToast.showToast(R.string.host_text_register_but_logined_fail);
            // A logged-in user gets a toast and still a success response, whose data is a fixed
            // text message.
            callback.respond(NativeResponse.success("当前已登录"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
