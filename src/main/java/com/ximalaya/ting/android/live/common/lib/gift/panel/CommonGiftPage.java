/*
 * Shows a paged grid of gifts and package items in a ViewPager, fed by a gift loader's LiveData.
 * initPager subscribes to the loader, and onGiftLoadSuccess queues each loaded combine and hands
 * the head to parseCombineDataAsync. initPagerList2 splits tabs into pages of C_NUM * R_NUM items
 * and returns the tab ranges in a PageAllocation. realBindViewPager builds the adapter from
 * mPagerViewData and mPageItemInfo, then restores or picks a selection. setGiftLoader must come
 * before initPager, which calls the loader at once; selection state (mBeanSelected, mSelectedPage
 * and two pending items) is shared by parsing, binding, tab changes and posted selection tasks.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.BaseHolderAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftGridPagerAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftListHolder;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.HorizontalProgressBar;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.PageIndicator;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click listener for the reload view and as an attach-state listener on the root
 * view, where detaching drops the pending selections.
 */
public class  CommonGiftPage implements View.OnClickListener,
        View.OnAttachStateChangeListener {
    /**
     * Host callbacks: a selection change (null when onTabChanged clears the selection), each
     * result onGiftLoadSuccess does not queue behind an earlier one, and reload button clicks.
     */
    public interface IOptionCallback {
        void onGiftSelected(BaseItem giftInfo);

        void onDataLoaded(GiftInfoCombine giftInfoCombine);

        void onReLoadBtnClick();

        void onGiftLongClicked(BaseItem item);
    }

    public static final String TAG = "CommonGiftPage";

    /**
     * The product of C_NUM and R_NUM, 8, is the number of items on one pager page; initPagerList2
     * uses it for page counts and sublist bounds.
     */
    public static final int C_NUM = 4;
    public static final int R_NUM = 2;

    /**
     * Load states accepted by onPageLoadCompleted; STATE_NO_CONTENT also reports the current tab
     * list to the page-count listener.
     */
    public static final int STATE_ING = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_NO_CONTENT = 3;

    private ViewGroup mRootView;
    private HorizontalProgressBar mLoadingView;
    private TextView mReloadView;
    ViewPager mViewPager;
    PageIndicator mCirclePageIndicator;

    /**
     * Combines waiting to be parsed. While it is non-empty, onGiftLoadSuccess only appends, and
     * checkPendingCombineListAndAsyncParseGiftData parses the head without removing it.
     */
    ArrayList<GiftInfoCombine> mPendingGiftCombines = new ArrayList<>();

    IOptionCallback mOptionCallback;
    private IPageCountCompleteListener mPageCountCompleteListener;
    IPageChangeListener mIPageChangeListener;
    IPageAnimationListener mPageAnimationListener;
    private GiftGridPagerAdapter mAdapter;
    BaseItem mBeanSelected;

    BaseGiftLoader mGiftLoader;

    /**
     * Pager page to restore on the next bind; -1 means none, so realBindViewPager falls back to
     * the loader's default tab.
     */
    int mSelectedPage = -1;
    /**
     * Upper bound checked by resetDefaultChooseItem; a page index at or past it is replaced by the
     * loader's default index.
     */
    int mTotalPageCount;
    private int mCurrentTabPosition;

    /**
     * One entry per visible tab in pager order, each with its page range; mPagerViewData holds one
     * GiftListHolder per page at the matching indices.
     */
    ArrayList<PageItemInfo> mPageItemInfo;
    GiftInfoCombine mGiftInfoCombine;
    List<GiftListHolder> mPagerViewData;
    PackageInfo mPackageInfo;
    /**
     * Until this is set, setPendingSelectedItem and setGiftSelectedItem only store their item for
     * the next bind.
     */
    boolean mViewPageHasInit;

    private IDialogDismissListener mDialogDismissListener;

    Activity mActivity;

    private int mSendType;
    private boolean hideCharmValueForce;

    /**
     * 记录使用道具时设置的选中道具
     */
    private BaseItem mPendingSelectedItem;
    /**
     * Gift to select at the next bind, or at once if the pager is already bound; cleared by
     * dismiss, detach and destroy.
     */
    private BaseItem mGiftSelectedItem;
    private MutableLiveData<GiftInfoCombine> giftInfoLiveData;
    protected LifecycleOwner mLifecycleOwner;

    /**
     * 找不到可用的生命周期宿主时使用的已销毁生命周期
     */
    final Lifecycle DEAD_LEFECYCLE = new DestroyedLifecycle(this);

    /**
     * Returned by getLifecycleOwner when neither the root view's context nor the activity is a
     * LifecycleOwner.
     */
    private final LifecycleOwner DEAD_LEFECYCLE_OWNER = new PageLifecycleOwner(this);

    /**
     * Runs when the pager moves into another tab. If a grid view exists for the tab's first page,
     * its first item holder is marked selected. If none exists, the old selection is cleared and
     * the host gets onGiftSelected(null). The position is recorded only inside this branch, so a
     * repeat call for the same tab does nothing.
     */
    final void onTabChanged(int position, PageItemInfo pageItemInfo) {
        XmLogger2.debug(TAG, "onTabChanged " + position);

        // Nothing happens before the adapter has created at least one grid view, which also keeps
        // getAdapterByIndex from running without an adapter.
        if (position != mCurrentTabPosition
                && mAdapter != null
                && mAdapter.getGridViewList().size() > 0) {
            BaseHolderAdapter holderAdapter = getAdapterByIndex(pageItemInfo.startIndex);
            if (holderAdapter != null) {
                BaseHolderAdapter.ItemViewHolder viewHolder =
                        holderAdapter.getItemViewHolder(0);
                if (viewHolder != null) {
                    viewHolder.setSelected(true, mSendType);
                }
            } else {
                if (mBeanSelected != null) {
                    mBeanSelected.setSelected(false);
                    mBeanSelected = null;
                }
                if (mOptionCallback != null) {
                    mOptionCallback.onGiftSelected(null);
                }
            }

            mCurrentTabPosition = position;
        }
    }

    /**
     * Result of initPagerList2: tab ranges, one data holder per page, the total page count and the
     * package data. Its fields stay null or zero when the combine was null.
     */
    public static class PageAllocation {
        public ArrayList<PageItemInfo> pageItemInfos;
        public List<GiftListHolder> pagerViewData;
        public int pageCount;
        public PackageInfo packageInfo;
    }

    /**
     * 初始化Pager的列表中的数据
     */
    final void realBindViewPager() {
        LiveLogger.info(TAG, " realBindViewPager " + this);

        // Set first, so pending selections made from now on apply immediately instead of waiting
        // for a bind.
        mViewPageHasInit = true;
        // The indicator reflects only the first tab. It is hidden when that tab has one page or
        // none, and otherwise sized to its page count.
        if (mPageItemInfo != null && mPageItemInfo.size() > 0) {
            PageItemInfo item = mPageItemInfo.get(0);
            if (item.pageCount <= 1) {
                UIStateUtil.setVisibilityIfChanged(mCirclePageIndicator, View.INVISIBLE);
            } else {
                mCirclePageIndicator.setPage(item.pageCount, item.startIndex);
                UIStateUtil.setVisibilityIfChanged(mCirclePageIndicator, View.VISIBLE);
            }
        }

        // 设置平展的Pager适配器
        mAdapter = newGridViewPagerAdapter2(mPagerViewData, mSendType, hideCharmValueForce);
        setDismissListener(mAdapter);
        // The adapter gets forwarder objects built around this page rather than the host callback
        // and animation listener themselves.
        mAdapter.setOptionCallback(new OptionCallbackForwarder(this));
        mAdapter.setPageAnimationListener(new PageAnimationForwarder(this));

        mViewPager.setAdapter(mAdapter);

        // Selection order: a pending package item first, then a pending gift (positive id and at
        // least two tabs). Next, with nothing selected and the pager past page 0, the start of the
        // last package tab. Otherwise mSelectedPage is restored or the loader's default tab is
        // used.
        if (mPendingSelectedItem != null) {
            goToPackagePagerItemByPendingPackage();
        } else if (mGiftSelectedItem != null &&
                mGiftSelectedItem.getId() > 0 && (mPageItemInfo != null && mPageItemInfo.size() >= 2)) {
            goToGiftPagerItemByPendingGift();
        } else if (mBeanSelected == null && mViewPager.getCurrentItem() > 0) {
            // Searches from the end because initPagerList2 appends the package tab after all gift
            // tabs.
            for (int index = mPageItemInfo.size() - 1; index >= 0; index--) {
                PageItemInfo cur = mPageItemInfo.get(index);
                // 背包页签
                if (cur.tabType == -100) {
                    resetDefaultChooseItem(cur.startIndex);
                    break;
                }
            }
        } else {
            // With no remembered page, the pager jumps to the first page of the loader's default
            // tab, but only when that index is within the tab list.
            if (-1 == mSelectedPage) {
                if (mPageItemInfo != null && mGiftLoader.getDefaultPageIndex() < mPageItemInfo.size()) {
                    resetDefaultChooseItem(mPageItemInfo.get(mGiftLoader.getDefaultPageIndex()).startIndex);
                }
            } else {
                // Package pages have null giftInfos, so only gift pages are scanned; a remembered
                // package page just has its page set again.
                List<GiftInfoCombine.GiftInfo> selected = mPagerViewData.get(mSelectedPage).giftInfos;
                if (null != selected) {
                    for (GiftInfoCombine.GiftInfo c : mPagerViewData.get(mSelectedPage).giftInfos) {
                        // An item already flagged, for example by initPagerList2's reselection,
                        // only needs its page shown. A match on the selected bean's id is flagged
                        // and reselected through a posted task.
                        if (c.isSelected()) {
                            mViewPager.setCurrentItem(mSelectedPage, false);
                            break;
                        }
                        if (mBeanSelected != null && mBeanSelected.getId() == c.getId()) {
                            c.setSelected(true);
                            resetDefaultChooseItem(mSelectedPage, c.getId());
                            break;
                        }
                    }
                } else {
                    //set currentItem again
                    mViewPager.setCurrentItem(mSelectedPage, false);
                }
            }
        }
        // STATE_OK and the tab ranges for the page-count listener follow every bind, whichever
        // selection branch ran.
        onPageLoadCompleted(STATE_OK);

        if (mPageCountCompleteListener != null) {
            mPageCountCompleteListener.onPageAllocateComplete(mPageItemInfo);
        }
    }

    /**
     * Looks for the pending gift in the second tab, which must carry the gift tab name; its pages
     * run from startIndex up to but not including endIndex. A different tab name, an inverted
     * range or no page holding the id all lead to the loader's default tab. The pending gift is
     * not cleared here, so a later bind searches for it again.
     */
    private void goToGiftPagerItemByPendingGift() {
        if (mGiftSelectedItem != null && mGiftSelectedItem.getId() > 0 && mPageItemInfo.size() >= 2) {
            PageItemInfo pageItemInfo = mPageItemInfo.get(1);
            if ("礼物".equals(pageItemInfo.tabName)) {
                int start = pageItemInfo.startIndex;
                int end = pageItemInfo.endIndex;
                if (start > end) {
                    resetDefaultChooseItem(mPageItemInfo.get(mGiftLoader.getDefaultPageIndex()).startIndex);
                } else {
                    boolean isNotFound = true;
                    for (; start < end; start++) {
                        List<GiftInfoCombine.GiftInfo> giftInfos = mPagerViewData.get(start).giftInfos;
                        if (giftInfos != null) {
                            // Matches by id only; the first hit on a page posts the selection for
                            // that page.
                            for (GiftInfoCombine.GiftInfo tmpItem : giftInfos) {
                                if (tmpItem.getId() == mGiftSelectedItem.getId()) {
                                    isNotFound = false;
                                    resetDefaultChooseItem(start, mGiftSelectedItem.getId());
                                    break;
                                }
                            }
                        }
                    }
                    if (isNotFound) {
                        resetDefaultChooseItem(mPageItemInfo.get(mGiftLoader.getDefaultPageIndex()).startIndex);
                    }
                }
            } else {
                resetDefaultChooseItem(mPageItemInfo.get(mGiftLoader.getDefaultPageIndex()).startIndex);
            }
        }
    }

    /**
     * Looks for the pending package item on the first tab when that tab carries the package tab
     * name set in initPagerList2. It matches id and expiry, so copies of one item with different
     * expiry times stay apart. Unlike the gift case, the pending item is cleared afterwards, so it
     * applies once.
     */
    private void goToPackagePagerItemByPendingPackage() {
        if (mPendingSelectedItem != null) {
            PageItemInfo pageItemInfo = mPageItemInfo.get(0);
            if ("我的背包".equals(pageItemInfo.tabName)) {
                int start = pageItemInfo.startIndex;
                int end = pageItemInfo.endIndex;
                if (start > end) {
                    resetDefaultChooseItem(mPageItemInfo.get(mGiftLoader.getDefaultPageIndex()).startIndex);
                } else {
                    boolean isNotFound = true;
                    for (; start < end; start++) {
                        // Items are read from the adapter behind each page's grid view, so pages
                        // whose view has not been created are skipped.
                        BaseHolderAdapter adapter = getAdapterByIndex(start);
                        if (adapter != null && adapter.getDataList() != null) {
                            for (BaseItem tmpItem : adapter.getDataList()) {
                                if (tmpItem.getId() == mPendingSelectedItem.getId()
                                        && tmpItem.getExpireAt() == mPendingSelectedItem.getExpireAt()) {
                                    isNotFound = false;
                                    resetDefaultChooseItem(start, mPendingSelectedItem.getId(), mPendingSelectedItem.getExpireAt());
                                    break;
                                }
                            }
                        }
                    }
                    if (isNotFound) {
                        // When the item is not found, the first page of that tab is shown rather
                        // than the default tab.
                        resetDefaultChooseItem(pageItemInfo.startIndex);
                    }
                }
            } else {
                resetDefaultChooseItem(mPageItemInfo.get(mGiftLoader.getDefaultPageIndex()).startIndex);
            }
            mPendingSelectedItem = null;
        }
    }

    /**
     * Returns the adapter of the grid view stored for a page index. It returns null when no view
     * is stored for that index or the view is not a ContentGridView. mAdapter must already exist.
     */
    final BaseHolderAdapter getAdapterByIndex(int startIndex) {
        BaseHolderAdapter bh = null;
        SimpleArrayMap viewList = mAdapter.getGridViewList();
        if (viewList.get(startIndex) instanceof ContentGridView) {
            ContentGridView middleView = (ContentGridView) viewList.get(startIndex);
            bh = (BaseHolderAdapter) middleView.getAdapter();
        }
        return bh;
    }

    /**
     * 礼物数据加载完成的回调
     */
    final void onGiftLoadSuccess(GiftInfoCombine result) {
        LiveLogger.info(TAG, "onGiftLoadSuccess " + result);

        // While earlier combines are queued, a new result is only appended; neither the load state
        // nor the host is updated.
        if (mPendingGiftCombines.size() > 0) {
            mPendingGiftCombines.add(result);
            return;
        }

        // A null result or missing root view yields STATE_FAIL. A usable result is queued, parsing
        // starts and STATE_OK is shown before parsing ends. In both cases the host's onDataLoaded
        // receives the result, null included.
        if (result == null || getRootView() == null) {
            onPageLoadCompleted(STATE_FAIL);
        } else {
            mPendingGiftCombines.add(result);
            checkPendingCombineListAndAsyncParseGiftData();
            onPageLoadCompleted(STATE_OK);
        }
        if (mOptionCallback != null) {
            mOptionCallback.onDataLoaded(result);
        }
    }

    /**
     * 检查待处理队列，并执行异步加载操作
     */
    final void checkPendingCombineListAndAsyncParseGiftData() {

        if (mPendingGiftCombines.isEmpty()) {
            return;
        }

        LiveLogger.info(TAG, "start checkPendingCombineListAndAsyncParseGiftData " + mPendingGiftCombines.size());

        // The head is read but left in the queue during parsing, which keeps onGiftLoadSuccess in
        // append-only mode.
        GiftInfoCombine result = mPendingGiftCombines.get(0);

        parseCombineDataAsync(result);
    }

    /**
     * 界面加载状态的回调
     *
     * @param state {@link #STATE_ING}、{@link #STATE_OK}、{@link #STATE_FAIL}、
     *              {@link #STATE_NO_CONTENT} 之一
     */
    final void onPageLoadCompleted(int state) {
        // Drives the loading bar and reload view. FAIL and NO_CONTENT both show the reload view,
        // and an unknown value changes nothing.
        switch (state) {
            case STATE_ING:
                mLoadingView.startLoading();
                mReloadView.setVisibility(View.GONE);
                break;
            case STATE_OK:
                mLoadingView.stopLoading();
                mReloadView.setVisibility(View.GONE);
                break;
            case STATE_FAIL:
                mLoadingView.stopLoading();
                mReloadView.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_CONTENT:
                mLoadingView.stopLoading();
                mReloadView.setVisibility(View.VISIBLE);
                if (null != mPageCountCompleteListener) {
                    mPageCountCompleteListener.onPageAllocateComplete(mPageItemInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stores its arguments; views, observers and the loader are wired in initPager after
     * setGiftLoader.
     */
    public CommonGiftPage(
            Activity activity,
            ViewGroup view,
            IOptionCallback optionCallback,
            int sendType,
            boolean hideCharmValueForce
    ) {
        mActivity = activity;
        mOptionCallback = optionCallback;
        mSendType = sendType;
        this.hideCharmValueForce = hideCharmValueForce;
        mRootView = view;
    }

    /**
     * Needs mGiftLoader set beforehand. Views are looked up first. Then the loader's cached-list
     * LiveData is observed with the owner from getLifecycleOwner, together with the red point
     * LiveData.
     */
    public void initPager() {
        mRootView.addOnAttachStateChangeListener(this);
        initPageView();

        if (mRootView.getContext() instanceof LifecycleOwner) {
            mLifecycleOwner = (LifecycleOwner) mRootView.getContext();
        }
        giftInfoLiveData = mGiftLoader.updateGiftListEnableCache();
        // Removes observers already registered on this LiveData for the root view's owner, such as
        // those from an earlier initPager, so one result does not reach several observers.
        giftInfoLiveData.removeObservers(mLifecycleOwner);
        giftInfoLiveData.observe(getLifecycleOwner(), new GiftCombineObserver(this));

        mGiftLoader.getShowRedPointLiveData().observe(getLifecycleOwner(), new RedPointSaveObserver(this));
    }

    @NonNull
    protected LifecycleOwner getLifecycleOwner() {
        // Prefers the root view's context, then the activity. With neither, a debug toast is shown
        // and DEAD_LEFECYCLE_OWNER is returned; if that owner's lifecycle is DESTROYED, LiveData
        // ignores observe calls made with it and no data arrives.
        if (getRootView() != null && getRootView().getContext() instanceof LifecycleOwner) {
            return (LifecycleOwner) getRootView().getContext();
        }

        if (mActivity != null && mActivity instanceof LifecycleOwner) {
            return (LifecycleOwner) mActivity;
        }

        // 风险
        CustomToast.showDebugFailToast("getLifecycleOwner null!!");

        return DEAD_LEFECYCLE_OWNER;
    }

    /**
     * 初始化页面中的各个视图
     */
    private void initPageView() {
        mViewPager = mRootView.findViewById(R.id.live_pager_show_gifts);
        mLoadingView = mRootView.findViewById(R.id.live_gift_loading_view);
        mReloadView = mRootView.findViewById(R.id.live_gift_reload);

        // The reload view uses this object as its click listener, and the pager gets a
        // GiftPageChangeListener built around this page.
        mReloadView.setOnClickListener(this);
        AutoTraceHelper.bindTraceData(mReloadView, "default", "");

        mCirclePageIndicator = mRootView.findViewById(R.id.live_gift_commind_indicator);


        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new GiftPageChangeListener(this));
        }
    }

    /**
     * Shows a page and posts SelectFirstGiftRunnable. An index at or past mTotalPageCount becomes
     * the loader's default index, and mSelectedPage keeps the final value. The page change is
     * immediate with no scroll animation, and the selection runs later from the pager's message
     * queue rather than inside this call.
     */
    private void resetDefaultChooseItem(int pageIndex) {
        if (pageIndex >= mTotalPageCount) {
            pageIndex = mGiftLoader.getDefaultPageIndex();
        }
        mSelectedPage = pageIndex;

        mViewPager.setCurrentItem(pageIndex, false);
        mViewPager.post(new SelectFirstGiftRunnable(this));

        XmLogger2.info(TAG, "resetDefaultChooseItem");
    }

    /**
     * Removes observers registered for the owner found in initPager and clears the selected and
     * pending items. Views, adapter and the combine queue are left as they are.
     */
    public void destroy() {
        mBeanSelected = null;
        if (giftInfoLiveData != null) {
            giftInfoLiveData.removeObservers(mLifecycleOwner);
        }

        if (mGiftLoader != null) {
            mGiftLoader.getShowRedPointLiveData().removeObservers(mLifecycleOwner);
        }

        mPendingSelectedItem = null;
        mGiftSelectedItem = null;
    }

    /**
     * Same as the one-argument form, but the posted task carries the item id and expiry time, so a
     * package item is picked by both.
     */
    private void resetDefaultChooseItem(int pageIndex, long itemId, long expireTime) {
        if (pageIndex >= mTotalPageCount) {
            pageIndex = mGiftLoader.getDefaultPageIndex();
        }
        mSelectedPage = pageIndex;

        mViewPager.setCurrentItem(pageIndex, false);
        mViewPager.post(new SelectPackageItemTask(this, pageIndex, itemId, expireTime));

        XmLogger2.info(TAG, "resetDefaultChooseItem2");
    }

    /**
     * 切换到指定页，并选中对应id的礼物
     *
     * @param pageIndex 当前Page位置
     */
    private void resetDefaultChooseItem(int pageIndex, long itemId) {

        // Same clamping as the other overloads; the posted task carries the gift id to select on
        // that page.
        if (pageIndex >= mTotalPageCount) {
            pageIndex = mGiftLoader.getDefaultPageIndex();
        }
        mSelectedPage = pageIndex;

        mViewPager.setCurrentItem(pageIndex, false);
        mViewPager.post(new SelectDefaultGiftTask(this, pageIndex, itemId));

        XmLogger2.info(TAG, "resetDefaultChooseItem2");
    }

    /**
     * Shows loading, then asks the loader to refresh without cache. requestDataList instead allows
     * cached data and leaves the load state unchanged.
     */
    public void reload() {
        onPageLoadCompleted(STATE_ING);
        mGiftLoader.updateGiftListForce();
    }

    public void requestDataList() {
        mGiftLoader.updateGiftListEnableCache();
    }

    public void setPageAnimationListener(IPageAnimationListener pageAnimationListener) {
        mPageAnimationListener = pageAnimationListener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Pending selections belong to one showing of the page; dropping them on detach keeps them
        // from applying to a later bind.
        mPendingSelectedItem = null;
        mGiftSelectedItem = null;
    }

    /**
     * Hands CombineParseRunnable to MyAsyncTask.execute; protected so a subclass can parse
     * differently.
     */
    protected void parseCombineDataAsync(GiftInfoCombine result) {
        MyAsyncTask.execute(new CombineParseRunnable(this, result));
    }

    /**
     * Factory for the pager adapter, protected so a subclass can supply its own adapter.
     */
    protected GiftGridPagerAdapter newGridViewPagerAdapter2(
            final List<GiftListHolder> dataList,
            int sendType,
            boolean hideCharmValueForce) {
        return new GiftGridPagerAdapter(dataList, sendType, hideCharmValueForce);
    }

    /**
     * Splits a combine into pager pages: gift tabs of the loader's category first, then one
     * package tab when the loader needs it. It also writes shared selection state: item flags,
     * mSelectedPage and mBeanSelected. It returns an empty allocation for a null combine, and null
     * if a ConcurrentModificationException occurs while walking the lists.
     */
    protected PageAllocation initPagerList2(GiftInfoCombine result) {

        try {
            PageAllocation allocation = new PageAllocation();
            if (result == null) {
                return allocation;
            }
            ArrayList<PageItemInfo> pageItemInfos = new ArrayList<>();
            List<GiftListHolder> pagerViewData = new ArrayList<>();
            allocation.pageItemInfos = pageItemInfos;
            allocation.pagerViewData = pagerViewData;

            // calc gift pages
            int pageCountGift = 0;
            int startIndex = 0;

            GiftInfoCombine.CategoryGift categoryGift = null;
            // If several categories match the loader's category, the last one wins.
            if (mGiftLoader.isNeedGift() && !ToolUtil.isEmptyCollects(result.categoryGifts)) {
                for (GiftInfoCombine.CategoryGift giftCategory : result.categoryGifts) {
                    if (mGiftLoader.getGiftCategory() == giftCategory.category) {
                        categoryGift = giftCategory;
                    }
                }
            }

            if (!mGiftLoader.isNeedGift() || categoryGift == null || categoryGift.tabGifts == null) {
                if (allocation.pageItemInfos == null) {
                    mViewPageHasInit = false;
                }
            } else {
                // A previously selected gift is flagged again on its page, and mSelectedPage is
                // set to that page's overall index.
                LiveGiftInfo selected = null;
                if (mBeanSelected instanceof GiftInfoCombine.GiftInfo) {
                    selected = (GiftInfoCombine.GiftInfo) mBeanSelected;
                }

                for (GiftInfoCombine.CategoryGift.TabGift tab : categoryGift.tabGifts) {
                    // 类型为4、没有礼物或没有名称的页签不展示
                    if (4 == tab.tabType
                            || ToolUtil.isEmptyCollects(tab.getGifts())
                            || TextUtils.isEmpty(tab.tabName)) {
                        continue;
                    }

                    // Ceiling division by 8 items per page: 17 gifts give (17 + 7) / 8 = 3 pages,
                    // holding items 0 to 7, 8 to 15, and 16.
                    int pageCount = (tab.getGifts().size() + C_NUM * R_NUM - 1) / (C_NUM * R_NUM);
                    for (int i = 0; i < pageCount; i++) {
                        int end = Math.min((i + 1) * (C_NUM * R_NUM), tab.getGifts().size());

                        List<GiftInfoCombine.GiftInfo> data = tab.getGifts().subList(i * (C_NUM * R_NUM), end);
                        GiftListHolder holder = new GiftListHolder();
                        if (selected != null) {
                            // Items before the match are unflagged and the loop stops at the
                            // match, so later items on that page keep their flags.
                            for (GiftInfoCombine.GiftInfo tmpItem : data) {
                                if (selected.id == tmpItem.id) {
                                    tmpItem.setSelected(true);
                                    mSelectedPage = pageCountGift + i;
                                    break;
                                } else {
                                    tmpItem.setSelected(false);
                                }
                            }
                        }
                        holder.giftInfos = data;
                        pagerViewData.add(holder);
                    }

                    PageItemInfo pItemInfo = new PageItemInfo();
                    pageCountGift += pageCount;
                    pItemInfo.pageCount = pageCount;
                    pItemInfo.tabName = tab.tabName;
                    // Ranges are contiguous with an exclusive end. Tabs of 3 and 2 pages get 0 to
                    // 3 and 3 to 5, leaving startIndex at 5, the first free page index.
                    startIndex += pageCount;

                    pItemInfo.startIndex = (startIndex - pageCount);
                    pItemInfo.endIndex = startIndex;
                    pItemInfo.tabType = tab.tabType;
                    pageItemInfos.add(pItemInfo);
                }
            }

            int pageCount = pageCountGift;

            // calc package pages
            if (result.packageInfo != null && mGiftLoader.isNeedPackage()) {
                allocation.packageInfo = result.packageInfo;
                List<PackageInfo.Item> packageList = allocation.packageInfo.items;

                /*
                 * 这块如果没有登录，则只显示提示说明，不显示数据为0的背包
                 * 但总的页码数仍然为1，否则布局错乱
                 */
                if (!UserInfoMannage.hasLogined()) {
                    packageList = null;
                }

                // A package item selected earlier is looked up again by id and expiry;
                // isReloadSelected stays true only if no page still holds it.
                PackageInfo.Item selected = null;
                boolean isReloadSelected = false;
                if (mBeanSelected instanceof PackageInfo.Item) {
                    isReloadSelected = true;
                    selected = (PackageInfo.Item) mBeanSelected;
                }

                int pageCountItem;

                PageItemInfo pItemInfo = new PageItemInfo();
                pItemInfo.tabName = "我的背包";
                // 背包页签类型
                pItemInfo.tabType = -100;
                if (!ToolUtil.isEmptyCollects(packageList)) {
                    pageCountItem = (packageList.size() + C_NUM * R_NUM - 1) / (C_NUM * R_NUM);
                    for (int i = 0; i < pageCountItem; i++) {
                        int end = Math.min((i + 1) * (C_NUM * R_NUM), packageList.size());
                        // Sublists come from allocation.packageInfo.items, which is the same list
                        // as packageList whenever this branch runs.
                        List<PackageInfo.Item> data = allocation.packageInfo.items.subList(i * (C_NUM * R_NUM), end);
                        GiftListHolder holder = new GiftListHolder();
                        holder.packageItems = data;
                        pagerViewData.add(holder);

                        if (selected != null) {
                            for (PackageInfo.Item e : data) {
                                // With no early exit, every item on the page has its flag set or
                                // cleared.
                                if (e.id == selected.id && e.expireAtTimestamp == selected.expireAtTimestamp) {
                                    e.setSelected(true);
                                    mBeanSelected = e;
                                    // Package page indices continue after the gift pages: with 5
                                    // gift pages, package page i sits at 5 + i.
                                    mSelectedPage = pageCount + i;
                                    isReloadSelected = false;
                                } else {
                                    e.setSelected(false);
                                }
                            }
                        }
                    }

                    // 如果道具栏默认选中，并且选中的物品在之前已经不存在了，则选中背包页的第一个物品
                    if (isReloadSelected && !ToolUtil.isEmptyCollects(pagerViewData)) {
                        mSelectedPage = startIndex;
                        GiftListHolder data = pagerViewData.get(startIndex);
                        PackageInfo.Item item = null;
                        if (data != null && !ToolUtil.isEmptyCollects(data.packageItems)) {
                            item = data.packageItems.get(0);
                        }

                        if (item != null) {
                            mBeanSelected = item;
                            mBeanSelected.setSelected(true);
                        }
                    }
                } else {
                    // With no items or no login, one empty placeholder page is still added so the
                    // tab has one page. A selected package item is dropped and its page
                    // remembered.
                    GiftListHolder holder = new GiftListHolder();
                    holder.packageItems = new ArrayList<>();
                    pagerViewData.add(holder);
                    pageCountItem = 1;

                    pItemInfo.isPlaceholder = true;

                    if (mBeanSelected instanceof PackageInfo.Item) {
                        mSelectedPage = startIndex;
                        mBeanSelected = null;
                    }
                }

                pageCount += pageCountItem;
                pItemInfo.pageCount = pageCountItem;

                // The package tab starts right after the gift pages: with 5 gift pages and 2
                // package pages it covers 5 to 7, and the total becomes 7.
                pItemInfo.startIndex = startIndex;
                startIndex += pageCountItem;

                pItemInfo.endIndex = startIndex;
                pageItemInfos.add(pItemInfo);
            }

            allocation.pageCount = pageCount;

            return allocation;
        } catch (ConcurrentModificationException e) {
            // The stack trace is printed through an AspectJ join point so the logging aspect sees
            // it; the null return tells the caller no allocation was made.
            JoinPoint joinPoint = Factory.makeJP(PRINT_STACK_TRACE_JOIN_POINT, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().logPrintStackTrace(joinPoint);
            }
            return null;
        }
    }

    public interface IPageChangeListener {
        void onTabIndicatorChanged(int pageIndex, PageItemInfo pageItemInfo);
    }

    /**
     * Reports whether a page transition animation is running; set through
     * setPageAnimationListener.
     */
    public interface IPageAnimationListener {
        boolean isPageInTransitionAnimation();
    }

    public interface IDialogDismissListener {
        void onDismiss();
    }

    public interface IPageCountCompleteListener {
        /**
         * 页签数量信息
         *
         * @param pageItemInfos
         */
        void onPageAllocateComplete(List<PageItemInfo> pageItemInfos);
    }

    /**
     * Pager range of one tab: pageCount pages from startIndex up to but not including endIndex.
     * isPlaceholder marks the single empty page of a package tab without items, and tabType -100
     * marks the package tab.
     */
    public static class PageItemInfo {
        public String tabName;
        public int tabType;
        public boolean isPlaceholder;
        int pageCount;
        int startIndex;
        int endIndex;
    }

    public void setGiftLoader(BaseGiftLoader giftLoader) {
        mGiftLoader = giftLoader;
    }

    /**
     * Clears only the pending gift before notifying the dismiss listener, which realBindViewPager
     * sets to the pager adapter.
     */
    public void dismiss() {
        mGiftSelectedItem = null;
        if (mDialogDismissListener != null) {
            mDialogDismissListener.onDismiss();
        }
    }

    public void setDismissListener(IDialogDismissListener dismissListener) {
        mDialogDismissListener = dismissListener;
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public BaseItem getCurrentSelectedBean() {
        return mBeanSelected;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPageCountCompleteListener(IPageCountCompleteListener pageCountCompleteListener) {
        mPageCountCompleteListener = pageCountCompleteListener;
    }

    public void setIPageChangeListener(IPageChangeListener IPageChangeListener) {
        mIPageChangeListener = IPageChangeListener;
    }

    /**
     * type is an index into the tab list, not a tab type. Out-of-range values are ignored;
     * otherwise the pager jumps to the tab's first page, animated when scrollToTab is true.
     */
    public void setCurrentItemByTypePosition(int type, boolean scrollToTab) {
        if (mPageItemInfo != null && type >= 0 && type < mPageItemInfo.size()) {
            PageItemInfo item = mPageItemInfo.get(type);
            mViewPager.setCurrentItem(item.startIndex, scrollToTab);
        }
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * Applied now when the pager is bound, otherwise kept for realBindViewPager, which ranks it
     * above every other selection.
     */
    public void setPendingSelectedItem(BaseItem item) {
        mPendingSelectedItem = item;
        if (mViewPageHasInit) {
            goToPackagePagerItemByPendingPackage();
        }
    }

    /**
     * Same pattern for a gift, which ranks second after a pending package item at bind time.
     */
    public void setGiftSelectedItem(BaseItem item) {
        mGiftSelectedItem = item;
        if (mViewPageHasInit) {
            goToGiftPagerItemByPendingGift();
        }
    }





    /**
     * AspectJ static parts, filled by initJoinPoints in the static initializer before any instance
     * can use them.
     */
    private static /* synthetic */ JoinPoint.StaticPart CLICK_JOIN_POINT = null;
    private static /* synthetic */ JoinPoint.StaticPart PRINT_STACK_TRACE_JOIN_POINT = null;
    /**
     * Holds the click behaviour. Only the reload view reacts: it requests data with cache enabled,
     * then tells the host.
     */
    static final /* synthetic */ void onClickImpl(CommonGiftPage page, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.live_gift_reload) {
            page.requestDataList();
            if (page.mOptionCallback != null) {
                page.mOptionCallback.onReLoadBtnClick();
            }
        }
    }

    static {
        initJoinPoints();
    }

    private static  /* synthetic */ void initJoinPoints() {
        Factory factory = new Factory("CommonGiftPage.java", CommonGiftPage.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.CommonGiftPage", "android.view.View", "v", "", "void"), 342);
        PRINT_STACK_TRACE_JOIN_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.util.ConcurrentModificationException", "", "", "", "void"), 843);
    }

    /**
     * Builds the click join point and passes it to the PluginAgent and LambdaViewClickAspectJ
     * aspects, handing the page, view and join point over in an array. Any throwable from them is
     * rethrown unchanged.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CommonGiftPageClickAspect(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Casting to the type parameter lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }




}
