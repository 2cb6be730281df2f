/*
 * Full-screen, non-cancellable dialog hosting a web view that loads the captcha address passed in
 * its arguments. onCreate reads the address. onCreateView wraps the layout's WebView in
 * RiskVerifyWebView and attaches a WebVerifyForwarder when a dialog callback is set.
 * onActivityCreated copies the host's cookies into the view and loads the page. The close button
 * reports code 2 to the callback and dismisses, and onDestroy tears the web view down.
 */
package com.ximalaya.ting.android.tool.risk;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 验证码对话框
 */
public class RiskVerifyDialogFragment extends RickVerifyBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "RiskVerifyDialogFragment";
    public static final String LOAD_URL_KEY = "ricky_verify_load_url";

    private RiskVerifyWebView webView;
    private ImageView mClose;
    private String loadUrl;

    /**
     * Must be set before the view is created, because onCreateView only wires the web view to it
     * when it is non-null.
     */
    IRiskVerifyDialogCallback callback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate and onCreateView, so both loadUrl and webView are already in place.
        loadVerifyPage();
    }

    /**
     * 加载验证页面
     */
    private void loadVerifyPage() {
        // Without arguments or a URL nothing loads and the dialog stays blank.
        if (webView == null || TextUtils.isEmpty(loadUrl)) {
            return;
        }

        RiskVerifyConfig config=  RiskVerifyManager.getInstance().getConfig();
        if (config!= null&&config.deviceClientProxy!=null){
            String cookies = config.deviceClientProxy.getCookie(loadUrl);
            // Every occurrence of this suffix is removed before the string reaches the web view,
            // which later appends its own domain attribute to each cookie.
            cookies = cookies.replace(".audio-app.example","");
            webView.setCookies(cookies);
        }

        webView.loadUrl(loadUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.risk_verify_iv_close) {
            if (callback != null) {
                callback.onFail(2, "用户取消");
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        loadUrl = bundle.getString(LOAD_URL_KEY);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            return null;
        }
        // Together with setCancelable(false) below, neither a touch outside nor the back key
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window takes the full screen size reported by ScreenUtils2.
            layoutParams.width = ScreenUtils2.getScreenWidth(getContext());
            layoutParams.height = ScreenUtils2.getScreenHeight(getContext());
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.risk_verify_transparent);
            window.setWindowAnimations(R.style.risk_verify_dialog_push_in_out);
        }
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webViewElement;
        View view = inflater.inflate(R.layout.risk_verify_fragment_dialog, container, false);
        webViewElement = (WebView) view.findViewById(R.id.risk_verify_webview);
        webView = new RiskVerifyWebView();
        webView.attachWebView(webViewElement);
        if (callback != null) {
            webView.setCallback(new WebVerifyForwarder(this));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The web view is released before the base class's onDestroy clears the added flag.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose = view.findViewById(R.id.risk_verify_iv_close);
        mClose.setOnClickListener(this);

        // 调整关闭按钮位置
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) mClose.getLayoutParams();
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int screenHeight = ScreenUtils2.getScreenHeight(getContext());
        int screenWidth = ScreenUtils2.getScreenWidth(getContext());
        // In portrait, the margin is half the space left above a square of screen width, minus 68
        // dp. For example, a 1080x2340 screen with dpToPx giving 204 yields (2340-1080)/2-204 =
        // 426. In landscape it becomes half the difference minus a quarter: 2340x1080 gives
        // 630-315 = 315.
        int marginTop = (screenHeight - screenWidth) / 2 - ScreenUtils2.dpToPx(getActivity(), 68.0f);
        if (screenWidth>screenHeight){
            marginTop = (screenWidth-screenHeight)/2 - (screenWidth-screenHeight)/4;
        }
        closeLayoutParams.topMargin = marginTop;

        mClose.setLayoutParams(closeLayoutParams);
    }

    /**
     * Storing the address in the arguments lets it survive fragment re-creation; onCreate reads it
     * back.
     */
    public static RiskVerifyDialogFragment newInstance(String loadUrl) {
        RiskVerifyDialogFragment dialogFragment = new RiskVerifyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_URL_KEY, loadUrl);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    public void setCallback(IRiskVerifyDialogCallback callback) {
        this.callback = callback;
    }

    public interface IRiskVerifyDialogCallback {
        void onSuccess(String token);

        void onFail(int code, String message);
    }

}
