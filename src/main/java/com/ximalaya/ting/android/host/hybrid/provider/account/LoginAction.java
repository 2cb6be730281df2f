/*
 * Starts a fresh login for a hybrid page and reports the outcome. doAction logs out any current
 * user, then waitForLogin opens the login screen and keeps one LoginResultListener per container
 * in listenerMap. It registers that listener with the account manager and adds a lifecycle
 * listener as a second path. A login event answers through LoginResultListener; on a resume after
 * a pause, the lifecycle listener answers from the current login state. onDestroy unregisters
 * whatever listener is still held for the container.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class LoginAction extends BaseAccountAction {
    /**
     * Weak keys let a container be collected without this map keeping it alive. The map is
     * package-visible so LoginResultListener can remove its own entry.
     */
    WeakHashMap<IHybridContainer, ILoginStatusChangeListener> listenerMap = new WeakHashMap<>();


    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String moduleName) {
        super.doAction(container, data, callback, component, moduleName);
        // Logging out first means the page always goes through a new login, even when a user is
        // already signed in.
        if (UserInfoMannage.hasLogined()) {
            UserInfoMannage.logOut(container.getActivityContext());
        }
        waitForLogin(container, data, callback);
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        // Removing the listener from the manager as well as from the map keeps a later login from
        // calling back into a destroyed page.
        if (listenerMap.get(container) != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(listenerMap.remove(container));
        }
    }

    private void waitForLogin(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback) {
        // Reuses a listener already stored for this container, so a repeated call registers the
        // same object again rather than a second one. That object keeps the callback of the first
        // call.
        ILoginStatusChangeListener iLoginStatusChangeListener = listenerMap.get(container);
        if (iLoginStatusChangeListener == null) {
            iLoginStatusChangeListener = new LoginResultListener(this, callback, container);
            listenerMap.put(container, iLoginStatusChangeListener);
        }
        // The login screen is opened first, and the listener for the login event is added right
        // after.
        UserInfoMannage.gotoLogin(container.getActivityContext());
        UserInfoMannage.getInstance().addLoginStatusChangeListener(iLoginStatusChangeListener);
        // A new lifecycle listener is registered on every call. The paused flag is set when the
        // page leaves for the login screen, and finished limits this listener to a single answer.
        container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {
            private boolean paused;
            private boolean finished;

            @Override
            public void onPause() {
                paused = true;
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Acts only on a resume that follows a pause, and only once. For example, a user
                // who backs out of the login screen without signing in comes back with hasLogined
                // false and gets a fail response.
                if (paused && !finished) {
                    if (!UserInfoMannage.hasLogined()) {
                        callback.respond(NativeResponse.fail());
                    } else {
                        callback.respond(NativeResponse.success(getAccountCallBackParams(UserInfoMannage.getInstance().getUser())));
                    }
                    // Drops the container's map entry and unregisters the listener that was stored
                    // for it, then marks this lifecycle listener as done.
                    UserInfoMannage.getInstance().removeLoginStatusChangeListener(listenerMap.remove(container));
                    paused = false;
                    finished = true;
                }
            }
        });
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
