/*
 * Adapts the generic js-sdk action hooks to hybrid containers. For an IHybridContainer, doAction,
 * onDestroy and reset each call an overload that receives the hybrid container, and doAction also
 * passes its component and page. For other containers only the base callback bookkeeping runs.
 */
package com.ximalaya.ting.android.hybridview.provider;

import androidx.annotation.CallSuper;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.component.Component;

import org.json.JSONObject;

public abstract class BaseAction extends BaseJsSdkAction {

    /**
     * 是否需要统计页面加载耗时
     */
    protected abstract boolean needStatRunloop();

    @CallSuper
    @Override
    public void doAction(IJsSdkContainer container, JSONObject args, ActionCallback callback, String currentUrl) {
        // The base call comes first, so the callback is tracked and the lifecycle listener
        // registered before subclass work can respond or be cancelled.
        super.doAction(container, args, callback, currentUrl);

        if (container instanceof IHybridContainer) {
            IHybridContainer containerView = (IHybridContainer) container;
            // The component and page are read from the container at call time and handed to the
            // subclass overload.
            doAction(containerView, args, callback, containerView.getComp(), containerView.getCompPage());
        }
    }

    @CallSuper
    public void doAction(IHybridContainer containerView, JSONObject args, ActionCallback callback, Component component, String compPage) {

    }

    @Override
    public void onDestroy(IJsSdkContainer container) {
        // The subclass hook runs only for an IHybridContainer, and it runs
        // before the base class drops the callbacks.
        if (container instanceof IHybridContainer) {
            onDestroy((IHybridContainer) container);
        }
        super.onDestroy(container);
    }

    @CallSuper
    public void onDestroy(IHybridContainer container) {
    }

    @Override
    public void reset(IJsSdkContainer container) {
        // Same order as onDestroy: the subclass hook runs first, then the base class cancels and
        // drops this container's callbacks.
        if (container instanceof IHybridContainer) {
            reset((IHybridContainer) container);
        }
        super.reset(container);
    }

    @CallSuper
    public void reset(IHybridContainer container) {
    }

}
