/*
 * Hybrid web fragment that settles a pending payment when its view is torn down. newInstanceByUrl
 * packs "extra_url" and "show_title" into the arguments bundle. onDestroyView reads the promise
 * that PaymentModule keeps in a static weak reference and checks ICcbManager. It rejects the
 * promise when the flow has not moved on to isPayToCcb.
 */
package com.ximalaya.ting.android.reactnative.fragment;

import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.reactnative.modules.PaymentModule;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.ccbpay.ICcbManager;

import java.lang.ref.WeakReference;

public class ReactHybridFragment extends NativeHybridFragment {

    public static BaseFragment newInstanceByUrl(String url, boolean showTitleBar) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url",url);
        bundle.putBoolean("show_title",showTitleBar);
        return newInstance(bundle);
    }

    public static BaseFragment newInstance(Bundle args) {
        ReactHybridFragment fragment = new ReactHybridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        ICcbManager ccbManager = RouterServiceManager.getInstance().getService(ICcbManager.class);
        // 页面销毁时，若未转入建行支付，则以取消支付结束挂起的支付 promise
        WeakReference<Promise> promiseWeakReference = PaymentModule.promiseWeakReference;
        // Rejection needs all of these: the reference is set, the promise is not yet collected,
        // the manager has a callback, and isPayToCcb is false. It then rejects with code "false",
        // clears the static reference and calls ccbManager.clear(). If isPayToCcb is true, the
        // promise stays pending.
        if (promiseWeakReference != null && ccbManager != null) {
            Promise promise = promiseWeakReference.get();
            if (promise != null && ccbManager.getCallback() != null
                    && !ccbManager.getCallback().isPayToCcb()) {
                promise.reject(Boolean.FALSE.toString(), "取消支付");
                PaymentModule.promiseWeakReference = null;
                ccbManager.clear();
            }
        }
        // super runs after the payment check, once the promise has been settled.
        super.onDestroyView();
    }
}
