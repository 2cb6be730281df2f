/*
 * Hosts a React Native view for a fragment and holds the fragment and an optional load-error
 * interceptor only through weak references. Tips go to the interceptor first. Otherwise the base
 * view shows them through the LoadingStateAdapter from createTipView, which reports them to the
 * same fragment.
 */
package com.ximalaya.ting.android.reactnative.widgets;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.reactnative.widgets.TipView2;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFragmentRouter;

import java.lang.ref.WeakReference;

public class ReactLayout extends XMReactView {
    /**
     * Package-private so that LoadingStateAdapter can read the fragment directly.
     */
    WeakReference<BaseFragment2> fragmentRef;
    private WeakReference<IRNFragmentRouter.ILoadBundleErrorInterceptor> interceptorRef;

    public ReactLayout(@NonNull Context context, BaseFragment2 fragment, IRNFragmentRouter.ILoadBundleErrorInterceptor interceptor) {
        super(context);
        fragmentRef = new WeakReference<>(fragment);
        if(interceptor != null) {
            interceptorRef = new WeakReference<>(interceptor);
        }
    }

    @Override
    public void showTip(String tip) {
        IRNFragmentRouter.ILoadBundleErrorInterceptor interceptor = interceptorRef == null ? null : interceptorRef.get();
        // An interceptor that returns true has handled the error, and the default tip is skipped;
        // getFragment may pass null once the fragment is gone.
        if (interceptor != null && interceptor.onLoadError(getFragment())) {
            return;
        }
        super.showTip(tip);
    }

    @Override
    protected TipView2 createTipView() {
        return new LoadingStateAdapter(this);
    }

    public BaseFragment2 getFragment() {
        return fragmentRef.get();
    }
}
