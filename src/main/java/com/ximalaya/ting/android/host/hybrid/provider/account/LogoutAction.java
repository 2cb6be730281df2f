/*
 * Logs the current user out for a hybrid page and answers when the logout is seen. With a user
 * logged in, doAction registers a LogoutResultListener kept per container in listenerMap and calls
 * logOut, and that listener sends the response. With no user logged in, it shows a toast and
 * succeeds at once. onDestroy unregisters a listener still held for the container.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class LogoutAction extends BaseAccountAction {
    /**
     * Weakly keyed by container and package-visible so LogoutResultListener can clear its own
     * entry after answering.
     */
    WeakHashMap<IHybridContainer, ILoginStatusChangeListener> listenerMap = new WeakHashMap<>();

    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String moduleName) {
        super.doAction(container, data, callback, component, moduleName);
        // The listener is added before logOut so it is already registered when the logout is
        // carried out.
        if (UserInfoMannage.hasLogined()) {
            ILoginStatusChangeListener iLoginStatusChangeListener = listenerMap.get(container);
            if (iLoginStatusChangeListener == null) {
                iLoginStatusChangeListener = new LogoutResultListener(this, callback, container);
                listenerMap.put(container, iLoginStatusChangeListener);
            }
            UserInfoMannage.getInstance().addLoginStatusChangeListener(iLoginStatusChangeListener);
            UserInfoMannage.logOut(container.getActivityContext());
        } else {
            // Not being logged in is answered with a plain success, not a failure, after the
            // unlogged hint is shown.
            CustomToast.showToast(R.string.host_text_unlogin_hint);
            NativeResponse response = NativeResponse.success();
            callback.respond(response);
        }
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        if (listenerMap.get(container) != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(listenerMap.remove(container));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
