/*
 * Web chrome callbacks for the native hybrid fragment. JavaScript alerts become a native dialog,
 * page titles are copied into the fragment's title view, and file-chooser requests go to the
 * fragment after a storage-permission check. onJsAlert settles the page's result itself: confirm
 * on OK, cancel on dismissal or whenever no dialog can be shown. chooseFile maps the accepted MIME
 * type and capture flag to a mode code that it passes to the fragment's onCapture or
 * onShowFileChooser.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.ICheckPermissionCallback;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

class NativeChromeClient extends HybridView.DefaultChromeClient {

    /**
     * May be null. Every method here checks it before use.
     */
    private NativeHybridFragment fragment;

    NativeChromeClient(NativeHybridFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyChromeClient.java", NativeChromeClient.class);
        // Describes the printStackTrace call for a BadTokenException in onJsAlert. It is handed to
        // LogAspect when showing the alert fails.
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "android.view.WindowManager$BadTokenException", "", "", "", "void"), 142);
    }

    //只处理alert，不处理confirm和prompt
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Only an Activity context can host the dialog. A null view, a null context or a
        // non-Activity context cancels the result without showing anything.
        if (null != view && null != view.getContext() && view.getContext() instanceof Activity) {
            // A finishing Activity cannot show a window, so this case is reported to
            // CrashReport and the alert is cancelled.
            if (!((Activity) view.getContext()).isFinishing()) {
                // OK confirms the result. The dismiss listener attached below cancels it.
                DialogBuilder builder = new DialogBuilder<>(view.getContext()).setOkBtn("确定", new ConfirmDialogCallback(this, result)).setMessage(message);
                Uri uri;
                // Stays empty when the URL is null or has no host, which leaves nothing between
                // the title's prefix and suffix.
                String host = "";
                if (null != url && null != (uri = Uri.parse(url)) && null != uri.getHost()) {
                    host = uri.getHost();
                }
                builder.setTitle("网址为" + host + "的页面显示");
                builder.setOnDismissListener(new CancelOnDismissListener(this, result));
                try {
                    // The window token can be invalid even while the Activity is not finishing, so
                    // showing may throw BadTokenException.
                    builder.showWarning();
                } catch (WindowManager.BadTokenException e) {
                    JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                    // The report carries the url, the message and the context class. The result is
                    // then cancelled so the page is not left waiting.
                    CrashReport.postCatchedException(new Exception("onJsAlert url " + url + " message " + message + "context " + view.getContext().getClass().getCanonicalName()));
                    result.cancel();
                }
            } else {
                CrashReport.postCatchedException(new Exception("onJsAlert activity isFinishing url " + url + " message " + message + "context " + view.getContext().getClass().getCanonicalName()));
                result.cancel();
            }
        } else {
            result.cancel();
        }
        // Returning true tells the web view the alert was handled here, so its default dialog is
        // not used.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fragment != null) {
            // Skipped when the fragment has no current title view.
            TitleViewInterface tvi = fragment.getCurrentTitleView();
            if (null != tvi) {
                tvi.setTitle(title);
            }
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (fragment != null) {
            fragment.onShowFileChooser(filePathCallback, 1);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        chooseFile(fragment != null ? fragment.getWebView() : null, acceptType, !TextUtils.isEmpty(capture), valueCallback);
    }

    /**
     * Always returns true here, because the lambda is never null. The chooser opens from the
     * callback, which may run later if the user must first grant permission.
     */
    public boolean chooseFile(WebView webView, String acceptType, boolean capture, ValueCallback valueCallback) {

        return checkStoragePermission((result, response) -> {
            //可能未获得相关权限
            if (!result) {
                CustomToast.showFailToast("请授予相关权限后重试");
            } else if (fragment == null) {
                CustomToast.showFailToast("内部参数错误，请重试");
            } else {
                boolean isCapturePicture = ("image/capture".equals(acceptType) || (capture && ("image/*".equals(acceptType))));
                boolean isCaptureVideo = ("video/capture".equals(acceptType) || (capture && ("video/*".equals(acceptType))));

                if (isCapturePicture) {
                    fragment.onCapture(valueCallback, 3);
                } else if (isCaptureVideo) {
                    fragment.onCapture(valueCallback, 4);
                } else if ("image/*".equals(acceptType)) {
                    fragment.onShowFileChooser(valueCallback, 1);
                } else if ("video/*".equals(acceptType)) {
                    fragment.onShowFileChooser(valueCallback, 2);
                } else if ("*/*".equals(acceptType)) {
                    fragment.onShowFileChooser(valueCallback, 5);
                } else {
                    // Any other type, including null or an empty string, gets mode 0.
                    fragment.onShowFileChooser(valueCallback, 0);
                }
            }
        });
    }

    private boolean checkStoragePermission(ICheckPermissionCallback onReadSdCardCallback) {
        if (onReadSdCardCallback == null) {
            // false means no permission check was started and the callback never runs.
            return false;
        }
        if (Build.VERSION.SDK_INT > 21) {
            // 需要运行时权限，让用户授权访问SD卡
            if (!HybridApi.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                HybridApi.applySdPermission(onReadSdCardCallback);
            } else {
                // The permission is already held, so the callback runs synchronously with a null
                // response.
                onReadSdCardCallback.onResult(true, null);
            }
        } else { //对于版本21及以下的直接走流程，所有的权限在manifest里就已经赋予了。
            onReadSdCardCallback.onResult(true, null);
        }
        return true;
    }
}
