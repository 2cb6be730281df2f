/*
 * Serves as the shared base for host pages shown inside an activity. When the activity is created
 * it wires the back button, title bar and slide-to-finish listener; on each resume it keeps the
 * play button and tracking cookie in step; navigation calls go through MainActivity. Load results
 * arrive in onPageLoadingCompleted, which runs a per-state hook and then writes any configured
 * NetErrorState or NoContentState onto the views built by getNetworkErrorView and
 * getNoContentView. Enter animations hide the page beneath once they finish, and the finish
 * wrapper shows it again when this page slides away. onDestroy cancels runnables posted with this
 * fragment as tag and delivers the finish callback with any data set earlier.
 */
package com.ximalaya.ting.android.host.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.leakcanary.RefWatcher;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.IGotoTop;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.mvp.LoadView;
import com.ximalaya.ting.android.host.util.view.SoftInputUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.view.XmLottieAnimationView;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

/**
 * Subclasses supply loadData. The state objects from getNetErrorState and getNoContentState are
 * bound to this instance, so calling apply on them re-enters onPageLoadingCompleted.
 */
public abstract class BaseFragment2 extends BaseActivityLikeFragment implements LoadView {
    /**
     * When true, onHiddenChanged returns before reaching the superclass, so hide and show
     * notifications are dropped for this page.
     */
    private boolean mFilterOnHiddenChanged;
    /**
     * Makes filtStatusBarSet report true even for a page that is not an ad page.
     */
    private boolean mFilterStatusBarSet;
    private MessageProgressDialog mMyProgressDialog;
    /**
     * Taken from the activity in onActivityCreated when it implements IGotoTop; reset on pause and
     * whenever the page stops being visible to the user.
     */
    private IGotoTop iGotoTop;
    /**
     * When true, onMyResume first restores into UserTrackCookie the values snapshotted at the
     * previous resume, then snapshots the current ones.
     */
    protected boolean handleXmResource = true;
    /**
     * Keys 0 to 6 hold source, medium, term, rec track, rec src, item and category id, in that
     * order, as written by saveXmResource and read back by updateXmResource.
     */
    protected SparseArray<String> xmResourceMap = new SparseArray<>();
    /**
     * Invoked at most once, in onDestroy, with the class, fid and mFinishData; it is then dropped.
     */
    public IFragmentFinish mCallbackFinish;
    private Object[] mFinishData;
    /**
     * A nonzero value makes each resume post a SceneTagRunnable to a background thread.
     */
    protected int tabIdInBugly = 0;
    /**
     * These four point into the most recently inflated no-content layout;
     * updateNoContentStateByStateBuilder writes NoContentState onto them.
     */
    protected TextView mMainNoContentTitleTv;
    protected TextView mSubNoContentTitleTv;
    protected TextView mNoContentClickTv;
    protected ImageView mMainNoContentIconIv;
    private int mDefaultNocontentBg = R.drawable.host_bg_rect_stroke_0d000000_radius_4;
    /**
     * Used by getNoContentView; setNoContentImageView replaces it only with a positive resource
     * id, and only layouts inflated afterwards see the change.
     */
    private int defaultNoContentImage = R.drawable.host_no_content;
    private int defaultNetErrorImage = R.drawable.host_no_net;
    /**
     * Initial texts read by getNoContentView; an empty value hides the matching view instead of
     * showing blank text.
     */
    private String mNoContentTitle = "暂无内容";
    private String mNoContentSubtitle = "";
    private String noContentBtnName = "去看看";
    private TextView mTitleTV;
    private View mLoadingView2;
    private XmLottieAnimationView mLoadingLottieView;
    protected TitleBar titleBar;
    /**
     * Told after the activity in hidePreFragment and showPreFragment, so a container embedding
     * this page can react as well.
     */
    private IShowOrHidePreFragmentListener showOrHidePreFragmentListener;

    public interface IShowOrHidePreFragmentListener {
        void showPreFragment();

        void hidePreFragment();
    }

    /**
     * Filled by getNetworkErrorView from the latest network-error layout and rewritten from
     * NetErrorState by updateNetErrorStateByStateBuilder.
     */
    protected ImageView mNetErrorIconView;
    protected TextView mNetErrorTitleView;
    protected TextView mNetErrorSubTitleView;
    protected TextView mNetErrorButton;

    /**
     * Null until getNetErrorState or getNoContentState is called; while null, the matching update
     * method leaves the inflated views untouched.
     */
    protected NetErrorState mNetErrorState;
    protected NoContentState mNoContentState;

    /**
     * Each constructor passes its slide options to the superclass and then runs init.
     */
    public BaseFragment2() {
        init();
    }

    public BaseFragment2(boolean canSiled, @Nullable SlideView.IOnFinishListener onFinishListener) {
        super(canSiled, onFinishListener);
        init();
    }

    public BaseFragment2(boolean canSiled, int slideViewContentViewLayoutType,
                         @Nullable SlideView.IOnFinishListener onFinishListener) {
        super(canSiled, slideViewContentViewLayoutType, onFinishListener);
        init();
    }

    public BaseFragment2(boolean canSiled, int slideViewContentViewLayoutType,
                         @Nullable SlideView.IOnFinishListener onFinishListener, @ColorRes int backgroundColor) {
        super(canSiled, slideViewContentViewLayoutType, onFinishListener, backgroundColor);
        init();
    }

