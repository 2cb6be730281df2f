/*
 * Abstract base for the app's fragments that builds the root view, swaps loading, network-error
 * and empty-state views in and out of it, and drives first-time data loading from visibility.
 * onCreateView inflates the subclass layout from getContainerLayoutId into a SlideView, into a
 * wrapper group picked by mContentViewType, or leaves it bare, and builds the lp used to centre
 * state views. onActivityCreated then runs initUi and, when the recorded visibility hint is true,
 * loadData; otherwise the first setUserVisibleHint(true) triggers that load. Subclasses report
 * progress through onPageLoadingCompleted, which detaches the other state views and attaches the
 * requested one. Lifecycle overrides forward pause, resume, hide and visibility to child
 * fragments, analytics, crash reporting and a pre-Lollipop image recycling list.
 */
package com.ximalaya.ting.android.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.SafeStartManager;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CheckHashCodeAndEqualWeakReference;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.lifecycle.annotation.XmFragmentLifecycleCallback;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseFragment extends Fragment {
    /**
     * Prefix for page names given to MobclickAgent; onMyResume and onPause build the same string
     * so each onPageStart is matched by an onPageEnd with the same name.
     */
    public final static String XM_FRAGMENT = "xm_fragment:";
    /**
     * Bundle key under which onSaveInstanceState stores isHidden(); onCreate reads it back to hide
     * or show the fragment again after recreation.
     */
    private final static String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * setUserVisibleHint checks this so repeated visibility changes call loadData only the first
     * time; onActivityCreated sets it without checking it first.
     */
    protected boolean hasLoadData = false;
    /**
     * Kept here and pushed into mSlideView in onActivityCreated, because the SlideView only exists
     * after onCreateView.
     */
    @Nullable
    private SlideView.IOnFinishListener mOnFinishListener;
    private SlideView.SlideListener mSlideListener;
    /**
     * Layout params for state views, built at the end of onCreateView to match the container's
     * class and centre the view; passed to addLoadStateView. Stays null on the bare-layout path.
     */
    private ViewGroup.LayoutParams lp;
    /**
     * Read only in onCreateView, so setCanSlided after the view exists does not add or remove a
     * SlideView.
     */
    private boolean mCanSlided = false;
    /**
     * Starts as the application context so it is non-null even before onAttach; it is not the
     * hosting activity.
     */
    public Context mContext = BaseApplication.getMyApplicationContext();
    /**
     * Set in onAttach; null before attach, and several helpers below return early or fall back to
     * a default while it is null.
     */
    public FragmentActivity mActivity;
    /**
     * A second argument bundle kept apart from Fragment arguments; this class only stores and
     * returns it.
     */
    private Bundle mArguments2;

    /**
     * Weak references to ImageViews registered through addImageViewInRecycleList, so registration
     * does not keep a view alive; cleared references are pruned in restoreImageViewBitmap and the
     * set is emptied in onDestroyView.
     */
    private Set<CheckHashCodeAndEqualWeakReference<ImageView>> mImageViewList = new HashSet<>();

    /**
     * 标识高优先级的fragment
     */
    private boolean isHighPriority = false;

    public boolean hasPaused = false;

    public int fid = Integer.MIN_VALUE;
    /**
     * Cached state views; null means not created or already detached, and onPageLoadingCompleted
     * asks the abstract getters for a new one in that case.
     */
    private View mLoadingView;
    protected View mNetworkErrorView;
    private View mNoContentView;
    private boolean mFinishFromSlide;
    private boolean mPauseFromBackPress;
    private XmFragmentLifecycleCallback mFragmentLifecycleCallback;
    /**
     * 1 wraps the layout in a RelativeLayout, 2 in a horizontal LinearLayout, 3 in a vertical
     * LinearLayout, any other value in a FrameLayout; sliding fragments pass it to SlideView
     * instead.
     */
    protected int mContentViewType = 0;
    // 默认背景色
    private int mContentViewBackgroundColor = R.color.framework_color_ffffff_121212;

    private boolean mFullSlideAble = true;

    /**
     * Created in onCreateView only when mCanSlided is true; while null, the slide setters below
     * just log.
     */
    private SlideView mSlideView;

    /**
     * Root view returned by onCreateView; state views are added to it and findViewById searches it
     * first.
     */
    public View mContainerView;
    private boolean mIsBackHintFragment = false;

    /**
     * Backs the getUserVisibleHint override; starting at true means a fragment never given a hint
     * loads data in onActivityCreated.
     */
    private boolean mIsVisibleToUser = true;

    /**
     * True when the subclass layout sits one level down inside a SlideView or wrapper group, so
     * getContainerView looks one level deeper.
     */
    public boolean isViewContained = false;

    // 该Fragment的下面是否有页面是PlayFragment
    private boolean underThisHasPlayFragment = false;

    /**
     * networkErrorView是否可点击，默认为true 如果为true，则点击重新加载数据 如果为false，则不会重新加载
     */
    private boolean isNetworkErrorViewClickable = true;

    /**
     * 是否使用add模式添加fragment 如果为false，则使用replace模式
     */
    private boolean isAdd = false;
    /**
     * Counts StringBlock recovery attempts in onCreateView; each recovery branch requires it to be
     * zero, so one fragment instance tries the recovery at most once.
     */
    int rtyCount=0;

    /**
     * Called from onActivityCreated after the cached state views are reset and before the first
     * loadData.
     */
    protected abstract void initUi(Bundle savedInstanceState);

    /**
     * Called on first visibility and by both reload click listeners after the loading view is
     * shown.
     */
    protected abstract void loadData();

    /**
     * Inflated in onCreateView and also handed to PluginAgent in onActivityCreated.
     */
    public abstract int getContainerLayoutId();

    /**
     * Reported through loadingViewCallback: SHOW when the loading view is attached or brought to
     * front, HIDE only when it is removed from an actual parent.
     */
    public enum LoadingViewShowType {
        SHOW, HIDE
    }

    /**
     * Chooses the state view onPageLoadingCompleted shows; OK detaches all three.
     */
    public enum LoadCompleteType {
        OK, // 数据正常显示，则隐藏所有的loadstate view
        NETWOEKERROR, // 网络异常或者其它异常
        NOCONTENT, // 没有数据也不需要显示错误
        LOADING
        // 提示正在加载数据
    }

    /**
     * Defaults: not slidable, FrameLayout wrapper when state views exist, default background
     * color.
     */
    public BaseFragment() {
        super();
    }


    /**
     * 推荐使用无参构造方法
     *
     * @param canSlided     是否可侧滑退出
     * @param onFinishListener 侧滑退出时的处理类
     */
    public BaseFragment(boolean canSlided, SlideView.IOnFinishListener onFinishListener) {
        // Content view type 0 falls into the FrameLayout branch of onCreateView.
        this(canSlided, 0, onFinishListener);
    }
    /**
     * 推荐使用无参构造方法
     *
     * @param canSlided     是否可侧滑退出
     * @param contentViewType 内容容器的布局类型
     * @param onFinishListener 侧滑退出时的处理类
     */
    public BaseFragment(boolean canSlided, int contentViewType, SlideView.IOnFinishListener onFinishListener) {
        this(canSlided, contentViewType, onFinishListener, R.color.framework_color_ffffff_121212);
    }

    /**
     * The values only take effect when onCreateView runs.
     */
    public BaseFragment(boolean canSlided, int contentViewType, SlideView.IOnFinishListener onFinishListener,
                        @ColorRes int contentViewBackgroundColor) {
        mCanSlided = canSlided;
        mOnFinishListener = onFinishListener;
        mContentViewType = contentViewType;
        mContentViewBackgroundColor = contentViewBackgroundColor;
    }

    /**
     * Keeps the default background color while setting full-width sliding.
     */
    public BaseFragment(boolean canSlided, int contentViewType, SlideView.IOnFinishListener onFinishListener,
                        boolean fullSlideAble) {
        mCanSlided = canSlided;
        mOnFinishListener = onFinishListener;
        mContentViewType = contentViewType;
        mFullSlideAble = fullSlideAble;
    }

    /**
     * Only works after onCreateView has created a SlideView; before that or for non-sliding
     * fragments it just logs.
     */
    public void setSlideAble(boolean b) {
        if (mSlideView == null) {
            XmLogger2.log("该fragment不支持滑动，设置无效，请使用另外一个构造函数初始化fragment!");
        } else {
            mSlideView.setSlide(b);
        }
    }

    public void setFullSlideAble(boolean b) {
        if (mSlideView == null) {
            XmLogger2.log("该fragment不支持滑动，设置无效，请使用另外一个构造函数初始化fragment!");
        } else {
            mSlideView.setFullSlideAble(b);
        }

    }

    public void setCanSlided(boolean canSlided) {
        mCanSlided = canSlided;
    }

    public boolean canSlided() {
        return mCanSlided;
    }

    public void setPageTitle(String title) {
        PluginAgent.setFragmentTitle(getView(), title);
    }

    /**
     * 优先从mContainerView中查找，mContainerView为空时从Activity中查找
     *
     * @param id
     * @return
     */
    public <T extends View> T findViewById(int id) {
        // Before a view exists this searches the activity; if the fragment is also unattached,
        // getActivity() is null and the call throws.
        if (mContainerView != null) {
            return (T) mContainerView.findViewById(id);
        } else {
            return super.getActivity().findViewById(id);
        }

    }

    /**
     * 状态栏适配
     */
    protected void fitStatusBar() {
        // Finds one title bar view, or two on notched screens, and grows each by the status bar
        // height in both height and top padding so its content sits below the status bar; e.g. a
        // 120px bar with 0 top padding and a 60px status bar becomes 180px tall with 60px top
        // padding.
        if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
            View[] fitStatusbarViews = new View[StatusBarManager.FEATURE_BANG_SCREEN?2:1];
            BaseUtil.getTileBarView((ViewGroup) mContainerView, mContext, fitStatusbarViews);
            if (fitStatusbarViews[0] != null) {
                ViewGroup.LayoutParams lp = fitStatusbarViews[0].getLayoutParams();
                // Views whose params are not MarginLayoutParams are left untouched.
                if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    lp.height += BaseUtil.getStatusBarHeight(mContext);
                    fitStatusbarViews[0].setLayoutParams(lp);
                    fitStatusbarViews[0].setPadding(fitStatusbarViews[0].getPaddingLeft(), fitStatusbarViews[0].getPaddingTop() + BaseUtil.getStatusBarHeight(mContext), fitStatusbarViews[0].getPaddingRight(), fitStatusbarViews[0].getPaddingBottom());
                }
            }
            // The second view is skipped when it is the same view as the first, so no view is
            // padded twice.
            if (StatusBarManager.FEATURE_BANG_SCREEN && fitStatusbarViews[1] != null && fitStatusbarViews[1] != fitStatusbarViews[0]) {
                ViewGroup.LayoutParams lp = fitStatusbarViews[1].getLayoutParams();
                if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
                    lp.height += BaseUtil.getStatusBarHeight(mContext);
                    fitStatusbarViews[1].setLayoutParams(lp);
                    fitStatusbarViews[1].setPadding(fitStatusbarViews[1].getPaddingLeft(), fitStatusbarViews[1].getPaddingTop() + BaseUtil.getStatusBarHeight(mContext), fitStatusbarViews[1].getPaddingRight(), fitStatusbarViews[1].getPaddingBottom());
                }
            }
        }
    }


    public View getContainerView() {
        // Goes one level deeper when onCreateView added a SlideView or wrapper around the inflated
        // layout.
        return isViewContained ? ViewUtil.getGrandChildView(getView()) : ViewUtil.getChildView(getView());
    }

    public View getCreateLoadingView() {
        return mLoadingView;
    }

    public View getCreateNetworkErrorView() {
        return mNetworkErrorView;
    }

    public View getCreateNoContentView() {
        return mNoContentView;
    }

    protected abstract View getLoadingView();

    protected abstract View getNetworkErrorView();

    protected abstract View getNoContentView();

    /**
     * fragment的逻辑页面名称
     *
     * @return
     */
    protected abstract String getPageLogicName();

    public SlideView getSlideView() {
        return mSlideView;
    }

    public void setUnderThisHasPlayFragment(boolean hasPlay) {
        underThisHasPlayFragment = hasPlay;
    }

    public Bundle getArguments2() {
        return mArguments2;
    }

    public void setArguments2(@Nullable Bundle args) {
        this.mArguments2 = args;
    }

    /**
     * Returns 0, a fully transparent color, when no activity is attached.
     */
    public int getColorSafe(@ColorRes int resId) {
        if (mActivity != null && mActivity.getResources() != null) {
            return mActivity.getResources().getColor(resId);
        }
        return 0;
    }

    /**
     * Returns an empty string before attach instead of throwing.
     */
    public String getStringSafe(@StringRes int resId) {
        if (mActivity == null) {
            return "";
        }
        return mActivity.getString(resId);
    }

    public final String getStringSafe(@StringRes int resId, Object... objects) {
        if (mActivity == null) {
            return "";
        }
        return mActivity.getString(resId, objects);
    }

    /**
     * Throws NullPointerException while mActivity is null, which the throws clause makes visible
     * to callers.
     */
    public Resources getResourcesSafe() throws NullPointerException {
        return mActivity.getResources();
    }

    /**
     * Ignored when there is no SlideView yet or the listener is null, in which case the listener
     * from the constructor stays in place.
     */
    public void setOnFinishListener(SlideView.IOnFinishListener onFinishListener) {
        if (mSlideView != null && onFinishListener != null) {
            mOnFinishListener = onFinishListener;
            mSlideView.setOnFinishListener(mOnFinishListener);
        }

    }

    public void removeFinishListener() {
        mOnFinishListener = null;
        if (mSlideView != null) mSlideView.setOnFinishListener(null);
    }


    /**
     * Ignored before onCreateView; the stored listener is applied in onActivityCreated.
     */
    public void setSlideListener(SlideView.SlideListener slideListener) {
        if (mSlideView != null) {
            mSlideListener = slideListener;
            mSlideView.setOnSlideListener(mSlideListener);
        }
    }

    public void removeSlideListener() {
        mSlideListener = null;
        if (mSlideView != null) mSlideView.setOnSlideListener(null);
    }


    public boolean getUnderThisHasPlayFragment() {
        return underThisHasPlayFragment;
    }

    /**
     * 用这个方法用于获取自身的页面名字,注意不是获取getName
     *
     * @return
     */
    public String getPageName() {
        // A non-empty getStatePageName wins, otherwise the class name; by default both give the
        // class name.
        return !TextUtils.isEmpty(getStatePageName()) ? getStatePageName() : getClass().getName();
    }

    /**
     * 获取stat的页面名字
     *
     * @return
     */
    protected String getStatePageName() {
        return this.getClass().getName();
    }

    public SlideView.IOnFinishListener getFinishListener() {
        return mOnFinishListener;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded first, so the getUserVisibleHint override reports the new value even when the
        // fragment is not yet added.
        mIsVisibleToUser = isVisibleToUser;

        // 没有FragmentManager时，通过反射给私有字段mUserVisibleHint赋值
        XmLogger2.log("BaseFragment0:" + this.getClass().getName() + " : setUserVisibleHint = " + isVisibleToUser);
        // With a FragmentManager the library handles the hint; without one, the private fields on
        // Fragment are written by reflection, and start is deferred while invisible.
        if (getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
        } else {
            try {
                Class classType = this.getClass();
                // Walks up from the runtime subclass to the Fragment class, where the private
                // fields are declared.
                while (classType != Fragment.class && classType != android.app.Fragment.class) {
                    classType = classType.getSuperclass();
                }
                Field mUserVisibleHint = classType.getDeclaredField("mUserVisibleHint");
                if (null != mUserVisibleHint) {
                    mUserVisibleHint.setAccessible(true);
                    mUserVisibleHint.setBoolean(this, isVisibleToUser);
                }
                Field mDeferStart = classType.getDeclaredField("mDeferStart");
                if (null != mDeferStart) {
                    mDeferStart.setAccessible(true);
                    mDeferStart.setBoolean(this, !isVisibleToUser);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Until the fragment is added nothing else runs; the first load then happens in
        // onActivityCreated if the recorded hint is true.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            restoreImageViewBitmap();
        }
        // Pushes the same hint to every added child fragment, recursively, unless a subclass turns
        // this off.
        if (isOnUserHintPerformChildUserHint()) {
            setUserVisibleHintChildFragment(this, isVisibleToUser);
        }
        // 首次可见
        if (isVisibleToUser && !hasLoadData) {
            hasLoadData = true;
            loadData();
            XmLogger2.log(this + "__setUserVisibleHint_loadData");
        }

        PluginAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        FireworkAspect.onFragmentHiddenChanged(this, isVisibleToUser);

    }

    /**
     * Hook for subclasses that manage their children's hints themselves.
     */
    protected boolean isOnUserHintPerformChildUserHint() {
        return true;
    }

    /**
     * Depth-first walk over the child fragment tree, skipping null and unadded children.
     */
    private static void setUserVisibleHintChildFragment(Fragment fragment,
                                                        boolean isVisibleToUser) {
        if (fragment != null && fragment.isAdded()
                && fragment.getChildFragmentManager() != null
                && fragment.getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment1 : fragment.getChildFragmentManager()
                    .getFragments()) {
                if (fragment1 != null && fragment1.isAdded()) {
                    setUserVisible(fragment1, isVisibleToUser);
                    setUserVisibleHintChildFragment(fragment1, isVisibleToUser);
                }
            }
        }
    }

    private static void setUserVisible(Fragment fragment, boolean isVisibleToUser) {
        if (fragment != null && fragment.isAdded()) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Tags the root view with the logic page name for FireworkAspect and PluginAgent; does nothing
     * before the view exists.
     */
    private void setPageLogicName() {
        String pageName = getPageLogicName();
        View rootView = getView();
        if (rootView != null) {
            FireworkAspect.setPageLogicName(rootView, pageName);
            setPageTitle(pageName);
        }
    }

    /**
     * Prefers the stored activity, then getActivity(), and returns null when neither is set.
     */
    public Window getWindow() {
        if (mActivity == null) {
            if (getActivity() != null) {
                return getActivity().getWindow();
            } else {
                return null;
            }
        }

        return mActivity.getWindow();
    }


    /**
     * 页面加载完毕 修改页面加载状态
     *
     * @param type
     */
    public void onPageLoadingCompleted(final LoadCompleteType type) {
        onPageLoadingCompleted(type, false);
    }

    /**
     * 页面加载完毕，修改页面加载状态
     *
     * @param type           回调类型
     * @param isInitLocation 是否初始化loading和网络错误view的位置
     */
    public void onPageLoadingCompleted(final LoadCompleteType type, boolean isInitLocation) {
        // Late callbacks after the fragment is removed, detached or its activity destroyed are
        // ignored here, so no view is touched.
        if (!canUpdateUi()) {
            return;
        }


        switch (type) {
            case LOADING: {

                // LOADING first detaches the error and empty views and nulls them, so the next
                // error or empty state builds a fresh view.
                if (mNetworkErrorView != null) {
                    ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
                    if (parent != null) {
                        parent.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }
                if (mNoContentView != null) {
                    ViewGroup parent = (ViewGroup) mNoContentView.getParent();
                    if (parent != null) {
                        parent.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }

                // With isInitLocation the existing loading view is discarded too, so a new one is
                // added with the current lp instead of being brought to front.
                if (isInitLocation) {
                    if (mLoadingView != null) {
                        ViewGroup parent = (ViewGroup) mLoadingView.getParent();
                        if (parent != null) {
                            parent.removeView(mLoadingView);
                            loadingViewCallback(LoadingViewShowType.HIDE);
                        }
                        mLoadingView = null;
                    }
                }

                if (mLoadingView == null) {
                    // Only getLoadingView is wrapped; an exception leaves mLoadingView null and
                    // nothing is shown.
                    try {
                        mLoadingView = getLoadingView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A view obtained before mContainerView exists is cached but not attached.
                    if (mLoadingView != null && mContainerView != null) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        addLoadStateView((ViewGroup) mContainerView, mLoadingView, lp, type);
                        loadingViewCallback(LoadingViewShowType.SHOW);
                    }
                } else {
                    // An already attached loading view is raised above content added since.
                    mLoadingView.bringToFront();
                    loadingViewCallback(LoadingViewShowType.SHOW);
                }
                break;
            }
            case NETWOEKERROR: {

                // NETWOEKERROR detaches the loading view, reporting HIDE only if it had a parent,
                // and the empty view.
                if (mLoadingView != null) {
                    ViewGroup parent = (ViewGroup) mLoadingView.getParent();
                    if (parent != null) {
                        parent.removeView(mLoadingView);
                        loadingViewCallback(LoadingViewShowType.HIDE);
                    }
                    mLoadingView = null;
                }
                if (mNoContentView != null) {
                    ViewGroup parent = (ViewGroup) mNoContentView.getParent();
                    if (parent != null) {
                        parent.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }

                if (isInitLocation) {
                    if (mNetworkErrorView != null) {
                        ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
                        if (parent != null) {
                            parent.removeView(mNetworkErrorView);
                        }
                        mNetworkErrorView = null;
                    }
                }

                if (mNetworkErrorView == null) {
                    mNetworkErrorView = getNetworkErrorView();

                    if (mNetworkErrorView != null && mContainerView != null) {
                        mNetworkErrorView.setVisibility(View.VISIBLE);
                        addLoadStateView((ViewGroup) mContainerView, mNetworkErrorView, lp, type);
                    }
                } else {
                    mNetworkErrorView.bringToFront();
                }
                // The click listener is reset on every call, so a change through
                // setNetworkErrorViewClickable applies the next time this state is shown; a tap
                // goes through ReloadClickListener, which shows LOADING and calls loadData.
                if (mNetworkErrorView != null) {
                    if (isNetworkErrorViewClickable) {
                        mNetworkErrorView.setOnClickListener(new ReloadClickListener(this));
                        AutoTraceHelper.bindData(mNetworkErrorView, "");
                    } else  {
                        mNetworkErrorView.setOnClickListener(null);
                    }
                }
                break;
            }
            // NOCONTENT detaches the error and loading views, then shows the empty view the same
            // way.
            case NOCONTENT: {
                if (mNetworkErrorView != null) {
                    ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
                    if (parent != null) {
                        parent.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }

                if (mLoadingView != null) {
                    ViewGroup parent = (ViewGroup) mLoadingView.getParent();
                    if (parent != null) {
                        parent.removeView(mLoadingView);
                        loadingViewCallback(LoadingViewShowType.HIDE);
                    }
                    mLoadingView = null;
                }

                if (isInitLocation) {
                    if (mNoContentView != null) {
                        ViewGroup parent = (ViewGroup) mNoContentView.getParent();
                        if (parent != null) {
                            parent.removeView(mNoContentView);
                        }
                        mNoContentView = null;
                    }
                }

                if (mNoContentView == null) {
                    mNoContentView = getNoContentView();
                    if (mNoContentView != null && mContainerView != null) {
                        mNoContentView.setVisibility(View.VISIBLE);
                        addLoadStateView((ViewGroup) mContainerView, mNoContentView, lp, type);
                    }
                } else {
                    mNoContentView.bringToFront();
                }
                break;
            }

            // OK detaches all three and nulls their fields, so any later state starts from the
            // getters again.
            case OK: {

                if (mNetworkErrorView != null) {
                    ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
                    if (parent != null) {
                        parent.removeView(mNetworkErrorView);
                    }
                    mNetworkErrorView = null;
                }

                if (mLoadingView != null) {
                    ViewGroup parent = (ViewGroup) mLoadingView.getParent();
                    if (parent != null) {
                        parent.removeView(mLoadingView);
                        loadingViewCallback(LoadingViewShowType.HIDE);
                    }
                    mLoadingView = null;
                }

                if (mNoContentView != null) {
                    ViewGroup parent = (ViewGroup) mNoContentView.getParent();
                    if (parent != null) {
                        parent.removeView(mNoContentView);
                    }
                    mNoContentView = null;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * loadingView的回调
     *
     * @param showType
     */
    protected abstract void loadingViewCallback(LoadingViewShowType showType);

    /**
     * 添加 IxmLoadStateView 默认实现，子类可override至不同容器
     *
     * @param container
     * @param view
     */
    protected void addLoadStateView(ViewGroup container, View view,
                                    ViewGroup.LayoutParams lp, LoadCompleteType type) {
        // The default adds the view as the last child of the container, drawn above the inflated
        // content in FrameLayout or RelativeLayout; subclasses can override it to place views
        // elsewhere, using type to tell the states apart.
        if (container == null || view == null) {
            return;
        }

        container.addView(view, lp);
    }


    /**
     * 与onBbackHintFragment配合使用，重写此方法，可动态控制是否允许响应返回键之后回退到添加的fragment。
     *
     * @return 子Fragment回退栈多于一个时弹出栈顶并返回true，否则返回false
     */
    public boolean onBackPressed() {
        // Pops only when the child back stack has more than one entry, so the first entry always
        // stays; e.g. with 3 entries the top one is popped and true is returned, with 1 entry
        // false is returned and the host handles back.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack(
                    getChildFragmentManager()
                            .getBackStackEntryAt(
                                    getChildFragmentManager()
                                            .getBackStackEntryCount() - 1).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return false;
    }

    public boolean isBackHintFragment() {
        return mIsBackHintFragment;
    }

    public void setBackHintFragment(boolean b) {
        mIsBackHintFragment = b;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host and throws ClassCastException for any other
        // activity.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XmLogger2.logWithTag("CurrentFragment:", getClass().getSimpleName());
        // On recreation, re-applies the hidden state saved in onSaveInstanceState so a fragment
        // that was hidden does not reappear; assumes getFragmentManager() is non-null here.
        if (null != savedInstanceState) {
            boolean isSupportHidden = savedInstanceState
                    .getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }

        if (null != mFragmentLifecycleCallback) {
            mFragmentLifecycleCallback.onCreate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The sliding path inflates the layout into the SlideView's content view and makes the
        // SlideView itself the root.
        if (mCanSlided) {
            mSlideView = new SlideView(getActivity(), mContentViewType, mContentViewBackgroundColor);
            mSlideView.setFullSlideAble(mFullSlideAble);
            try {
                // Failure handling: Resources.NotFoundException retries with the activity's
                // inflater; a NullPointerException mentioning StringBlock rebuilds the string
                // blocks once and retries, and an exception from that retry propagates; other
                // NullPointerExceptions rethrow at once in debug builds; everything not retried is
                // reported to CrashReport and rethrown.
                inflater.inflate(getContainerLayoutId(), mSlideView.getContentView(), true);
            } catch (Resources.NotFoundException e) {
                // 资源找不到时改用Activity的LayoutInflater重试
                LayoutInflater.from(getActivity()).inflate(getContainerLayoutId(), mSlideView.getContentView(), true);
            } catch (Throwable e) {
                boolean retried = false;
                // StringBlock空指针时重建AssetManager的StringBlock后重试一次
                if (rtyCount == 0 && e instanceof NullPointerException) {
                    String message = e.getMessage();
                    if (!TextUtils.isEmpty(message) && message.contains("StringBlock")) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            rtyCount++;
                            coverStringBlockError(activity.getAssets());
                            LayoutInflater.from(getActivity()).inflate(getContainerLayoutId(), mSlideView.getContentView(), true);
                            retried = true;
                        }
                        CrashReport.postCatchedException(new Exception("StringBlockGetNullPointerException errormessage : "
                                + e.getMessage() + " fragment name :" + getClass().getName()));
                    } else if (ConstantsOpenSdk.isDebug) {
                        throw e;
                    }
                }
                if (!retried) {
                    CrashReport.postCatchedException(new Exception("BaseFragment.onCreateView errormessage : "
                            + e.getMessage() + " fragment name :" + getClass().getName()));
                    throw e;
                }
            }
            mContainerView = mSlideView;
            isViewContained = true;
        } else {
            // The getters are called only to see whether any state view exists, short-circuiting
            // so later getters run only if earlier ones return null; the returned views are not
            // kept.
            View loadingView = getLoadingView();
            View networkErrorView = null;
            View noContentView = null;
            if (loadingView == null) {
                networkErrorView = getNetworkErrorView();
                if (networkErrorView == null) {
                    noContentView = getNoContentView();
                }
            }
            // With no state views at all there is nothing to overlay, so the layout itself becomes
            // the root.
            if (loadingView == null && networkErrorView == null && noContentView == null) {
                // 没有加载状态View时直接使用布局本身
                isViewContained = false;
                try {
                    // attachToRoot is false because the FragmentManager attaches the returned view
                    // to container itself.
                    mContainerView = inflater.inflate(getContainerLayoutId(), container, false);
                } catch (Resources.NotFoundException e) {
                    mContainerView = LayoutInflater.from(getActivity()).inflate(getContainerLayoutId(), container, false);
                } catch (Throwable e) {
                    boolean retried = false;
                    String message;
                    if (rtyCount == 0 && e instanceof NullPointerException
                            && !TextUtils.isEmpty(message = e.getMessage()) && message.contains("StringBlock")) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            rtyCount++;
                            coverStringBlockError(activity.getAssets());
                            mContainerView = LayoutInflater.from(getActivity()).inflate(getContainerLayoutId(), container, false);
                            retried = true;
                        }
                        CrashReport.postCatchedException(new Exception("StringBlockGetNullPointerException errormessage : "
                                + e.getMessage() + " fragment name :" + getClass().getName()));
                    }
                    if (!retried) {
                        // The whole stack trace is folded into the report message before
                        // rethrowing; this path has no separate debug rethrow.
                        StringBuilder builder = new StringBuilder();
                        StackTraceElement[] stackTrace = e.getStackTrace();
                        if (stackTrace != null && stackTrace.length > 0) {
                            for (StackTraceElement element : stackTrace) {
                                builder.append(element.toString());
                            }
                        }
                        CrashReport.postCatchedException(new Exception("InflaterNullPointerException errormessage :  throw "
                                + e.toString() + "stack " + builder.toString() + " fragment name :"
                                + getClass().getName()));
                        throw e;
                    }
                }
                // This early return skips the clickable flag and lp set below, so lp stays null on
                // this path.
                fitStatusBar();
                return mContainerView;
            }

            // 有加载状态View时，外层包一层容器用于叠加显示
            ViewGroup contentView;
            if (mContentViewType == 1) {
                contentView = new RelativeLayout(getActivity());
            } else if (mContentViewType == 2) {
                contentView = new LinearLayout(getActivity());
            } else if (mContentViewType == 3) {
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                contentView = layout;
            } else {
                contentView = new FrameLayout(getActivity());
            }
            try {
                // With attachToRoot true, inflate returns the wrapper, so mContainerView is the
                // wrapper group and state views become siblings of the layout.
                mContainerView = inflater.inflate(getContainerLayoutId(), contentView, true);
            } catch (Resources.NotFoundException e) {
                mContainerView = LayoutInflater.from(getActivity()).inflate(getContainerLayoutId(), contentView, true);
            } catch (Throwable e) {
                boolean retried = false;
                if (rtyCount == 0 && e instanceof NullPointerException) {
                    String message = e.getMessage();
                    if (!TextUtils.isEmpty(message) && message.contains("StringBlock")) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            rtyCount++;
                            coverStringBlockError(activity.getAssets());
                            mContainerView = LayoutInflater.from(getActivity()).inflate(getContainerLayoutId(), contentView, true);
                            retried = true;
                        }
                        CrashReport.postCatchedException(new Exception("StringBlockGetNullPointerException errormessage : "
                                + e.getMessage() + " fragment name :" + getClass().getName()));
                    } else if (ConstantsOpenSdk.isDebug) {
                        throw e;
                    }
                }
                if (!retried) {
                    CrashReport.postCatchedException(new Exception("BaseFragment.onCreateView errormessage : "
                            + e.getMessage() + " fragment name :" + getClass().getName()));
                    throw e;
                }
            }
            isViewContained = true;
        }
        // Fills the parent and is clickable so touches are consumed here rather than reaching
        // views of fragments underneath.
        mContainerView.setLayoutParams(params);
        mContainerView.setClickable(true);
        // 加载状态View居中显示
        if (mContainerView instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        } else if (mContainerView instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (mContainerView instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fitStatusBar();
        return mContainerView;
    }

    public boolean isPauseFromBackPress() {
        return mPauseFromBackPress;
    }

    public void setPauseFromBackPress(boolean mPauseFromBackPress) {
        this.mPauseFromBackPress = mPauseFromBackPress;
    }

    public boolean isFinishFromSlide() {
        return mFinishFromSlide;
    }

    public void setFinishFromSlide(boolean mFinishFromSlide) {
        this.mFinishFromSlide = mFinishFromSlide;
    }

    /**
     * 这个View是否更新UI
     *
     * @return true 是  false  不是
     */
    public boolean canUpdateUi() {
        // True only when the fragment is added, not being removed or detached, both activity
        // references and both contexts are present, and the activity is not destroyed.
        return isAdded() && !isRemoving() && !isDetached()
                && getActivity() != null && mActivity != null
                && getContext() != null &&  mContext != null
                && !mActivity.isDestroyed();
    }

    /**
     * 判断view是否有加入
     *
     * @return
     */
    public boolean isAddFix() {
        // setIsAdd(true) forces true regardless of isAdded().
        return isAdd ? true : isAdded();
    }

    /**
     * 设置当前fragment是否是高优先级的fragment
     *
     * @param highPriority
     */
    public void setHighPriority(boolean highPriority) {
        isHighPriority = highPriority;
    }

    /**
     * 是否高优先级
     *
     * @return
     */
    public boolean isHighPriority() {
        return isHighPriority;
    }

    /**
     * 设置是否使用add模式
     *
     * @param isAdd
     */
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * 推荐使用 getContext  如果使用getActivity 建议判断空
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // Silently dropped before attach instead of throwing.
        if (mActivity == null) {
            return;
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) throws IllegalStateException {
        if (mActivity == null) {
            return;
        }

        // Below API 16 the two-argument startActivity does not exist on Activity, so the Fragment
        // implementation is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mActivity.startActivity(intent, options);
        } else {
            super.startActivity(intent, options);
        }
    }

    public void startActivityClass(Class<?> cls) {
        startActivity(intent(cls));
    }


    /**
     * Records the calling activity's class name under "from_activity", and
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward rather than starting
     * another; requires an attached activity, since getActivity() is dereferenced.
     */
    protected Intent intent(Class<?> cls) {
        Intent i = new Intent(getActivity(), cls);
        i.putExtra("from_activity", getActivity().getComponentName().getClassName());
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    /**
     * cover storing block error
     *
     * @param assets
     */
    public void coverStringBlockError(AssetManager assets) {
        // Clears the AssetManager's private mStringBlocks by reflection and calls
        // ensureStringBlocks to rebuild it; any failure only prints, and the caller's retry
        // inflation still runs.
        try {
            Field mStringBlocks = null;
            mStringBlocks = AssetManager.class.getDeclaredField("mStringBlocks");
            mStringBlocks.setAccessible(true);
            Method ensureStringBlocks = AssetManager.class.getDeclaredMethod("ensureStringBlocks");
            ensureStringBlocks.setAccessible(true);
            mStringBlocks.set(assets, null);
            ensureStringBlocks.invoke(assets);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tags the page for PluginAgent before initUi so views set up there are already under the
        // tag.
        PluginAgent.setBuryPageAndLayoutTag(this, getContext(), getView(), getContainerLayoutId());
        // Drops state views from a previous view hierarchy; otherwise onPageLoadingCompleted would
        // only bringToFront a stale view instead of adding one to the new container.
        mLoadingView = null;
        mNetworkErrorView = null;
        mNoContentView = null;
        initUi(savedInstanceState);
        // hasLoadData is set before loadData, so a setUserVisibleHint(true) arriving during
        // loading does not start a second load.
        if (getUserVisibleHint()) {
            hasLoadData = true;
            loadData();
            XmLogger2.log(this + "__onActivityCreated_loadData");
        }
        XmLogger2.log("BaseFragment0 onActivityCreated getUserVisibleHint11:" + getUserVisibleHint() + " classname:" + getClass().getName());

        /**
         * 网络错误的可点击点击 为true才会重新加载
         */
        if (isNetworkErrorViewClickable && mNetworkErrorView != null) {
            mNetworkErrorView.setOnClickListener(new InitialReloadClickListener(this));
            AutoTraceHelper.bindData(mNetworkErrorView, "");
        }

        // The SlideView now exists, so the stored listeners can be attached.
        if (mSlideView != null) {
            mSlideView.setOnFinishListener(mOnFinishListener);
            mSlideView.setOnSlideListener(mSlideListener);
        }

        setPageLogicName();
    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mFragmentLifecycleCallback) {
            mFragmentLifecycleCallback.onStart();
        }
    }

    @Override
    public void onResume() {
        // Records the current fragment class in crash reports and resets SafeStartManager's crash
        // count for this context.
        CrashReport.putUserData(mContext, "Fragment", this.getClass().getName());
        SafeStartManager.newInstance().resetCrashTimes(mContext);

        XmFragmentLifecycleCallback fragmentLifecycleCallback = mFragmentLifecycleCallback;
        if (null != fragmentLifecycleCallback) {
            fragmentLifecycleCallback.onResume();
        }
        // onMyResume runs only when this fragment is not hidden, its recorded hint is true and
        // every ancestor fragment is visible.
        if (isAdded()) {
            super.onResume();
            if (!isHidden())
                if (getUserVisibleHint() && isParentFraVisible()) {
                    onMyResume();
                }
        }
        PluginAgent.onFragmentResume(this);
        FireworkAspect.onFragmentHidden(this);
    }

    /**
     * 父类的Fragment可见性。
     *
     * @return
     */
    protected boolean isParentFraVisible() {
        // Walks up the parent chain and stops at the first ancestor that is hidden or has a false
        // hint; with no parent the result is true.
        boolean result = true;
        Fragment f = getParentFragment();
        while (f != null) {
            result = !f.isHidden() && f.getUserVisibleHint();
            if (!result)
                break;
            f = f.getParentFragment();
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);

        // Ends the analytics page started in onMyResume, using the same name.
        if (uploadUmeng()) {
            final String name = XM_FRAGMENT + getPageName();
            MobclickAgent.onPageEnd(name);
        }

        // Releases registered images while paused; a no-op from Lollipop on.
        recycleImageViewBitmap();
        PluginAgent.onFragmentPause(this);
        FireworkAspect.onFragmentShown(this);
        XmFragmentLifecycleCallback fragmentLifecycleCallback = mFragmentLifecycleCallback;
        if (null != fragmentLifecycleCallback) {
            fragmentLifecycleCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        // The callback runs before super.onStop, while the fragment is still started.
        XmFragmentLifecycleCallback fragmentLifecycleCallback = mFragmentLifecycleCallback;
        if (null != fragmentLifecycleCallback) {
            fragmentLifecycleCallback.onStop();
        }
        super.onStop();
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Subclasses return false to skip MobclickAgent page start and end.
     */
    protected boolean uploadUmeng() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches listeners from views of the destroyed hierarchy, which hold references to this
        // fragment.
        if (mSlideView != null) {
            mSlideView.setOnFinishListener(null);
        }
        if (mNetworkErrorView != null) {
            mNetworkErrorView.setOnClickListener(null);
            AutoTraceHelper.bindData(mNetworkErrorView, "");
        }

        if (mNoContentView != null) {
            mNoContentView.setOnClickListener(null);
            AutoTraceHelper.bindData(mNoContentView, "");
        }
        // Recycles, then forgets every registered ImageView, since they all belong to the
        // destroyed view.
        recycleImageViewBitmap();
        mImageViewList.clear();
    }

    @Override
    public void onDestroy() {
        XmFragmentLifecycleCallback fragmentLifecycleCallback = mFragmentLifecycleCallback;
        if (null != fragmentLifecycleCallback) {
            fragmentLifecycleCallback.onDestroy();
        }
        super.onDestroy();
        PluginAgent.onFragmentDestroy(this);
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        if (!isAdded()) {
            return;
        }
        // Hiding calls onPause directly; showing calls onMyResume rather than onResume, skipping
        // the crash-report bookkeeping and visibility checks done there.
        if (hidden) {
            onPause();
        } else {
            /**
             * 没有可见时 才走该入口
             */
            onMyResume();
        }
        // Children receive full onPause or onResume calls, recursively.
        pauseOrResumeChildFragment(this, hidden);

        PluginAgent.onFragmentHiddenChanged(this, hidden);
        FireworkAspect.onFragmentVisibilityChanged(this, hidden);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore hidden or shown after recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * The visible-resume path, reached from onResume when truly visible and from onHiddenChanged
     * when shown; it restores images, sends ON_RESUME and starts the analytics page.
     */
    public void onMyResume() {

        restoreImageViewBitmap();
        XmFragmentLifecycleCallback fragmentLifecycleCallback = mFragmentLifecycleCallback;
        if (null != fragmentLifecycleCallback) {
            fragmentLifecycleCallback.onMyResume();
        }
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (uploadUmeng()) {
            final String name = XM_FRAGMENT + getPageName();
            MobclickAgent.onPageStart(name); // 统计页面
        }
    }

    /**
     * Calls the lifecycle method directly on an added child; a BaseFragment child still applies
     * its own visibility checks in onResume.
     */
    private static void pauseOrResume(Fragment fragment, boolean pause) {
        if (fragment != null && fragment.isAdded()) {
            if (pause) {
                fragment.onPause();
            } else {
                fragment.onResume();
            }
        }
    }

    /**
     * Depth-first over the child fragment tree, returning early if the manager or its fragment
     * list is null.
     */
    private static void pauseOrResumeChildFragment(Fragment parentFragment, boolean pause) {
        if (parentFragment != null && parentFragment.isAdded()) {
            if (parentFragment.getChildFragmentManager() == null
                    || parentFragment.getChildFragmentManager().getFragments() == null) {
                return;
            }
            for (Fragment fragment : parentFragment.getChildFragmentManager()
                    .getFragments()) {
                if (fragment != null && fragment.isAdded()) {
                    pauseOrResume(fragment, pause);
                    pauseOrResumeChildFragment(fragment, pause);
                }
            }
        }
    }

    public void onRefresh() {

    }

    public void restoreImageViewBitmap() {
        // Lollipop and later skip both restore and recycle entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Views whose recycle tag is false are skipped; a null or true tag means reload with the
        // stored URL and default image, then mark as not recycled. The default-image tag must hold
        // an Integer, as set by addImageViewInRecycleList.
        for (Iterator<CheckHashCodeAndEqualWeakReference<ImageView>> iterator = mImageViewList.iterator(); iterator.hasNext(); ) {
            ImageView iv = iterator.next().get();
            if (iv != null) {
                Object tag = iv.getTag(R.id.framework_tag_isrecycle);
                if (tag != null && !(Boolean) tag) {
                    continue;
                }
                String imageUrl = (String) iv.getTag(R.id.framework_tag_first);
                int defaultResId = ((Integer) iv.getTag(R.id.framework_tag_second)).intValue();

              ImageManager.from(getActivity()).displayImage(iv, imageUrl, defaultResId);

                Object bgTag = iv.getTag(R.id.framework_tag_third);
                if (bgTag != null) {
                    iv.setBackgroundResource(((Integer) bgTag).intValue());
                }

                iv.setTag(R.id.framework_tag_isrecycle, false);
            } else {
                // Removing through the iterator drops references to collected views without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    /**
     * 释放每个图片的bitmap数据
     */
    public void recycleImageViewBitmap() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Clears background and image drawables of each live view and marks it recycled; views
        // already marked true are skipped.
        for (CheckHashCodeAndEqualWeakReference<ImageView> item : mImageViewList) {
            ImageView iv = item.get();
            if (iv != null) {
                Object tag = iv.getTag(R.id.framework_tag_isrecycle);
                if (tag != null && (Boolean) tag) {
                    continue;
                }

                iv.setBackgroundDrawable(null);
                iv.setImageDrawable(null);
                iv.setTag(R.id.framework_tag_isrecycle, true);

            }

        }
    }

    /**
     * Registers the view and stores the URL and default image in the tags restoreImageViewBitmap
     * reads back.
     */
    public void addImageViewInRecycleList(ImageView view, String url, int defaultResId) {
        if (view == null) {
            return;
        }

        mImageViewList.add(new CheckHashCodeAndEqualWeakReference<ImageView>(view));
        view.setTag(R.id.framework_tag_first, url);
        view.setTag(R.id.framework_tag_second, defaultResId);
    }

    /**
     * Also stores a background resource, which restoreImageViewBitmap sets again via
     * setBackgroundResource.
     */
    public void addImageViewInRecycleList(ImageView view, String url, int defaultImgId, int bgResId) {
        if (view == null) {
            return;
        }

        mImageViewList.add(new CheckHashCodeAndEqualWeakReference<ImageView>(view));
        view.setTag(R.id.framework_tag_first, url);
        view.setTag(R.id.framework_tag_second, defaultImgId);
        view.setTag(R.id.framework_tag_third, bgResId);
    }

    /**
     * Read in onActivityCreated and each time onPageLoadingCompleted shows the error view.
     */
    public void setNetworkErrorViewClickable(boolean isNetworkErrorViewClickable) {
        this.isNetworkErrorViewClickable = isNetworkErrorViewClickable;
    }

    @Deprecated
    public void showToastShort(String text) {
        // Empty or null text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CustomToast.showToast(text);
    }

    @Deprecated
    public void showToastShortCoverLast(String text) {
        // Calls off the main thread are dropped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        CustomToast.showToast(text);
    }

    @Deprecated
    public void showFailToastShort(String text) {
        CustomToast.showFailToast(text);
    }

    @Deprecated
    public void showSuccessToastShort(String text) {
        CustomToast.showSuccessToast(text);
    }

    @Deprecated
    public void showToastLong(String text) {
        // Empty text or a missing activity suppresses the toast.
        if (TextUtils.isEmpty(text) || mActivity == null) {
            return;
        }
        CustomToast.showToast(text);
    }

    @Deprecated
    public void showFailToastLong(String text) {
        if (TextUtils.isEmpty(text) || mActivity == null) {
            return;
        }
        CustomToast.showFailToast(text);
    }

    @Deprecated
    public void showSuccessToastLong(String text) {
        if (TextUtils.isEmpty(text) || mActivity == null) {
            return;
        }
        CustomToast.showSuccessToast(text);
    }

    @Deprecated
    public void showToastShort(int resId) {
        // Non-positive resource ids are ignored.
        if (resId > 0)
            CustomToast.showToast(getStringSafe(resId));
    }

    @Deprecated
    public void showFailToastShort(int resId) {
        CustomToast.showFailToast(resId);
    }

    @Deprecated
    public void showSuccessToastShort(int resId) {
        CustomToast.showSuccessToast(resId);
    }

    @Deprecated
    public void showToastLong(int resId) {
        if (resId <= 0 || mActivity == null) {
            return;
        }
        CustomToast.showToast(resId);
    }

    /**
     * 页面可更新UI时才显示提示
     *
     * @param resId
     */
    @Deprecated
    public void showToastShortCoverLast(int resId) {
        // Shows nothing unless canUpdateUi holds.
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(getStringSafe(resId));
    }

    @Deprecated
    public void showFailToastLong(int resId) {
        if (resId <= 0 || mActivity == null) {
            return;
        }
        CustomToast.showFailToast(resId);
    }

    @Deprecated
    public void showSuccessToastLong(int resId) {
        if (resId <= 0 || mActivity == null) {
            return;
        }
        CustomToast.showSuccessToast(resId);
    }

    /**
     * 记录的可见性，真实的可见性请用 isRealVisable()
     *
     * @return
     */
    @Override
    public boolean getUserVisibleHint() {
        // Returns the recorded hint instead of the library's value, so it starts true and is kept
        // even when no FragmentManager was present.
        return mIsVisibleToUser;
    }

    /**
     * 真实的可见性。<br/>
     *
     * @return
     */
    public boolean isRealVisable() {
        // Combines not hidden, recorded hint, resumed state and every ancestor being visible.
        return !isHidden() && getUserVisibleHint() && isResumed() && isParentFraVisible();
    }
}
