/*
 * Provides the JavaScript bridge for page configuration and the native share button. config always
 * answers its callback with ret -1 and msg "NotSupport". Both onShare overloads move to the UI
 * thread and set the hybrid fragment's share button state. The no-argument form then removes the
 * share button, and the callback form adds one whose click calls back into the page. Adding and
 * removing are both skipped when the parent cannot update its UI.
 */
package com.ximalaya.ting.android.host.fragment.other.web.js;

import android.content.Context;

import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.fragment.web.js.JsBaseModule;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class JSConfigModule extends JsBaseModule {
    private NativeHybridFragment mNativeHybridFragment;

    public JSConfigModule(Context mContext, IWebFragment.IJSInterface mParentFragment) {
        super(mContext, mParentFragment);
        // The cast assumes the parent's current fragment is a NativeHybridFragment. A null result
        // leaves the field null, which the onShare paths check for.
        mNativeHybridFragment = (NativeHybridFragment) this.mParentFragment.getCurrentFragment();
    }

    public void config(String callback, String params) {
        // params is ignored, and every call answers the same JSON, {"ret":-1,"msg":"NotSupport"}.
        configCallback(-1, "NotSupport", callback);
    }

    public void onShare() {
        // Without an activity there is no UI thread to post to, so the request is dropped
        // silently.
        if (mParentFragment == null || mParentFragment.getActivity() == null)
            return;
        mParentFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeHybridFragment != null) {
                    mNativeHybridFragment.getShareButtonHandler().setShareButtonState(2);
                }
                removeShareButton();
            }
        });
    }

    public void onShare(final String callback) {
        if (mParentFragment == null || mParentFragment.getActivity() == null)
            return;
        mParentFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeHybridFragment != null) {
                    mNativeHybridFragment.getShareButtonHandler().setShareButtonState(2);
                }
                addShareButton(callback);

            }
        });
    }

    private void addShareButton(final String callback) {
        if (!mParentFragment.canUpdateUi())
            return;
        // The listener keeps this module and the callback id, so a later click calls doJsCallback
        // on this module.
        mParentFragment.addShareButton(new JSConfigModule$3(this, callback));
    }

    private void removeShareButton() {
        if (!mParentFragment.canUpdateUi())
            return;
        mParentFragment.removeShareButton();
    }

    private void configCallback(int ret, String msg, String callbackId) {
        try {
            JSONObject retData = new JSONObject();
            retData.put("ret", ret);
            retData.put("msg", msg);
            // If building the JSON fails, the exception is printed and the callback is never
            // invoked.
            doJsCallback(retData.toString(), callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
