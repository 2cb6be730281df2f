/*
 * Lets a hybrid page subscribe to account changes. doAction keeps one WatchAccountListener per
 * container in listenerMap and registers it with the account manager. That listener then pushes
 * the payload to the page on each login, logout or user change until onDestroy or reset removes
 * the registration.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class WatchAccountAction extends BaseAccountAction {
    /**
     * Weakly keyed by container, so the map does not keep a page alive, and it holds at most one
     * listener per container.
     */
    private WeakHashMap<IHybridContainer, ILoginStatusChangeListener> listenerMap = new WeakHashMap<>();

    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String moduleName) {
        super.doAction(container, data, callback, component, moduleName);

        // A repeat call for the same container reuses the stored listener, which keeps the
        // callback of the first call, and adds it to the manager again.
        ILoginStatusChangeListener iLoginStatusChangeListener = listenerMap.get(container);
        if (iLoginStatusChangeListener == null) {
            iLoginStatusChangeListener = new WatchAccountListener(this, callback);
            listenerMap.put(container, iLoginStatusChangeListener);
        }
        // Unlike GetUserInfoAction, nothing is sent back now; the page hears only from later
        // account events.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(iLoginStatusChangeListener);
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        if (listenerMap.get(container) != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(listenerMap.remove(container));
        }
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        // 移除该容器遗留的监听器
        if (listenerMap.get(container) != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(listenerMap.remove(container));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
