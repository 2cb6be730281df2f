/*
 * Shows an H5 page in a dialog whose position, size, corner radius, animation, transparency and
 * close-button mode come from the arguments bundle. onCreate reads the bundle and sets the URL;
 * getCustomLayoutParams turns those values into window parameters, clamped to the screen.
 * onPrepareView exposes two JavaScript objects to the page: JsBridge, for sending gifts and
 * closing, and a CommonXmlObjcJsCall, which holds room info and can close the dialog through its
 * callback. Room info must be set through the setters before the bridge is built. onDestroyView
 * releases the CommonXmlObjcJsCall.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.util.constant.BundleKeyConstants;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseNativeHybridDialogFragment;
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 调用h5的弹窗
 */

public class ProvideForH5CustomerDialogFragment extends BaseNativeHybridDialogFragment
        implements IFragmentFinish, CancelAdapt {
    public static final String TAG = "ProvideForH5CustomerDialogFragment";
    /**
     * Name under which JsBridge is exposed to the page's JavaScript, so the page calls it as
     * window.commonDialogJsCall.
     */
    private final String jsInterfaceName = "commonDialogJsCall";
    private long liveId, anchorId, userId;
    private boolean fromLive;
    /**
     * Stays null until initWebViewBridge finds a web view; every use checks for null.
     */
    private CommonXmlObjcJsCall jsCall;

    /**
     * In bottom-bar mode this height is added to the window and taken back off the web container,
     * so the bar gets its own strip.
     */
    private final static int BOTTOM_BAR_HEIGHT_DP = 54;//底部bar高度

    private static final String POSITION_CENTER = "center";
    private static final String POSITION_BOTTOM = "bottom";
    private static final String ANIM_FROM_CENTER = "center";
    private static final String ANIM_FROM_BOTTOM = "bottom";
    private static final String ANIM_FROM_RIGHT = "right";

    /**
     * 默认弹窗位置，居中
     */
    private static final String DEFAULT_ANIM_FROM_CENTER = ANIM_FROM_CENTER;

    /**
     * 默认的弹窗高度
     */
    private static final int DEFAULT_HEIGHT_DP = 350;
    /**
     * 默认动画，弹窗从底部进出
     */
    private static final String DEFAULT_ANIM_FROM_BOTTOM = ANIM_FROM_BOTTOM;

    /**
     * 默认弹窗圆角大小
     */
    private static final int DEFAULT_CORNER_DP = 10;

    /**
     * Protected so subclasses can choose their own window animation from the same argument.
     */
    protected String animationFrom;

    /**
     * 弹窗关闭按钮，不可见
     */
    private static final int SHOW_CLOSE_NONE = 0;
    /**
     * 弹窗关闭按钮，可见
     */
    private static final int SHOW_CLOSE_VISIBLE = 1;
    /**
     * 弹窗关闭按钮，位于弹窗底部
     */
    private static final int SHOW_CLOSE_BOTTOM_BAR = 2;


    /**
     * 屏幕宽度
     */
    private static final int SCREEN_WIDTH = BaseUtil.getScreenWidth(BaseApplication.getMainActivity());

    /**
     * Fixed once at class load from the main activity; for example, a 1080px-wide screen at
     * density 3 gives 1080 - 30 * 2 = 1020px.
     */
    private static final int CONTENT_WIDTH = SCREEN_WIDTH - BaseUtil.dp2px(BaseApplication.getMainActivity(), DEFAULT_CORNER_DP) * 2;
    /**
     * 屏幕height
     */
    private static final int SCREEN_HEIGHT = BaseUtil.getScreenHeight(BaseApplication.getMainActivity());

    /**
     * Width, height and corner hold pixels after initDataFromBundle, and showCloseMode holds one
     * of the SHOW_CLOSE_* values.
     */
    private int dialogWidth, dialogHeight, dialogCorner, transparent, showCloseMode;
    private String dialogPosition, requestUrl;


    private IShowListener showListener;

    private IDismissListener dismissListener;

    public interface ISendMessageListener {
        /**
         * 发送消息，传递消息可自定义
         */
        void sendMessage(String message);
    }

    public interface IShowListener {
        /**
         * h5  dialog showListener
         */
        void onShow();
    }

    public interface IDismissListener {
        void onDismiss();
    }


    public static ProvideForH5CustomerDialogFragment newInstance(Bundle args) {
        ProvideForH5CustomerDialogFragment fragment = new ProvideForH5CustomerDialogFragment();
        if (null != args) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Does nothing when the hybrid fragment or its web view is missing, and then jsCall stays
     * null.
     */
    private void initWebViewBridge() {
        if (hybridFragment != null && hybridFragment.getWebView() != null) {
            WebView webView = hybridFragment.getWebView();
            webView.addJavascriptInterface(new JsBridge(), jsInterfaceName);
            jsCall = new CommonXmlObjcJsCall();
            jsCall.registerBalanceCallback();
            // Copies the current id and flag values into jsCall, so setAnchorId and setLiveInfo
            // have no effect on it once this has run.
            jsCall.setRoomInfo(liveId, anchorId, userId, fromLive);
            jsCall.bindWebView(webView);
            // A close request from the page dismisses this dialog.
            jsCall.setCallback(new CommonXmlObjcJsCall.ICallback() {
                @Override
                public void closeDialog() {
                    dismiss();
                }
            });
            // The page reaches this object as window.xmlObjc, separately from JsBridge.
            webView.addJavascriptInterface(jsCall, "xmlObjc");
        }
    }

    private void initDataFromBundle() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            dialogPosition = bundle.getString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_POSITION, DEFAULT_ANIM_FROM_CENTER);
            // A missing width reads as 0, which getCustomLayoutParams treats as "use the default
            // content width".
            dialogWidth = bundle.getInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_WIDTH);
            dialogWidth = AutoSizeUtils.dp2px(mActivity, dialogWidth);
            dialogHeight = bundle.getInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_HEIGHT, DEFAULT_HEIGHT_DP);
            dialogHeight = AutoSizeUtils.dp2px(mActivity, dialogHeight);
            dialogCorner = bundle.getInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_CORNER, DEFAULT_CORNER_DP);
            dialogCorner = AutoSizeUtils.dp2px(mActivity, dialogCorner);
            animationFrom = bundle.getString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_ANIMATIONFROM, DEFAULT_ANIM_FROM_BOTTOM);
            // Any nonzero value makes onViewsReady clear the content background.
            transparent = bundle.getInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_TRANSPARENT);
            requestUrl = bundle.getString(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_EXTRAURL);
            // When the key is absent, the close button is shown.
            showCloseMode = bundle.getInt(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_SHOWCLOSE, SHOW_CLOSE_VISIBLE);
        }
        // Without a URL the dialog is dismissed instead of loading anything.
        if (!TextUtils.isEmpty(requestUrl)) {
            setUrl(requestUrl);
        } else {
            dismiss();
        }
        LiveHelper.Logger2.log(TAG, "yjs_  initDataFromBundle  mDialogPosition = " + dialogPosition + " mDialogWidth = " + dialogWidth +
                " mDialogHeigh = " + dialogHeight + " mDialogCorner = " + dialogCorner + " mDialogAnimationFrom = " + animationFrom +
                " mDialogTransparent = " + transparent + " mRequestUrl = " + requestUrl + " mShowClose = " + showCloseMode);
    }

    @Override
    protected void onPrepareView() {
        // Errors while building the bridge are printed and swallowed, so the dialog still opens
        // without the JavaScript objects.
        try {
            initWebViewBridge();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams params = new LiveBaseDialogFragment.DialogParams();
        params.style = R.style.LiveHalfTransparentDialog;
        // Only "bottom" docks the dialog to the bottom; "center" and any other value center it.
        switch (dialogPosition) {
            case POSITION_BOTTOM:
                params.gravity = Gravity.BOTTOM;
                break;
            case ANIM_FROM_CENTER:
            default:
                params.gravity = Gravity.CENTER;
                break;
        }

        // Only centered dialogs use the requested width, and a width wider than the screen falls
        // back to CONTENT_WIDTH; bottom dialogs always span the screen.
        if (ANIM_FROM_CENTER.equals(dialogPosition)) {
            if (dialogWidth > 0) {
                dialogWidth = dialogWidth > SCREEN_WIDTH ? CONTENT_WIDTH : dialogWidth;
                params.width = dialogWidth;
            } else {
                params.width = CONTENT_WIDTH;
            }
        } else {
            params.width = SCREEN_WIDTH;
        }
        // A height of 0 or one taller than the screen falls back to 350dp.
        if (dialogHeight <= 0) {
            params.height = AutoSizeUtils.dp2px(mActivity, DEFAULT_HEIGHT_DP);
        } else {
            dialogHeight = dialogHeight > SCREEN_HEIGHT ? AutoSizeUtils.dp2px(mActivity, DEFAULT_HEIGHT_DP) : dialogHeight;
            params.height = dialogHeight;
        }

        // Example: a 300dp dialog in bottom-bar mode gets a 354dp window.
        if (showCloseMode == SHOW_CLOSE_BOTTOM_BAR) {
            params.height += AutoSizeUtils.dp2px(mActivity, BOTTOM_BAR_HEIGHT_DP);
        }
        LiveHelper.Logger2.log(TAG, "yjs_  getCustomLayoutParams  mDialogPosition = " + dialogPosition +
                " mDialogWidth = " + dialogWidth + " mDialogHeigh = " + dialogHeight + " mDialogAnimationFrom = " + animationFrom);

        // Unknown animation names slide in from the bottom, like "bottom".
        switch (animationFrom) {
            case ANIM_FROM_CENTER:
                params.windowAnimations = R.style.host_dialog_window_animation_fade_long_time;
                break;
            case ANIM_FROM_BOTTOM:
                params.windowAnimations = R.style.host_popup_window_from_bottom_animation;
                break;
            case ANIM_FROM_RIGHT:
                params.windowAnimations = R.style.host_popup_window_from_right_animation;
                break;
            default:
                params.windowAnimations = R.style.host_popup_window_from_bottom_animation;
                break;
        }
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_provide_for_h5;
    }

    @Override
    protected void onViewsReady() {
        if (showCloseMode == SHOW_CLOSE_VISIBLE && closeButton != null) {
            closeButton.setImageResource(R.drawable.live_web_dialog_close);
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
        }
        // The corner radius is applied whatever position is chosen.
        parentContainer.setRadius(dialogCorner);
        if (transparent != 0) {
            if (contentLayout != null) {
                contentLayout.setBackgroundColor(0);
            }
        }
    }

    @Override
    protected boolean shouldShowClose() {
        // Only mode 1 uses the base close button; bottom-bar mode shows its own button in init
        // instead.
        return showCloseMode == SHOW_CLOSE_VISIBLE;
    }

    @Override
    public void init() {
        // Asks the balance manager to reload the balance each time the dialog initialises.
        XiBeanDiamondManager.getInstance().refresh();
        if (showCloseMode == SHOW_CLOSE_BOTTOM_BAR) {
            LiveBaseDialogFragment.DialogParams params = getCustomLayoutParams();
            if (params == null) {
                return;
            }
            View flContainerLayout = findViewById(R.id.live_fl_container);
            ViewGroup.LayoutParams layoutParams = flContainerLayout.getLayoutParams();
            // Recomputes the window height and removes the bar height, so the web container keeps
            // the requested height, e.g. 354dp - 54dp = 300dp.
            layoutParams.height = getCustomLayoutParams().height - AutoSizeUtils.dp2px(mActivity, BOTTOM_BAR_HEIGHT_DP);
            flContainerLayout.setLayoutParams(layoutParams);

            ImageView imgClose = (ImageView) findViewById(R.id.live_iv_bottom_close);
            imgClose.setVisibility(View.VISIBLE);
            imgClose.setOnClickListener(new DismissClickListener(this));
        }
        // Runs after the bottom-bar setup.
        super.init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 兼容as不对h5 dialog适配
        AutoSizeCompat.cancelAdapt(getResources());
        // Reads the bundle here, filling the fields that getCustomLayoutParams, onViewsReady and
        // init read.
        initDataFromBundle();
    }


    @Override
    public void onDestroyView() {
        if (jsCall != null) {
            jsCall.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the base class handles the dismissal, while the listener is
        // told only after the base class has handled onShow.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (showListener != null) {
            showListener.onShow();
        }
    }

    @Override
    public void onFinishCallback(Class<?> targetFragment, int requestCode, Object... result) {
    }


    class JsBridge {
        @JavascriptInterface
        public void sendGifts(String giftInfo) {
            // Gift requests are dropped if the bridge was never built.
            if (jsCall != null) {
                jsCall.sendGifts(giftInfo);
            }
        }

        @JavascriptInterface
        public void closePop() {
            dismiss();
        }

        @JavascriptInterface
        public void quitGame() {
            dismiss();
        }
    }


    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setLiveInfo(long userId, long liveId, boolean fromLive) {
        this.userId = userId;
        this.liveId = liveId;
        this.fromLive = fromLive;
    }

    public void setShowListener(IShowListener showListener) {
        this.showListener = showListener;
    }

    public void setDismissListener(IDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
