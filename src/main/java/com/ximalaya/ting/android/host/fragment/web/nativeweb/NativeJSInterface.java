package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.web.js.JSInterface;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.listener.IWebViewResultCallback;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.util.view.TitleBar;

/**
 * Exposes NativeHybridFragment to the JS modules; most calls forward straight to the fragment, so
 * it must be non-null.
 */
class NativeJSInterface implements IWebFragment.IJSInterface {

    private NativeHybridFragment fragment = null;
    private PayActionHelper payAction;
    private IWebViewResultCallback webViewResultCallback;
    private String callbackName;

    NativeJSInterface(NativeHybridFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean canUpdateUi() {
        return fragment.canUpdateUi();
    }

    @Override
    public String getUrl() {
        return fragment.getUrl2();
    }

    @Override
    public boolean isFormOAuth2SDK() {
        // Reads loadConfig directly, so it must be set before JS calls arrive.
        return fragment.loadConfig.fromOAuth2Sdk;
    }

    @Override
    public TitleBar getTitleBar() {
        return fragment.getTitleBar();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return fragment.getFragmentManager();
    }

    @Override
    public boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    public WebView getWebView() {
        return fragment.getWebView();
    }

    @Override
    public void finish() {
        fragment.finishFragment();
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public IWebViewResultCallback getWebViewResultCallback() {
        // A callback from the args builder replaces the stored one; without one, the last value
        // seen is returned, or null.
        NativeHybridFragment.FragmentArgsBuilder builder = fragment.argsBuilder;
        if (builder != null && builder.resultCallback != null) {
            webViewResultCallback = builder.resultCallback;
        }
        return webViewResultCallback;
    }

    @Override
    public void setShareDialog(ShareDialog shareDialog) {
        // ShareDialogDismissListener sets this same field back to null on dismiss.
        fragment.shareDialog = shareDialog;
    }

    @Override
    public JSPayModule.IPayQuora getPayQuoraCallback() {
        return fragment.payQuora;
    }

    @Override
    public void setPayAction(PayActionHelper payAction) {
        this.payAction = payAction;
    }

    @Override
    public PayActionHelper getPayAction() {
        return this.payAction;
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public String getCallbackName() {
        return this.callbackName;
    }

    @Override
    public void addShareButton(View.OnClickListener l) {
        fragment.setRightClickListener(l);
    }

    @Override
    public void removeShareButton() {
        // The share button is removed through the fragment's refresh message, not by a direct view
        // change.
        fragment.sendRefreshMessage();
    }

    @Override
    public FragmentManager getChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    @Override
    public ShareDialog getShareDialog() {
        return fragment.shareDialog;
    }

    @Override
    public JSInterface getJSInterface() {
        return fragment.getJsCallInterface();
    }

    @Override
    public void startFragment(Fragment fragment) {
        this.fragment.startFragment(fragment);
    }

    @Override
    public BaseFragment2 getCurrentFragment() {
        return fragment;
    }

    /**
     * The flag is ignored and not stored.
     */
    @Override
    public void setWillDestroy(boolean willDestroy) {

    }

    @Override
    public void showSelectDialog(int type) {
        if (fragment != null) {
            fragment.getUploadHelper().showSelectDialog(type);
        }
    }

    /**
     * Acts only when launchCamera returns non-null: the content is handed back under the key
     * "recordpaper" and the page closes.
     */
    @Override
    public void jsReturn(String content) {
        if (fragment != null && fragment.launchCamera() != null) {
            fragment.setFinishCallBackData("recordpaper", content);
            fragment.finish();
        }
    }


}
