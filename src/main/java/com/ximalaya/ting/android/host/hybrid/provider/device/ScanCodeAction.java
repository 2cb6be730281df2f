/*
 * Starts the QR-code scanner page for a hybrid page and relays the scan result back to it.
 * doAction needs the container to be attached to a HybridFragment. It looks up the scanner
 * fragment through the main action router and launches it for a result, with a ScanCodeCallback
 * holding the page's ActionCallback. Without a HybridFragment, or if the lookup or launch throws,
 * the page receives a fail response at once.
 */
package com.ximalaya.ting.android.host.hybrid.provider.device;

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

public class ScanCodeAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);

        Fragment fragment = iHybridContainer.getAttachFragment();
        // The instanceof test already rejects null; any other fragment type takes the else branch
        // and gets a fail response.
        if (fragment != null && fragment instanceof HybridFragment) {
            HybridFragment hybridFragment = (HybridFragment) fragment;
            Intent intent = new Intent();
            try {
                // If the router lookup or page start throws, it is logged and the page gets a
                // fail response.
                intent.putExtra("_fragment", Router.getMainActionRouter().getFragmentAction().getQrCodeScanFragment());
                // The scanner fragment and its "qrcode" name travel as extras on an otherwise
                // empty intent.
                intent.putExtra("_fragment_name", "qrcode");
                // No response is sent here; it arrives later, when the scanner page finishes and
                // ScanCodeCallback forwards its result.
                hybridFragment.startPageForResult(intent, new ScanCodeCallback(this, actionCallback));
            } catch (Exception e) {
                Log.e("ScanCode", "router error");
                actionCallback.respond(NativeResponse.fail());
            }
        } else {
            actionCallback.respond(NativeResponse.fail());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
