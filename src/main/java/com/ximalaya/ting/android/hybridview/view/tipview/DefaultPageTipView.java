/*
 * Page-level tip container that shows full-page loading, an error view or the component tip. Each
 * child is created on first use, and a show method hides the other visible children. Each show
 * method also makes the container visible and records a numeric display state. hide reports that
 * state to the listener, then overwrites it. hideLoading and hideCompLoading post a task instead
 * of touching views when called off the main thread. setLoadingView lets callers replace the
 * loading view.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.hybridview.R;
import com.ximalaya.ting.android.hybridview.component.CompPage;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.utils.DensityUtils;
import com.ximalaya.ting.android.hybridview.view.ILoadingView;
import com.ximalaya.ting.android.hybridview.view.LottieLoadingView;

/**
 * The Class DefaultPageTipView. 默认的组件Tip显示界面
 */
public class DefaultPageTipView extends FrameLayout implements TipView {

    private static final String TAG = DefaultPageTipView.class.getSimpleName();

    /**
     * loading界面
     */
    ILoadingView loadingView;

    /**
     * 错误界面
     */
    DefaultTipErrorView errorView;

    ComponentTipView componentTip;

    /** 当前页面界面的类型 */
    private int displayState;

    private ITipViewListener listener;

    private boolean darkMode;
    /**
     * Top margin, in dp, placed above the component tip.
     */
    private static final int BASE_MARGIN_DIP = 18;

    public DefaultPageTipView(Context context) {
        this(context, false);
    }

    public DefaultPageTipView(Context context, boolean darkMode) {
        super(context);
        this.darkMode = darkMode;
        int resId = darkMode ? R.color.component_background_dark : R.color.component_background;
        setBackgroundResource(resId);
        // Starts hidden, with state 0; nothing shows until a show method runs.
        displayState = 0;
        setVisibility(View.GONE);
    }

    @Override
    public void setTipViewListener(ITipViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only children created after this call pick up the new mode; children already built keep the
     * mode they were given.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    private void ensureErrorView() {
        if (errorView == null) {
            errorView = new DefaultTipErrorView(getContext(), darkMode);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(errorView, lp);
        }
    }

    private void ensureLoadingView() {
        if (loadingView == null) {
            loadingView = new LottieLoadingView(getContext(), darkMode);
            // The loading view fills the container, unlike the wrap-content error view and
            // component tip.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(loadingView.getView(), lp);
        }
    }

    private void ensureComponentTip() {
        if (componentTip == null) {
            componentTip = new ComponentTipView(getContext(), darkMode);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dpToPx(getContext(), BASE_MARGIN_DIP), 0, 0);
            lp.gravity = Gravity.CENTER;
            addView(componentTip, lp);
        }
    }

    @Override
    public void showOldCompEntrance(Component component, CompPage page, OnClickListener l) {
        ensureComponentTip();
        // Other children are hidden first, so a visible error or loading view does not overlap the
        // component tip.
        hideSiblingsExcept(componentTip);
        componentTip.showEntrance(component, page, l);
        // showOldCompEntrance records 600; publishProcess uses 500 and showCompLoading 700, and
        // hide later reports whichever was set.
        displayState = 600;
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void publishProcess(int percent, long fileSize) {
        ensureComponentTip();
        hideSiblingsExcept(componentTip);
        componentTip.showProgress(percent, fileSize);
        displayState = 500;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompLoading(String message) {
        HybridViewLogger.debug(TAG, "showCompLoading");
        ensureComponentTip();
        hideSiblingsExcept(componentTip);
        componentTip.showLoading(message);
        displayState = 700;
        this.setVisibility(View.VISIBLE);
    }

    //错误界面可见时只关闭组件loading，否则隐藏整个提示界面
    @Override
    public void hideCompLoading() {
        if (componentTip == null) {
            return;
        }
        // Views are touched only on the main thread. Other threads post a PageTipHideTask to this
        // view's queue instead.
        if(Looper.getMainLooper() == Looper.myLooper()){
            if (componentTip != null) {
                componentTip.dismiss();
            }
            if (!isVisible(errorView)) {
                hide();
            }else{
                if(componentTip != null){
                    componentTip.dismiss();
                }
            }
        }else{
            post(new PageTipHideTask(this));
        }
    }

    @Override
    public void showLoading() {
        ensureLoadingView();

        hideSiblingsExcept(loadingView.getView());
        loadingView.showLoading();

        if (listener != null) {
            // The listener is told before the state and the container visibility change.
            listener.onShowLoading(this);
        }

        displayState = 200;
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if(loadingView == null){
            return;
        }
        if(Looper.getMainLooper() == Looper.myLooper()){
            // While the error view is showing, only the loading view is hidden so the error stays
            // up; otherwise the whole container hides.
            if (isVisible(errorView)) {
                if (loadingView != null){
                    loadingView.hideLoading();
                }
            } else if (!isVisible(errorView)) {
                hide();
            } else {
                if (loadingView != null){
                    loadingView.hideLoading();
                }
            }
        }else{
            post(new PageTipHideLoadingTask(this));
        }
    }

    @Override
    public void showError(int errorCode, String errMsg, OnClickListener onNoNetListener,
                          OnClickListener onOtherListener) {
        ensureErrorView();

        hideSiblingsExcept(errorView);

        // The listener hears about the error before the error view renders it.
        if (listener != null) {
            listener.onShowError(errorCode, errMsg, this);
        }

        errorView.showError(errorCode, errMsg, onNoNetListener, onOtherListener);

        this.setVisibility(View.VISIBLE);
        displayState = 400;
    }

    @Override
    public void hide() {
        // An already-gone container returns early, so back-to-back hides fire onHide once.
        if (getVisibility() == GONE) {
            return;
        }
        if (listener != null) {
            // The listener gets the state that was showing, for example 400 after showError,
            // before it is overwritten with 300.
            listener.onHide(displayState, this);
        }

        HybridViewLogger.debug(TAG, "hide");
        this.setVisibility(View.GONE);
        displayState = 300;
    }

    /**
     * 是否显示，并且可见
     *
     * @return true if is visible
     */
    final boolean isVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    /**
     * A null keepView leaves all children as they are.
     */
    private void hideSiblingsExcept(View keepView) {
        if (keepView == null) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only currently visible children are changed; children already gone are left alone.
            if (child != keepView && child.getVisibility() == VISIBLE) {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setLoadingView(ILoadingView loadingView) {
        // Returns false and keeps the current loading view when the new one or its view is null.
        if (loadingView == null || loadingView.getView() == null) {
            return false;
        }
        // The previous loading view is removed from its parent so two loading views do not stack
        // in the container.
        if (this.loadingView != null && this.loadingView.getView() != null && this.loadingView.getView().getParent() != null) {
            ((ViewGroup) (this.loadingView.getView().getParent())).removeView(this.loadingView.getView());
        }
        this.loadingView = loadingView;
        View view = loadingView.getView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Added at index 0, so it is drawn beneath later children such as the error view and
        // component tip.
        addView(view, 0, lp);
        return true;
    }
}
