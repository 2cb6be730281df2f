/*
 * Runs on the UI thread after WeChat reports a papay return. It swaps the current top fragment for
 * a NativeHybridFragment that loads the entrust result URL, passed under the "extra_url" key.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.payment;

import android.os.Bundle;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

class EntrustResultRunnable implements Runnable {
    final WeixinPapayResultListener listener;

    EntrustResultRunnable(WeixinPapayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Replace the top fragment with the contract result page
        if (listener.container.getActivityContext() instanceof MainActivity) {
            ((MainActivity) listener.container.getActivityContext()).removeTopFramentFromManageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", UrlConstants.getInstanse().getWebOfEntrustResult());
            ((MainActivity) listener.container.getActivityContext()).startFragment(NativeHybridFragment.class, bundle);
        }
    }
}