    public BaseFragment2(boolean canSiled, int slideViewContentViewLayoutType,
                         @Nullable SlideView.IOnFinishListener onFinishListener, boolean fullSlideAble) {
        super(canSiled, slideViewContentViewLayoutType, onFinishListener, fullSlideAble);
        init();
    }

    /**
     * isColorsTheme is called during construction, so an override runs before the subclass's own
     * field initialisers have run.
     */
    private void init() {
        if (isColorsTheme()) {
            defaultNoContentImage = R.drawable.host_no_content;
        }
    }

    /**
     * Kept until onDestroy and passed to mCallbackFinish there; a later call replaces the earlier
     * array.
     */
    public void setFinishCallBackData(Object... objs) {
        mFinishData = objs;
    }

    public void setCallbackFinish(IFragmentFinish callbackFinish) {
        this.mCallbackFinish = callbackFinish;
    }

    public void setFilterOnHiddenChanged(boolean filterOnHiddenChanged) {
        this.mFilterOnHiddenChanged = filterOnHiddenChanged;
    }

    public void setFilterStatusBarSet(boolean filterStatusBarSet) {
        this.mFilterStatusBarSet = filterStatusBarSet;
    }

    @Deprecated
    protected boolean setNetworkErrorButtonVisiblity() {
        return true;
    }

    /**
     * Created on first use and bound to this fragment; later calls return the same object, so
     * settings accumulate across calls.
     */
    public NetErrorState getNetErrorState() {
        if (mNetErrorState == null) {
            mNetErrorState = new NetErrorState();
            mNetErrorState.fragment = this;
        }
        return mNetErrorState;
    }

    public NoContentState getNoContentState() {
        if (mNoContentState == null) {
            mNoContentState = new NoContentState();
            mNoContentState.fragment = this;
        }
        return mNoContentState;
    }

