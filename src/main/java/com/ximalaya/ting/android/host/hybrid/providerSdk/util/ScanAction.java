/*
 * Opens the app's QR-code scan screen from a web page and delivers the scan result to the JS
 * caller later, through ScanCallback. It only works when the container is attached to a
 * HybridFragment, because that fragment starts the page for a result.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.hybrid.HybridFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class ScanAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String moduleName) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        Fragment fragment = iHybridContainer.getAttachFragment();
        // Any other fragment, or no fragment at all, fails at once.
        if (fragment == null || !(fragment instanceof HybridFragment)) {
            actionCallback.respond(NativeResponse.fail());
        } else {
            HybridFragment hybridFragment = (HybridFragment) fragment;
            Intent intent = new Intent();
            try {
                // The scan fragment comes from the main action router; if the router lookup
                // throws, the error is logged and the page gets a failure.
                intent.putExtra("_fragment", Router.getMainActionRouter().getFragmentAction().getQrCodeScanFragment());
                intent.putExtra("_fragment_name", "qrcode");
                // No response is sent here on the success path; ScanCallback holds actionCallback
                // and answers when the result comes back.
                hybridFragment.startPageForResult(intent, new ScanCallback(this, actionCallback));
            } catch (Exception e) {
                Log.e("ScanCode", "router error");
                actionCallback.respond(NativeResponse.fail());
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
