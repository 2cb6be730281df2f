/*
 * JS login action. A logged-in user gets the account fields at once; otherwise the login screen
 * opens and one login status listener per container is kept in a map. A lifecycle listener waits
 * for the page to pause and then resume. When the page asked for control, it then replies with a
 * cancel failure or the account fields, and it unregisters the login listener. reset gives back
 * handling of the back key, and onDestroy unregisters any login listener still held.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class JsSdkLoginAction extends BaseJsSdkAccountAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }
    /**
     * Keyed by container so repeated login requests from one page reuse one listener.
     * Package-visible because LoginStatusListener removes its own entry.
     */
    WeakHashMap<IHybridContainer, ILoginStatusChangeListener> listeners = new WeakHashMap<>();
    @Override
    public void doAction(final IHybridContainer container, JSONObject args, final BaseJsSdkAction.ActionCallback callback, Component comp, String path) {
        super.doAction(container, args, callback, comp, path);
        // 已登录直接返回用户信息，否则跳转登录
        if (UserInfoMannage.hasLogined()) {
            // Passing false leaves isLogin and isNew out of the reply.
            getAccountCallBackParams(container, callback, false);
        } else {
            startLogin(container, args, callback);
        }

    }

    /**
     * One flag per action instance. startLogin resets it, and the resume handler sets it so the
     * control reply is sent at most once.
     */
    private boolean callbackHandled;
    private void startLogin(final IHybridContainer container, JSONObject args, final BaseJsSdkAction.ActionCallback callback) {
        ILoginStatusChangeListener loginStatusChangeListener = listeners.get(container);
        if (loginStatusChangeListener == null) {
            loginStatusChangeListener = new LoginStatusListener(this, container);
            listeners.put(container, loginStatusChangeListener);
        }
        // halfScreen picks login mode 1 over 2 for gotoLogin. Only when control is true does this
        // path send the page a reply after login returns.
        final boolean halfScreen = args.optBoolean("halfScreen", false);
        final boolean control = args.optBoolean("control", false);

        if (control) {
            NativeHybridFragment fragment = (NativeHybridFragment) container.getAttachFragment();
            if (fragment != null) {
                // Takes over back handling for the page; reset undoes this with handleBack(false).
                fragment.handleBack(true);
            }
        }
        callbackHandled = false;
        if (container != null) {
            // The page URL is stored in the static fromLoginUrl before the login screen opens.
            UserInfoMannage.fromLoginUrl = container.getWebViewLoadedUrl();
            final ILoginStatusChangeListener finalLoginStatusChangeListener = loginStatusChangeListener;
            UserInfoMannage.gotoLogin(container.getActivityContext(), halfScreen ? 1 : 2);
            UserInfoMannage.getInstance().addLoginStatusChangeListener(finalLoginStatusChangeListener);
            // The login screen covering the page causes onPause, and coming back causes onResume.
            // Example: login opens, so paused becomes true; the user backs out, and onResume sees
            // paused true and finished false. With control set and nobody logged in, the page gets
            // failure -1 with a user-cancelled message. finished makes only that first return act.
            container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener(){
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
                    if (paused && !finished) {
                        if (control && !callbackHandled) {
                            callbackHandled = true;
                            if (!UserInfoMannage.hasLogined()) {
                                callback.respond(NativeResponse.fail(-1L, "用户取消登录"));
                            } else {
                                getAccountCallBackParams(container, callback, false);
                            }
                        }
                        // Unregisters the listener and drops its entry, unless LoginStatusListener
                        // already did so on login.
                        if (listeners.get(container) != null) {
                            UserInfoMannage.getInstance().removeLoginStatusChangeListener(listeners.remove(container));
                        }
                        paused = false;
                        finished = true;
                    }
                }
            });
        }
    }

    @Override
    public void reset(IHybridContainer container) {
        // Restores default back handling before the base reset runs.
        NativeHybridFragment fragment = (NativeHybridFragment) container.getAttachFragment();
        if (fragment != null) {
            fragment.handleBack(false);
        }
        super.reset(container);
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        // remove returns the mapped listener, so unregistering and dropping the entry happen in
        // one step.
        if (listeners.get(container) != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(listeners.remove(container));
        }
    }

}
