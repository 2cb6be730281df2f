/*
 * A live dialog that hosts a NativeHybridFragment as a child inside a CardView, with a close
 * button and a no-network layout that has a reload button. init finds the views, sizes the close
 * button, calls the onViewsReady hook and then adds the hybrid child. load then checks the URL and
 * network and shows the error state if either check fails. Subclasses adjust behavior through
 * hooks such as shouldShowClose and isLottieDisabled, and must call setUrl before init, because
 * that is when the URL is copied into the child's arguments.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.HybridFragment;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class BaseNativeHybridDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    /**
     * Starts empty, and retryLoad treats an empty URL as an error.
     */
    private String url = "";

    protected NativeHybridFragment hybridFragment;

    protected CardView parentContainer;
    protected FrameLayout contentLayout;
    protected ImageView closeButton;
    protected Button reloadButton;
    protected View noNetworkLayout;
    private static final String TAG = "BaseNativeHybridDialogFragment";
    /**
     * Loaded into the child in place of the real page whenever retryLoad fails.
     */
    private static final String blankUrl = "about:blank";

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_hybrid_fragment;
    }

    @Override
    public void init() {
        parentContainer = (CardView) findViewById(R.id.live_parent_container);
        contentLayout = (FrameLayout) findViewById(R.id.live_content_fl);
        closeButton = (ImageView) findViewById(R.id.live_webview_close);
        closeButton.setOnClickListener(this);
        AutoTraceHelper.bindData(closeButton,"default","");
        ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
        // 关闭按钮宽高按屏幕宽度 30/375 等比缩放
        layoutParams.width = BaseUtil.getScreenWidth(getActivity()) * 30 / 375;
        layoutParams.height = layoutParams.width;
        closeButton.setLayoutParams(layoutParams);
        reloadButton = (Button) findViewById(R.id.live_sure_reload);
        reloadButton.setOnClickListener(this);
        AutoTraceHelper.bindData(reloadButton,"default","");
        noNetworkLayout = findViewById(R.id.live_no_network_layout);
        if (shouldShowClose()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // The hook runs before the child is added, so subclasses can adjust the views it will sit
        // in.
        onViewsReady();
        initHybridFragment();
    }

    protected void onViewsReady() {

    }

    /**
     * Called once the hybrid child's activity is created, so that subclasses can wire up its
     * web view.
     */
    protected void onPrepareView() {

    }

    protected boolean shouldShowClose() {
        return true;
    }

    protected void showErrorState() {
        // When the close button is shown, it switches to the error icon and gives up its scaled
        // size for WRAP_CONTENT.
        if (shouldShowClose()) {
            closeButton.setImageResource(R.drawable.live_ic_web_dialog_error_close);
            ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            closeButton.setLayoutParams(layoutParams);
        }
        UIStateUtil.showViews(noNetworkLayout);
    }

    @Override
    public void load() {
        // If the check fails, the child that init already added is pointed at about:blank.
        if (retryLoad()) {
            showErrorState();
        }
    }

    @Override
    public void onClick(View v) {
        // A click that OneClickHelper rejects is dropped before any handling.
        if (!OneClickHelper.getInstance().onClick(v)){
            return;
        }

        if (v.getId() == R.id.live_webview_close) {
            dismiss();
        } else if (v.getId() == R.id.live_sure_reload) {
            // 先判断是否有 url
            if (retryLoad()) {
                return;
            }
            // After a passing check the error layout is hidden and the stored URL is reloaded in
            // the child.
            UIStateUtil.hideViews(noNetworkLayout);
            if (hybridFragment != null) {
                hybridFragment.loadUrl(url, true, false);
            }
        }
    }

    /**
     * 检查 url 和网络
     * @return url 为空或无网时返回 true，此时已展示错误界面并加载空白页
     */
    private boolean retryLoad() {
        // 无 url 或者无网，展示错误界面
        if (isUrlEmpty() || checkNetwork()) {
            showErrorState();
            if (hybridFragment != null) {
                hybridFragment.loadUrl(blankUrl, true, false);
            }
            return true;
        }
        return false;
    }

    private boolean checkNetwork() {
        // The availability result is inverted, so true means offline, and the toast is shown as a
        // side effect of the check.
        boolean isNetWorkUnAvailable = !NetworkUtils.isNetworkAvaliable(getContext());
        if (isNetWorkUnAvailable) {
            CustomToast.showFailToast("网络不可用");
        }
        return isNetWorkUnAvailable;
    }

    private boolean isUrlEmpty() {
        return TextUtils.isEmpty(url);
    }

    protected boolean isLottieDisabled() {
        return false;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (hybridFragment != null) {
            hybridFragment.setPopActionCallback((HybridFragment.PopActionCallback) null);
        }
    }

    /**
     * Returns this for chaining; it reaches the child only if called before initHybridFragment, or
     * later through the reload button.
     */
    public BaseNativeHybridDialogFragment setUrl(String url) {
        this.url = url;
        return this;
    }

    protected void handleHybridCallback() {}

    protected void initHybridFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("show_title", false);
        bundle.putBoolean("transparent", true);
        bundle.putBoolean("fullscreen", true);
        // use_lottie is written only when disabled, so otherwise the child keeps its default.
        if (isLottieDisabled()) {
            bundle.putBoolean("use_lottie", false);
        }
        hybridFragment = (NativeHybridFragment) NativeHybridFragment.newInstance(bundle);
        hybridFragment.setFilterStatusBarSet(true);
        hybridFragment.setWebViewWillCloseListener(new WebViewCloseListener(this));
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.live_content_fl, hybridFragment , TAG);
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the transaction may then be lost on restore; any exception is only printed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered after the add and non-recursively, so only direct children are observed.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new ActivityCreatedCallback(this), false);
    }
}
