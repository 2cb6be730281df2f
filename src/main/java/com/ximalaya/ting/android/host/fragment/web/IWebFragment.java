/*
 * Declares the contracts a web page host offers its helpers, plus shared constants. IWebPageAction
 * carries page-load events, and IWebClient adds the host state a web client needs, such as the
 * WebView, activity, arguments and the empty and no-network layouts. IPhotoInternalAction and
 * IFileChooser cover picking or capturing files for a page, and IJSInterface is what the
 * JavaScript bridge calls back into. WebPlayerStatusListenerImpl reads
 * IWebPlayerStatusListener.getActivity once when it is built, and the notifiers it posts check
 * getWebView before each script call, with PlayPauseNotifier also checking canUpdateUi.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.web.js.JSInterface;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.listener.IWebViewResultCallback;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.util.view.TitleBar;

public interface IWebFragment {
    /**
     * Page-load events; IWebClient inherits them, so one implementer can receive events and also
     * answer state queries.
     */
    interface IWebPageAction {
        void shouldOverrideUrlLoading(String urlStr);

        void onPageStarted(String url, final Bitmap favicon);

        void onPageFinished(String view, String url);

        void onReceivedError(WebResourceRequest webResourceRequest);
    }

    /**
     * getActivity, isAdded, getArguments, getContext and startActivity match Fragment methods of
     * the same signature, so a Fragment subclass satisfies them without extra code.
     */
    interface IWebClient extends IWebPageAction {
        void showNoContentLayout(boolean show);

        void showNoNetworkLayout(boolean show);

        void goToTing(String url);

        WebView getWebView();

        FragmentActivity getActivity();

        String getUrl();

        JSInterface getJSInterface();

        boolean isAdded();

        boolean isExternalUrl();

        void startActivity(Intent intent);

        Bundle getArguments();
        Context getContext();
    }

    /**
     * The pending upload ValueCallback lives on the implementer and is read and replaced through
     * getUploadMessage and setUploadMessage; uploadMsg takes a single Uri result.
     */
    interface IPhotoInternalAction {

        void setTempImgUri(Uri uri);

        ValueCallback getUploadMessage();

        void setUploadMessage(ValueCallback uploadMessage);

        Activity getActivity();

        boolean isAdded();

        void onCapture(int captureType);

        void uploadMsg(Uri result);

        void showSelectDialog(int mCaptureType);
    }

    /**
     * Unlike IPhotoInternalAction, these methods receive the callback as a parameter, typed for an
     * array of Uris, instead of storing it.
     */
    interface IFileChooser{
        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, int mDefaultCaptureType);

        void onCapture(ValueCallback<Uri[]> filePathCallback, int captureType);
    }


    /**
     * Distinct int codes 0 to 5; any code that compares against them relies on each value staying
     * unique.
     */
    int TYPE_ALL = 0;
    int TYPE_PIC = 1;
    int TYPE_VIDEO = 2;
    int TYPE_PIC_CAPTURE = 3;
    int TYPE_VIDEO_CAPTURE = 4;
    int TYPE_FILE = 5;

    String ACCEPT_TYPE_IMAGE = "image/*";
    String ACCEPT_PIC_CAPTURE = "image/capture";
    String ACCEPT_TYPE_VIDEO = "video/*";
    String ACCEPT_VIDEO_CAPTURE = "video/capture";
    String ACCEPT_TYPE_FILE = "*/*";

    int PAGE_ACTIVITY = 8;

    String LOAD_URL = "loadUrl";

    String ROUTE_URL = "url";
    String IS_EXTERNAL_URL = "is_external_url";
    String WEB_VIEW_TYPE = "web_view_type";

    String CAN_SLIDE = "_slide";
    String SHARE_TITLE = "share_title";
    String SHARE_CONTENT = "share_content";
    String SHARE_COVER_PATH = "share_cover_path";
    String SHARE_URL = "share_url";
    String SHOW_SHARE_BTN = "show_share_btn";

    String CUSTOM_SHARE_BUTTON = "custom_share_button";

    /**
     * Getters paired with setters for the pay helper, share dialog and callback name keep those
     * objects on the implementer, so a later call can read back what an earlier call set.
     */
    interface IJSInterface{
        boolean isFormOAuth2SDK();
        WebView getWebView();
        JSPayModule.IPayQuora getPayQuoraCallback();
        boolean canUpdateUi();
        BaseFragment2 getCurrentFragment();
        String getCallbackName();
        void finish();

        void setWillDestroy(boolean b);

        JSInterface getJSInterface();

        Activity getActivity();

        void jsReturn(String callbackName);

        TitleBar getTitleBar();

        PayActionHelper getPayAction();

        IWebViewResultCallback getWebViewResultCallback();

        void setPayAction(PayActionHelper payAction);

        ShareDialog getShareDialog();

        void setShareDialog(ShareDialog shareDialog);

        void showSelectDialog(int mCaptureType);

        void addShareButton(View.OnClickListener listener);

        void removeShareButton();

        boolean isAdded();

        String getUrl();

        void setCallbackName(String callbackName);

        Context getContext();

        void startActivity(Intent intent);

        void startFragment(Fragment newCreatePlayRecordListFragment);

        FragmentManager getFragmentManager();

        FragmentManager getChildFragmentManager();
    }

    interface IWebViewWillCloseListener {
        void onWebViewWillClose();
        void onWebViewJump();
    }

    /**
     * The members that WebPlayerStatusListenerImpl and its notifiers need; getActivity must not
     * return null when that listener is built.
     */
    interface IWebPlayerStatusListener {
        WebView getWebView();
        boolean canUpdateUi();
        Activity getActivity();
    }
}
