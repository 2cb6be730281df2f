/*
 * Base fragment for hybrid pages that wraps a subclass-built content view under a title bar.
 * onCreateView routes creation through FragmentMonitorAspect via HybridBaseCreateViewClosure,
 * which calls createAndAttachView. That method creates the base layout, asks createContentView for
 * the content, and binds either a fading or a normal title view depending on fadeMode before
 * adding the content. setFadeMode should run before view creation, because it sets the layout ids
 * getContainerLayoutId returns and decides the branch createAndAttachView takes. initUi then
 * applies title visibility and actionBarColor, and a failure while creating the content sets
 * hasError.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apm.fragmentmonitor.FragmentMonitorAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.hybrid.provider.ui.DefaultTitleView;
import com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle.DefaultFadeTitleView;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class HybridBaseFragment extends BaseFragment2 {

    private static JoinPoint.StaticPart printStackTracePart = null;
    private static JoinPoint.StaticPart onCreateViewPart = null;
    /**
     * Application context captured once in the static initializer, used to measure the status bar
     * height without needing a fragment context.
     */
    private static Context appContext;

    static {
        initJoinPoints();
        appContext = BaseApplication.getMyApplicationContext();
    }

    // Static join point descriptions used by the woven aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("HybridBaseFragment.java", HybridBaseFragment.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 127);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.ximalaya.ting.android.host.hybrid.HybridBaseFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 117);
    }

    protected boolean dataLoaded;
    protected boolean viewCreated;
    protected DefaultTitleView titleView;
    protected DefaultFadeTitleView fadeTitleView;
    protected boolean hideStatusBar;
    protected boolean hideNavBar;
    protected boolean hideHeader;
    protected View contentLayout;
    protected View statusBarSpace;

    /**
     * 0 means setFadeMode has not run; getContainerLayoutId then falls back to the non-fade
     * content layout.
     */
    private int actionBarLayoutId = 0;
    private int contentLayoutId = 0;

    private boolean fadeMode;

    /**
     * -1 means no custom color, so updateActionBarColor leaves the background alone.
     */
    protected int actionBarColor = -1;// actionBar
    protected boolean autoRefresh = false;
    /**
     * Set by handleError when createContentView throws in a non-debug build.
     */
    protected boolean hasError = false;

    public HybridBaseFragment() {
    }

    public HybridBaseFragment(boolean canSlideBack, int slideOrientation, @Nullable SlideView.IOnFinishListener finishListener, boolean checkNetwork) {
        super(canSlideBack, slideOrientation, finishListener, checkNetwork);
    }

    protected void hideKeyboard() {
        // Returns quietly when detached or before the view exists, since both the input service
        // and the window token depend on them.
        if (getActivity() == null || getView() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    protected void closePage() {
        if (getActivity() == null)
            return;
        String fragmentName = getActivity().getClass().getName();
        // Under an activity whose class name contains MainActivity, only this fragment is
        // finished; under any other host the whole activity is closed.
        if (fragmentName.contains("MainActivity")) {
            finish();
        } else {
            getActivity().finish();
        }
    }

    protected void setFadeMode(boolean fadeMode) {
        this.fadeMode = fadeMode;
        if (this.fadeMode) {
            // Layout ids are looked up by resource name through HybridEnv, one pair for each mode.
            this.actionBarLayoutId = HybridEnv.getResourceId("component_actionbar_for_fade", "layout");
            this.contentLayoutId = HybridEnv.getResourceId("component_content_for_fade", "layout");
        } else {
            this.actionBarLayoutId = HybridEnv.getResourceId("component_actionbar", "layout");
            this.contentLayoutId = HybridEnv.getResourceId("component_content", "layout");
        }
    }

    protected boolean isFadeMode() {
        return this.fadeMode;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public int getContainerLayoutId() {
        // A subclass that never picks a mode still gets the normal content layout.
        return contentLayoutId == 0 ? HybridEnv.getResourceId("component_content", "layout") : contentLayoutId;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        statusBarSpace = findViewById(R.id.statusBarSpace);
        // A layout without statusBarSpace skips title visibility and color setup entirely.
        if (statusBarSpace == null) {
            return;
        }
        // Any one of the three hide flags hides the title bar.
        setTitleVisibility(hideStatusBar || hideNavBar || hideHeader ? View.GONE : View.VISIBLE);
        updateActionBarColor();
    }

    private void updateActionBarColor() {
        if (actionBarColor == -1) {
            return;
        }
        // Only the title view for the current mode was assigned in createAndAttachView, so the
        // branch must match fadeMode.
        if (fadeMode) {
            fadeTitleView.findViewById(R.id.comp_fade_actionbar).setBackgroundColor(actionBarColor);
        } else {
            titleView.findViewById(R.id.comp_actionbar).setBackgroundColor(actionBarColor);
        }
    }

    // 处理沉浸式状态栏造成的布局影响
    private void applyStatusBarPadding(View topView) {
        // Skipped when StatusBarManager reports that the status bar color cannot be changed, or
        // when there is no view.
        if (!StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR || topView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Height and top padding both grow by the status bar height, so the original area
            // stays below the added space. For example, a 48px bar with a 24px status bar becomes
            // 72px tall with 24px more top padding. Views without MarginLayoutParams are left
            // unchanged.
            layoutParams.height = layoutParams.height + BaseUtil.getStatusBarHeight(appContext);
            topView.setLayoutParams(layoutParams);
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + BaseUtil.getStatusBarHeight(appContext),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    private void handleError(Exception e) {
        // Debug builds crash at once; other builds report the message and cause to XDCS and carry
        // on with hasError set.
        if (ConstantsOpenSdk.isDebug) {
            throw new RuntimeException(e);
        } else {
            XDCSCollectUtil.statErrorToXDCS("Hybrid", e.getMessage() + "," + e.getCause());
        }
        hasError = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The order must match HybridBaseCreateViewClosure.run: fragment, inflater, container,
            // saved state, join point.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentMonitorAspect monitorAspect = FragmentMonitorAspect.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) monitorAspect.aroundOnCreateView(new HybridBaseCreateViewClosure(state).linkClosureAndJoinPoint(69649), this);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final View createAndAttachView(HybridBaseFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // The base layout comes first so its title and content containers can be looked up below.
        View rootView = fragment.superOnCreateView(inflater, container, savedInstanceState);
        View contentView = null;
        try {
            contentView = fragment.createContentView(inflater, container);
        } catch (Exception e) {
            JoinPoint printJoinPoint = Factory.makeJP(printStackTracePart, fragment, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(printJoinPoint);
            }
            fragment.handleError(e);
            // Returning null instead of the root view leaves the fragment without a view after a
            // content failure.
            return null;
        }
        // In fade mode the content fills a FrameLayout at child index 0, so later children such as
        // the fade title draw on top of it.
        if (fragment.fadeMode) {
            fragment.fadeTitleView = (DefaultFadeTitleView) rootView.findViewById(HybridEnv.getResourceId("comp_fade_titleview", "id"));
            fragment.fadeTitleView.createView(HybridEnv.getResourceId("component_actionbar_for_fade", "layout"), "", true, fragment);
            fragment.applyStatusBarPadding(fragment.fadeTitleView);
            fragment.fadeTitleView.setVisibility(View.VISIBLE);
            FrameLayout contentLayout = (FrameLayout) rootView.findViewById(HybridEnv.getResourceId("comp_content_fade", "id"));
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(contentView, 0, contentParams);
            fragment.contentLayout = contentLayout;
        } else {
            fragment.titleView = (DefaultTitleView) rootView.findViewById(HybridEnv.getResourceId("comp_titleview", "id"));
            fragment.titleView.bindActionBar(HybridEnv.getResourceId("component_actionbar", "layout"), "", fragment);
            fragment.applyStatusBarPadding(fragment.titleView);
            fragment.titleView.setVisibility(View.VISIBLE);
            LinearLayout contentLayout = (LinearLayout) rootView.findViewById(HybridEnv.getResourceId("comp_content", "id"));
            // In normal mode the content sits in a LinearLayout with zero height and weight 1, so
            // it takes whatever space the title leaves.
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            contentParams.weight = 1;
            contentLayout.addView(contentView, contentParams);
            fragment.contentLayout = contentLayout;
        }
        return rootView;
    }

    // for aspect
    private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the static createAndAttachView reach BaseFragment2's onCreateView, which a static
        // method cannot call through super.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setTitleVisibility(int visibility) {
        final boolean available = visibility == View.VISIBLE ? true : false;
        if (fadeMode) {
            fadeTitleView.setVisibility(visibility);
            // When the nav bar alone is hidden and the header is kept, statusBarSpace is shown and
            // given the status bar height in place of the hidden title bar.
            if (hideNavBar && !available && statusBarSpace != null && !hideHeader) {
                statusBarSpace.setVisibility(View.VISIBLE);
                applyStatusBarPadding(statusBarSpace);
            }
        } else {
            titleView.setVisibility(visibility);
            if (hideNavBar && !available && statusBarSpace != null && !hideHeader) {
                statusBarSpace.setVisibility(View.VISIBLE);
                applyStatusBarPadding(statusBarSpace);
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