    /**
     * Does nothing until the page can update its UI, getNoContentView has set the title view, and
     * a state exists. Size and color are applied only when positive, so the field default 0 keeps
     * the layout's own styling; e.g. titleSize 16 sets 16sp, titleSize 0 changes nothing.
     */
    protected void updateNoContentStateByStateBuilder() {
        if (canUpdateUi()) {
            if (mMainNoContentTitleTv != null && mNoContentState != null) {
                if (mNoContentState.showTitle) {
                    mMainNoContentTitleTv.setVisibility(View.VISIBLE);
                    mMainNoContentTitleTv.setText(mNoContentState.title);
                    if (mNoContentState.titleSize > 0) {
                        mMainNoContentTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNoContentState.titleSize);
                    }
                    if (mNoContentState.titleColor > 0) {
                        mMainNoContentTitleTv.setTextColor(getColorSafe(mNoContentState.titleColor));
                    }
                } else {
                    mMainNoContentTitleTv.setVisibility(View.GONE);
                }
                if (mNoContentState.showSubTitle) {
                    mSubNoContentTitleTv.setVisibility(View.VISIBLE);
                    mSubNoContentTitleTv.setText(mNoContentState.subTitle);
                    if (mNoContentState.subTitleSize > 0) {
                        mSubNoContentTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNoContentState.subTitleSize);
                    }
                    if (mNoContentState.subTitleColor > 0) {
                        mSubNoContentTitleTv.setTextColor(getColorSafe(mNoContentState.subTitleColor));
                    }
                } else {
                    mSubNoContentTitleTv.setVisibility(View.GONE);
                }
                if (mNoContentState.showButton) {
                    mNoContentClickTv.setVisibility(View.VISIBLE);
                    mNoContentClickTv.setText(mNoContentState.buttonText);
                } else {
                    mNoContentClickTv.setVisibility(View.GONE);
                }
                if (mNoContentState.showIcon) {
                    mMainNoContentIconIv.setVisibility(View.VISIBLE);
                    mMainNoContentIconIv.setImageResource(mNoContentState.iconRes);
                } else {
                    mMainNoContentIconIv.setVisibility(View.GONE);
                }
                // Without a caller listener the button falls back to LoadRetryListener, so tapping
                // it reruns the load.
                if (mNoContentState.buttonListener != null) {
                    mNoContentClickTv.setOnClickListener(mNoContentState.buttonListener);
                } else {
                    mNoContentClickTv.setOnClickListener(new LoadRetryListener(this));
                }
            }
        }
    }

    /**
     * Same flow as the no-content update, but only visibility, texts, icon and listener are
     * written here; no size or color overrides are applied.
     */
    protected void updateNetErrorStateByStateBuilder() {
        if (canUpdateUi()) {
            if (mNetErrorTitleView != null && mNetErrorState != null) {
                if (mNetErrorState.showTitle) {
                    mNetErrorTitleView.setVisibility(View.VISIBLE);
                    mNetErrorTitleView.setText(mNetErrorState.title);
                } else {
                    mNetErrorTitleView.setVisibility(View.GONE);
                }
                if (mNetErrorState.showSubTitle) {
                    mNetErrorSubTitleView.setVisibility(View.VISIBLE);
                    mNetErrorSubTitleView.setText(mNetErrorState.subTitle);
                } else {
                    mNetErrorSubTitleView.setVisibility(View.GONE);
                }
                if (mNetErrorState.showButton) {
                    mNetErrorButton.setVisibility(View.VISIBLE);
                    mNetErrorButton.setText(mNetErrorState.buttonText);
                } else {
                    mNetErrorButton.setVisibility(View.GONE);
                }
                if (mNetErrorState.showIcon) {
                    mNetErrorIconView.setVisibility(View.VISIBLE);
                    mNetErrorIconView.setImageResource(mNetErrorState.iconRes);
                } else {
                    mNetErrorIconView.setVisibility(View.GONE);
                }
                // Without a caller listener the button gets NetErrorRetryListener, replacing the
                // LoadingRetryClickListener set when the view was inflated.
                if (mNetErrorState.buttonListener != null) {
                    mNetErrorButton.setOnClickListener(mNetErrorState.buttonListener);
                } else {
                    mNetErrorButton.setOnClickListener(new NetErrorRetryListener(this));
                }
            }
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * 子类可以重写定义到自己的TitleBar资源ID
     */
    public int getTitleBarResourceId() {
        return R.id.title_bar;
    }


    /**
     * Defaults to the runtime class's simple name, so each subclass logs under its own name.
     */
    public String getLoggerTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Wraps the finish listener the superclass installed: the previous page is shown again,
     * without animation, before the original listener decides the result; with no original
     * listener the result is false.
     */
    class FinishListenerWrapper implements SlideView.IOnFinishListener {

        private SlideView.IOnFinishListener nextListener;

        public FinishListenerWrapper(SlideView.IOnFinishListener nextListener) {
            this.nextListener = nextListener;
        }

        @Override
        public boolean onFinish() {
            showPreFragment(false, false);
            if (nextListener != null) {
                return nextListener.onFinish();
            }
            return false;
        }
    }

    /**
     * Fans each animation event out to two listeners, calling the subclass listener from
     * getMyCreateAnimationListener before the built-in show or hide listener, and drops events
     * once canUpdateUi is false so a detached page is not touched.
     */
    public class DualAnimationListener implements Animation.AnimationListener {
        private Animation.AnimationListener firstListener;
        private Animation.AnimationListener secondListener;

        public DualAnimationListener(Animation.AnimationListener firstListener, Animation.AnimationListener secondListener) {
            this.firstListener = firstListener;
            this.secondListener = secondListener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!canUpdateUi()) {
                return;
            }
            if (secondListener != null) {
                secondListener.onAnimationEnd(animation);
            }
            if (firstListener != null) {
                firstListener.onAnimationEnd(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (!canUpdateUi()) {
                return;
            }
            if (secondListener != null) {
                secondListener.onAnimationRepeat(animation);
            }
            if (firstListener != null) {
                firstListener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (!canUpdateUi()) {
                return;
            }
            if (secondListener != null) {
                secondListener.onAnimationStart(animation);
            }
            if (firstListener != null) {
                firstListener.onAnimationStart(animation);
            }
        }
    }

    /**
     * Hook for subclasses to follow their own transition; the default null adds nothing, because
     * DualAnimationListener skips null listeners.
     */
    public Animation.AnimationListener getMyCreateAnimationListener(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Wiring runs before super.onActivityCreated, while the finish listener is read and wrapped
     * only after it, once the superclass has installed it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // In the bundle framework, activities whose class name contains the app's package prefix
        // get host resources installed before any view lookup.
        if (ConstantsOpenSdk.isBundleFrameWork) {
            if (getActivity().getClass().getName().contains("com.ximalaya.ting.android")) {
                FragmentActivity mainActivity = getActivity();
                if (mainActivity instanceof BaseFragmentActivity2) {
                    ((BaseFragmentActivity2) mainActivity).installResourceForHostActivity();
                }
            }
        }
        if (mActivity instanceof IGotoTop) {
            iGotoTop = (IGotoTop) mActivity;
        }
        // Clearing here means the first onMyResume after a new view has nothing to restore and
        // only saves.
        if (xmResourceMap != null) {
            xmResourceMap.clear();
        }
        View backBtn = findViewById(R.id.back_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new FinishFragmentListener(this));
            AutoTraceHelper.bindData(backBtn, (Object) "");
        }

        View tvTitle = findViewById(R.id.title_tv);
        if (tvTitle != null) {
            mTitleTV = (TextView) tvTitle;
        }
        setSlideListener(new BaseSlideListener(this));
        createTitleBar();

        super.onActivityCreated(savedInstanceState);

        // 在super.onActivityCreated之后再取FinishListener并包装
        SlideView.IOnFinishListener finishListener = getFinishListener();
        setOnFinishListener(new FinishListenerWrapper(finishListener));

        // A fading page starts its first content child fully transparent so fadeContentView can
        // animate it from 0 to 1.
        if (fadeAnimationPager() && getFadeContentView() != null) getFadeContentView().setAlpha(0);
    }

    /**
     * Builds a title bar with a title and a back action into the container from
     * getTitleBarResourceId. The child-count check keeps a recreated fragment from inflating a
     * second bar into a container that already holds one; in that case titleBar is not assigned.
     */
    private void createTitleBar() {
        ViewGroup titleBarParent = (ViewGroup) findViewById(getTitleBarResourceId());
        if (titleBarParent != null) {
            if (titleBarParent.getChildCount() <= 0) { //考虑多种情况，比如Framgent被新建又Destroy（replace），同一FrameLayout控件就被addView多次
                titleBar = new TitleBar(mActivity).inflate(titleBarParent)
                        .addAction(TitleBar.ActionType.TITLE(), null)
                        .addAction(TitleBar.ActionType.BACK(), new BaseFragment2BackClickListener(this)
                        ).create();
                AutoTraceHelper.bindData(titleBar.getActionView("back"), (Object) "");
                setTitleBar(titleBar);
            }
        }
    }

    /**
     * Called once right after the bar is created, so subclasses can adjust it.
     */
    protected void setTitleBar(TitleBar titleBar) {

    }

    public void hidePlayButton() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hidePlayButton();
        }
    }

    public void showPlayButton() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showPlayButton();
        }
    }

    /**
     * True for ad pages or after setFilterStatusBarSet(true).
     */
    protected boolean filtStatusBarSet() {
        return isFragmentAd()
                || mFilterStatusBarSet;
    }

    /**
     * 是否是广告页面
     */
    protected boolean isFragmentAd() {
        return false;
    }

    /**
     * 是否需要换肤
     */
    protected boolean isColorsTheme() {
        return false;
    }

    protected boolean isFragmentCanPlay() {
        return false;
    }

    /**
     * Play-button updates are skipped for ad pages and, inside MainActivity, for any page that is
     * not the manager's current fragment, so a background page cannot override the visible one's
     * choice.
     */
    private boolean filtPlayButtonSet() {
        return isFragmentAd()
                || (getActivity() instanceof MainActivity
                && this != ((MainActivity) getActivity()).getCurrentFragmentInManage()
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mFilterOnHiddenChanged) {
            return;
        }
        super.onHiddenChanged(hidden);
    }


    /**
     * 是否显示播放按钮，默认是显示的
     */
    protected boolean isShowPlayButton() {
        return true;
    }

    /**
     * Each resume tags the scene if asked, swaps tracking values, sets the play button, and defers
     * status-bar work until the enter animation is done.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();
        if (tabIdInBugly != 0) {
            ThreadUtil.postBackgroundDelayed(new SceneTagRunnable(this), 0L);
        }
        if (handleXmResource) {
            updateXmResource();
            saveXmResource();
        }
        // 是否是在标签页中
        Fragment inManager = this;
        do {
            inManager = inManager.getParentFragment();
        }
        while (!(inManager instanceof ManageFragment) && inManager != null);
        // The play button is set only when this page sits under a ManageFragment or the activity's
        // manager holds at least one fragment, and filtPlayButtonSet does not exclude it.
        if (getActivity() instanceof MainActivity) {
            if ((inManager instanceof ManageFragment
                    || ((MainActivity) getActivity()).getManageFragment().getFragmentCount() > 0)
                    && !filtPlayButtonSet()) {
                if (isShowPlayButton()) {
                    showPlayButton();
                } else {
                    hidePlayButton();
                }
            }
        }

        doAfterAnimation(new StatusBarReadyCallback(this));

        AdManager.checkHasErrorRecord();
    }


    /*是否变暗*/
    protected boolean isPageBgDark() {
        return false;
    }


    /**
     * Restores the values saved at the previous resume; with an empty map, as on the first resume
     * after onActivityCreated, the cookie keeps its current values.
     */
    protected void updateXmResource() {
        if (xmResourceMap.size() > 0) {
            UserTrackCookie.getInstance().setXmContent(xmResourceMap.get(0), xmResourceMap.get(1), xmResourceMap.get(2), xmResourceMap.get(3), xmResourceMap.get(4),
                    xmResourceMap.get(5), xmResourceMap.get(6));
        }
    }

    /**
     * Snapshots the cookie's current values under keys 0 to 6 so the next resume of this page can
     * put them back.
     */
    protected void saveXmResource() {
        xmResourceMap.put(0, UserTrackCookie.getInstance().getXmSource());
        xmResourceMap.put(1, UserTrackCookie.getInstance().getXmMedium());
        xmResourceMap.put(2, UserTrackCookie.getInstance().getXmTerm());
        xmResourceMap.put(3, UserTrackCookie.getInstance().getXmRecTrack());
        xmResourceMap.put(4, UserTrackCookie.getInstance().getXMRecSrc());
        xmResourceMap.put(5, UserTrackCookie.getInstance().getXmItem());
        xmResourceMap.put(6, UserTrackCookie.getInstance().getXmCategoryId());
    }

    /**
     * 状态栏信息颜色，返回true表示为深色，否则为false
     */
    protected boolean darkStatusBar() {
        return true;
    }

    /**
     * Returns null when inflation throws, leaving the superclass without a loading view.
     */
    @Override
    protected View getLoadingView() {
        View loadingView = null;
        try {
            loadingView = View.inflate(getActivity(), R.layout.host_view_progress_blue,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingView;
    }

    /**
     * Returns null if inflation throws. The retry button is always made visible here; a requested
     * NetErrorState is applied to these views afterwards, in onPageLoadingCompleted.
     */
    @Override
    protected View getNetworkErrorView() {
        View emptyView = null;
        try {
            emptyView = View.inflate(getActivity(), R.layout.host_no_net_layout,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (emptyView != null) {
            // The icon starts as defaultNetErrorImage, so setNetErrorImageView must run before
            // this view is inflated to take effect.
            ImageView netErrorImage = emptyView.findViewById(R.id.host_no_net_iv);
            netErrorImage.setImageResource(defaultNetErrorImage);
            mNetErrorIconView = netErrorImage;
            mNetErrorTitleView = emptyView.findViewById(R.id.host_no_net_title);
            mNetErrorSubTitleView = emptyView.findViewById(R.id.host_no_net_subtitle);
            TextView mNetWorkErrorButton = (TextView) emptyView.findViewById(R.id.btn_no_net);
            mNetErrorButton = mNetWorkErrorButton;
            if (mNetWorkErrorButton != null) {
                mNetWorkErrorButton.setVisibility(View.VISIBLE);
                mNetWorkErrorButton.setOnClickListener(new LoadingRetryClickListener(this));
                AutoTraceHelper.bindData((View) mNetWorkErrorButton, (Object) "");
            }
        }
        return emptyView;
    }

    protected void loadingState() {
    }

    /** Declared again here so the page's retry listeners in this package can call it. */
    @Override
    protected abstract void loadData();

    /**
     * Network error, no content and OK all call fadeContentView, which runs at most once per
     * instance, so only the first completed load fades in.
     */
    protected void loadDataError() {
        fadeContentView();
    }

    @Override
    protected String getPageLogicName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returning true makes getNoContentView show and wire its button; false makes the image the
     * click target instead.
     */
    protected boolean onPrepareNoContentView() {
        return false;
    }

    protected void onNoContentButtonClick(View view) {

    }

    /**
     * Null is ignored and the previous title stays; an empty string is stored and makes
     * getNoContentView hide the title. Only layouts inflated afterwards use it.
     */
    protected void setNoContentTitle(String title) {
        if (title != null) {
            mNoContentTitle = title;
        }
    }

    protected void setNoContentSubtitle(String subtitle) {
        if (subtitle != null) {
            mNoContentSubtitle = subtitle;
        }
    }

    /**
     * Zero or negative ids are ignored.
     */
    public void setNoContentButtonBackGround(int resId) {
        if (resId > 0) {
            mDefaultNocontentBg = resId;
        }
    }

    public void setNoContentImageView(int resId) {
        if (resId > 0) {
            defaultNoContentImage = resId;
        }
    }

    public void setNetErrorImageView(int resId) {
        if (resId > 0) {
            defaultNetErrorImage = resId;
        }
    }

    /**
     * Unlike the title setters, this stores null as given.
     */
    public void setNoContentBtnName(String name) {
        this.noContentBtnName = name;
    }

    protected void setNoContentTitleLayout(View titleLayout) {

    }

    protected boolean setNoContentImageViewVisibility() {
        return true;
    }

    /**
     * Starts with both animation ids set to 0.
     */
    public void startFragmentWithSilde(Fragment fragment) {
        startFragment(fragment, 0, 0);
    }

    public Fragment startFragment(Class<?> cls, Bundle args) {
        return startFragment(cls, args, null);
    }

    public Fragment startFragment(Class<?> cls, Bundle args, View view) {
        return startFragment(cls, args, view, 0, 0);
    }

    /**
     * Returns MainActivity's result; with no activity, a finishing one, or another activity type,
     * nothing starts and null is returned.
     */
    public Fragment startFragment(Class<?> cls, Bundle args, View view, int enterAnim, int exitAnim) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof MainActivity) {
                return ((MainActivity) activity).startFragment(cls, args, view, enterAnim, exitAnim);
            }
        }
        return null;
    }

    public Fragment startFragment(Class<?> cls, String tag, Bundle args, int enterAnim, int exitAnim) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof MainActivity) {
                return ((MainActivity) activity).startFragment(cls, tag, args, enterAnim, exitAnim);
            }
        }
        return null;
    }

    /**
     * Returns the router's answer only when the activity can receive permission results; an
     * exception or an unsupported activity yields false.
     */
    public boolean checkPermission(Map<String, Integer> permissionRequestMap) {
        if (getActivity() instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                return Router.getMainActionRouter().getFunctionAction()
                        .hasPermissionAndRequest(getActivity(), (IMainFunctionAction.ISetRequestPermissionCallBack) getActivity(), permissionRequestMap);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            XmLogger2.log("BaseFragment2", "activity没有实现ISetRequestPermissionCallBack "
                    + "不能检查权限");
            return false;
        }
    }

    /**
     * A null listener returns at once. A router exception is reported as the user rejecting the
     * whole map, while an unsupported activity only logs and the listener never hears back.
     */
    public void checkPermission(Map<String, Integer> permissionRequestMap, IMainFunctionAction.IPermissionListener permissionListener) {
        if (permissionListener == null) {
            return;
        }
        if (getActivity() instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                Router.getMainActionRouter().getFunctionAction().checkPermission(getActivity(), (IMainFunctionAction.ISetRequestPermissionCallBack) getActivity(), permissionRequestMap, permissionListener);
            } catch (Exception e) {
                e.printStackTrace();
                permissionListener.userReject(permissionRequestMap);
            }
        } else {
            XmLogger2.log("BaseFragment2", "activity没有实现ISetRequestPermissionCallBack "
                    + "不能检查权限");
        }
    }

    /**
     * Prefers the plain title view found in onActivityCreated, then the title bar's TextView
     * title, else the empty string.
     */
    public String getTitleFromTitleView() {
        if (mTitleTV != null) {
            return mTitleTV.getText().toString();
        } else if (titleBar != null && titleBar.getTitle() instanceof TextView) {
            return ((TextView) titleBar.getTitle()).getText().toString();
        }
        return "";
    }

    /**
     * The plain title view is skipped for id 0, but the title bar's text is still set from
     * getStringSafe(strId) whatever the id.
     */
    public void setTitle(int strId) {
        if (mTitleTV != null && strId != 0) {
            mTitleTV.setText(getStringSafe(strId));
        }
        // 同时设置titlebar中的Title
        if (titleBar != null) {
            View titlebarTitleView = titleBar.getTitle();
            if (titlebarTitleView != null && titlebarTitleView instanceof TextView) {
                String title = getStringSafe(strId);
                ((TextView) titlebarTitleView).setText(title);
            }
        }
    }

    /**
     * A null title leaves the plain title view alone but is still passed to the title bar's
     * TextView.
     */
    public void setTitle(String title) {
        if (mTitleTV != null && title != null) {
            mTitleTV.setText(title);
        }
        // 同时设置titlebar中的Title
        if (titleBar != null) {
            View titlebarTitleView = titleBar.getTitle();
            if (titlebarTitleView != null && titlebarTitleView instanceof TextView) {
                ((TextView) titlebarTitleView).setText(title);
            }
        }
    }

    /**
     * Being final, subclasses join only through getMyCreateAnimationListener. With no animation
     * resource the enter counts as finished at once: the previous page is hidden, pending show-end
     * callbacks run and are cleared, and isAnimationShowing is reset.
     */
    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        isOnCreateAnimationCalled = true;
        // For example enter=true with nextAnim=0 gives false; enter=true with a positive id gives
        // true, and isAnimationShowing stays true until the listener reacts.
        hasEnterAnimation = enter && nextAnim > 0;
        isAnimationShowing = hasEnterAnimation;
        if (nextAnim <= 0) {
            // A hidden page entering without animation leaves the previous page visible.
            if (enter && !isHidden()) {
                //在没有进入动画的时候默认播放完的点也是fragment入场动画完成的点，这里需要相应新fragment入场动画完成的回调
                hidePreFragment(isFragmentCanPlay(), false);
            }
            //没有动画也回调完成
            if (showEndCallback != null) {
                for (IHandleOk handleOk : showEndCallback) {
                    handleOk.onReady();
                }
                handleAnimationDone(enter);
            }
            isAnimationShowing = false;
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        // loadAnimation needs the activity as context; without one the superclass decides.
        if (getActivity() != null && nextAnim > 0) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            Animation.AnimationListener listenerIn = null;
            // Entering pages get FragmentShowAnimListener, exiting ones
            // FragmentShowPreAnimListener, so direction alone picks the built-in reaction.
            if (enter) {
                listenerIn = new FragmentShowAnimListener(this, this, enter);
            } else {
                listenerIn = new FragmentShowPreAnimListener(this, this);
            }
            DualAnimationListener dualAnimationListener = new DualAnimationListener(listenerIn, getMyCreateAnimationListener(transit, enter, nextAnim));
            animation.setAnimationListener(dualAnimationListener);

            return animation;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Drops every queued show-end callback so none runs twice; enter is not consulted.
     */
    final void handleAnimationDone(boolean enter) {
        showEndCallback.clear();
    }

    public void startFragment(Fragment newFragment) {
        startFragment(newFragment, null, 0, 0);
    }

    public void startFragment(Fragment newFragment, View sharedElement) {
        startFragment(newFragment, sharedElement, 0, 0);
    }

    public void startFragment(Fragment newFragment, int enterAnim, int exitAnim) {
        startFragment(newFragment, null, enterAnim, exitAnim);
    }

    /**
     * Posts the start through the activity's UI thread via FragmentStartRunnable, so callers on
     * other threads are routed there; nothing happens once the activity is gone or finishing.
     */
    public void startFragment(Fragment newFragment, View sharedElement, int enterAnim, int exitAnim) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new FragmentStartRunnable(this, activity, enterAnim, exitAnim, newFragment, sharedElement));
        }
    }

    /**
     * Asks a managing activity to hide the page beneath this one, then tells the registered
     * listener; each step is skipped when its target is absent.
     */
    public void hidePreFragment(boolean shouldAnim, boolean isBack) {
        if (getActivity() != null && getActivity() instanceof IManagerFragmentActivity) {
            ((IManagerFragmentActivity) getActivity()).hidePreFragment(shouldAnim, isBack);
        }
        if (showOrHidePreFragmentListener != null) {
            showOrHidePreFragmentListener.hidePreFragment();
        }
    }

    /**
     * Mirror of hidePreFragment; FinishListenerWrapper calls it with both flags false when this
     * page finishes.
     */
    public void showPreFragment(boolean shouldAnim, boolean isBack) {
        if (getActivity() != null && getActivity() instanceof IManagerFragmentActivity) {
            ((IManagerFragmentActivity) getActivity()).showPreFragment(shouldAnim, isBack);
        }
        if (showOrHidePreFragmentListener != null) {
            showOrHidePreFragmentListener.showPreFragment();
        }
    }

    @Override
    protected void loadingViewCallback(BaseFragment.LoadingViewShowType type) {
        //加载进度的view没有被创建，不执行任何操作
        if (mLoadingView2 == null) {
            return;
        }
        switch (type) {
            case SHOW:
                //从头播放加载进度动画
                if (mLoadingLottieView != null) {
                    mLoadingLottieView.setProgress(0);
                    mLoadingLottieView.playAnimation();
                }
                break;
            case HIDE:
                //隐藏
                if (mLoadingLottieView != null) {
                    mLoadingLottieView.cancelAnimation();
                }
                break;
            default:
                if (mLoadingLottieView != null) {
                    mLoadingLottieView.cancelAnimation();
                }
                break;
        }
    }

    /**
     * Cancels tasks posted with this fragment as tag before the superclass tears down. The finish
     * callback fires at most once because its fields are cleared straight after, and the instance
     * is then handed to the leak watcher if the application has one.
     */
    @Override
    public void onDestroy() {
        ThreadUtil.cancelByTag(BaseFragment2.this);
        super.onDestroy();
        if (titleBar != null) {
            titleBar.release();
        }
        if (mCallbackFinish != null) {
            mCallbackFinish.onFinishCallback(getClass(), fid, mFinishData);
            mFinishData = null;
            mCallbackFinish = null;
        }
        removeFinishListener();
        removeSlideListener();
        mCallbackFinish = null;
        RefWatcher refWatcher = MainApplication.getInstance().getRefWatcher();
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * The superclass switches views first; each hook then fades content in, and for error and
     * empty states the configured state is written onto the views just shown. NoContentState.apply
     * and NetErrorState.apply call back into this method.
     */
    @Override
    public void onPageLoadingCompleted(BaseFragment.LoadCompleteType type) {
        super.onPageLoadingCompleted(type);
        switch (type) {
            case OK:
                loadDataOk();
                break;
            case LOADING:
                loadingState();
                break;
            case NETWOEKERROR:
                loadDataError();
                updateNetErrorStateByStateBuilder();
                break;
            case NOCONTENT:
                loadNoContent();
                updateNoContentStateByStateBuilder();
                break;
        }
    }

    protected void loadNoContent() {
        fadeContentView();
    }

    protected void loadDataOk() {
        fadeContentView();
    }

    /**
     * Ignores mShouldFadeAnimation, so it fades even after an earlier fade; it still clears the
     * flag so a later fadeContentView does nothing, and waits for the enter animation to end
     * first.
     */
    protected void loadDataOkAndFadeForce() {
        if (fadeAnimationPager() && canUpdateUi() && getFadeContentView() != null) {
            mShouldFadeAnimation = false;
            doAfterAnimation(new FadeContentReadyCallback(this));
        }
    }

    /**
     * Guards fadeContentView so the page fades in at most once per instance.
     */
    private boolean mShouldFadeAnimation = true;

    protected boolean fadeAnimationPager() {
        return false;
    }

    /**
     * Runs only for pages opting in through fadeAnimationPager; animates alpha 0 to 1 over
     * getPageFadeDuration, 300 ms by default.
     */
    protected void fadeContentView() {
        if (mShouldFadeAnimation && fadeAnimationPager() && canUpdateUi() && getFadeContentView() != null) {
            mShouldFadeAnimation = false;
            ObjectAnimator animator = AnimationUtil.animateAlpha(getFadeContentView(), 0f, 1f);
            getFadeContentView().setVisibility(View.VISIBLE);
            animator.setDuration(getPageFadeDuration());
            animator.start();
        }
    }

    protected int getPageFadeDuration() {
        return 300;
    }

    /**
     * The content is the container's first child; a container that is empty or not a ViewGroup
     * gives null, which turns every fade into a no-op.
     */
    protected View getFadeContentView() {
        if (mContainerView instanceof ViewGroup && ((ViewGroup) mContainerView).getChildCount() > 0) {
            return ((ViewGroup) mContainerView).getChildAt(0);
        }
        return null;
    }


    public int getColor(@ColorRes int nColorReference) {
        return ContextCompat.getColor(mContext, nColorReference);
    }

    protected boolean hideStatusBar() {
        return false;
    }

    /**
     * Tagged with this fragment, so onDestroy cancels anything still pending; null is ignored.
     */
    public void postOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ThreadUtil.postWithTag(this, runnable);
    }

    protected void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        ThreadUtil.postDelayedWithTag(this, runnable, delayMillis);
    }

    /**
     * Cancels through cancelMainTask rather than by tag, so it reaches only this one runnable.
     */
    protected void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ThreadUtil.cancelMainTask(runnable);
    }


    /**
     * Resets the activity's go-to-top state before the superclass pauses.
     */
    @Override
    public void onPause() {
        if (iGotoTop != null) {
            iGotoTop.reset();
        }
        super.onPause();
    }

    public void setShowOrHidePreFragmentListener(IShowOrHidePreFragmentListener showOrHidePreFragmentListener) {
        this.showOrHidePreFragmentListener = showOrHidePreFragmentListener;
    }

    /**
     * Inflated fresh on each call, with its views stored in the fields so later state updates
     * reach the latest layout. The state update runs last, so a configured NoContentState
     * overrides the defaults set here.
     */
    @Override
    protected View getNoContentView() {

        // Asked before inflation; its answer chooses between the button and the image as the click
        // target.
        boolean hasBtnClick = onPrepareNoContentView();
        View mNoContentView = View.inflate(getActivity(), R.layout.host_no_content_layout,
                null);
        ImageView imageView = (ImageView) mNoContentView.findViewById(R.id.image_no_content);
        // When false the layout's own image stays, but the view is still kept for state updates.
        if (setNoContentImageViewVisibility()) {
            imageView.setImageResource(defaultNoContentImage);
        }
        mMainNoContentIconIv = imageView;
        TextView titleView = (TextView) mNoContentView.findViewById(R.id.tv_no_content_title);
        if (!TextUtils.isEmpty(mNoContentTitle)) {
            titleView.setText(mNoContentTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        setNoContentTitleLayout(titleView);
        mMainNoContentTitleTv = titleView;
        TextView subTitleView = (TextView) mNoContentView.findViewById(R.id.tv_no_content_subtitle);
        if (!TextUtils.isEmpty(mNoContentSubtitle)) {
            subTitleView.setText(mNoContentSubtitle);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        mSubNoContentTitleTv = subTitleView;
        TextView tagetView = (TextView) mNoContentView.findViewById(R.id.btn_no_content);
        mNoContentClickTv = tagetView;
        if (hasBtnClick) {
            tagetView.setVisibility(View.VISIBLE);
            tagetView.setText(noContentBtnName);
            tagetView.setOnClickListener(new NoContentClickListener(this));
            AutoTraceHelper.bindData((View) tagetView, (Object) "");
        } else {
            imageView.setOnClickListener(new NoContentImageClickListener(this));
            AutoTraceHelper.bindData((View) imageView, (Object) "");
        }
        updateNoContentStateByStateBuilder();
        return mNoContentView;
    }

    protected ManageFragment getManageFragment() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getManageFragment();
        }
        return null;
    }

    public void removeTagTop(String tag) {
        ManageFragment manafeFragment = getManageFragment();
        if (manafeFragment != null) {
            manafeFragment.removeTagTop(tag);
        }
    }

    /**
     * A host activity that is not a BaseFragmentActivity2, or whose resource install fails, gets
     * the error layout instead of the page's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 插件化环境下，宿主资源未就绪时展示错误页
        if (ConstantsOpenSdk.isBundleFrameWork
                && getActivity().getClass().getName().contains("com.ximalaya.ting.android")) {
            FragmentActivity activity = getActivity();
            if (!(activity instanceof BaseFragmentActivity2)) {
                return inflater.inflate(R.layout.host_startfragment_error, container, false);
            }
            if (!((BaseFragmentActivity2) activity).installResourceForHostActivity()) {
                return inflater.inflate(R.layout.host_startfragment_error, container, false);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void hideSoftInput2() {
        SoftInputUtil.hideSoftInput(this);
    }

    /**
     * Resets go-to-top state only when the page becomes invisible, and only if an IGotoTop
     * activity was found.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && iGotoTop != null) {
            iGotoTop.reset();
        }
    }

    /**
     * One dialog is created lazily and reused, so repeated calls only change its message.
     */
    @Override
    public void showProgressDialog(String message) {
        if (mMyProgressDialog == null) {
            mMyProgressDialog = new MessageProgressDialog(mActivity);
        }
        mMyProgressDialog.setMessage(message);
        mMyProgressDialog.show();
    }

    /**
     * The arguments are ignored; the dialog is closed only if it was ever created.
     */
    @Override
    public void hideProgressDialog(String... deleteText) {
        if (mMyProgressDialog != null) {
            mMyProgressDialog.close();
        }
    }

    /**
     * Shows nothing outside debug builds.
     */
    public void showToastForDebug(String massage) {
        if (ConstantsOpenSdk.isDebug) {
            CustomToast.showFailToast(massage);
        }
    }

    public IGotoTop getiGotoTop() {
        return iGotoTop;
    }

    /**
     * Describes an empty or error page; each setter returns this for chaining. Nothing reaches the
     * screen until apply, which here only returns this and is overridden by both subclasses. Sizes
     * are sp values and colors are resource ids; 0 keeps the view's own style.
     */
    public static class StateBuilder {
        protected BaseFragment fragment;
        protected boolean showTitle = true;
        protected boolean showSubTitle = false;
        protected boolean showButton = true;
        protected boolean showIcon = true;
        protected String title;
        protected float titleSize;
        protected @ColorRes
        int titleColor;
        protected String subTitle;
        protected float subTitleSize;
        protected @ColorRes
        int subTitleColor;
        protected int iconRes = R.drawable.host_no_content;
        protected Drawable icon;
        protected String buttonText;
        protected View.OnClickListener buttonListener;

        public StateBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public StateBuilder setTitleSize(float sp) {
            this.titleSize = sp;
            return this;
        }

        public StateBuilder setIcon(Drawable iconDra) {
            this.icon = iconDra;
            return this;
        }

        public StateBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public StateBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public StateBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public StateBuilder setTitleColor(@ColorRes int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public StateBuilder setShowButton(boolean showButton) {
            this.showButton = showButton;
            return this;
        }

        public StateBuilder setSubTitleColor(@ColorRes int subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public StateBuilder setShowSubTitle(boolean showSubTitle) {
            this.showSubTitle = showSubTitle;
            return this;
        }

        public StateBuilder setSubTitleSize(float subTitleSize) {
            this.subTitleSize = subTitleSize;
            return this;
        }

        public StateBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public StateBuilder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public StateBuilder setButtonListener(View.OnClickListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public StateBuilder apply() {
            return this;
        }
    }

    /**
     * Shows subtitle and icon but hides title and button; a title and retry text are preset so
     * turning them on needs no extra text.
     */
    public static class NoContentState extends StateBuilder {
        public NoContentState() {
            title = "暂无更多内容";
            showTitle = false;
            showSubTitle = true;
            showIcon = true;
            showButton = false;
            buttonText = "重试";
            iconRes = R.drawable.host_no_content;
        }

        /**
         * Re-enters the page's NOCONTENT completion, which runs loadNoContent and then writes this
         * state onto the views; does nothing without a bound fragment or when the UI cannot
         * update.
         */
        @Override
        public NoContentState apply() {
            if (fragment != null && fragment.canUpdateUi()) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            return this;
        }
    }

    /**
     * Shows subtitle, icon and retry button, with an empty, hidden title.
     */
    public static class NetErrorState extends StateBuilder {
        public NetErrorState() {
            title = "";
            showTitle = false;
            subTitle = "哦哦，网络除了点小问题";
            showSubTitle = true;
            showIcon = true;
            showButton = true;
            buttonText = "重试";
            iconRes = R.drawable.host_no_net;
        }

        /**
         * Re-enters the NETWOEKERROR completion so the error views are redrawn from this state,
         * under the same bound-fragment and canUpdateUi conditions as NoContentState.
         */
        @Override
        public NetErrorState apply() {
            if (fragment != null && fragment.canUpdateUi()) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
            return this;
        }
    }
}
