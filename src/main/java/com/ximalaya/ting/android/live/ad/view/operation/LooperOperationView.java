/*
 * Auto-scrolling banner of operation slot items, built on BannerViewPager with a
 * LooperOperationAdapter, plus a once-per-user popup for items flagged to show one. setData keeps
 * only image items and web-view items that have a web view URL, applies the optional interval,
 * then setItems drops unavailable items, hides the view when none remain and refreshes the pager.
 * Right after that, the first eligible item of the incoming list is announced by local broadcast,
 * and showPopupIfNeeded repeats that search over the filtered items after 500 ms. An item stays
 * eligible only while a SharedPreferences flag keyed by user id and item id is unset, and showing
 * its popup sets the flag.
 */
package com.ximalaya.ting.android.live.ad.view.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.GsonUtils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.ad.adapter.LooperOperationAdapter;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 运营位
 */
public class LooperOperationView extends FrameLayout {
    /**
     * Configured once in initView; new item lists reach it through refreshData.
     */
    private BannerViewPager<OperationInfo.OperationItemInfo> bannerViewPager;

    public final String tag = "LooperOperationView";

    /**
     * Inflated from live_operation_layout and added as a child in initView.
     */
    private View bannerView;

    /**
     * 弹窗广播中携带的位置编号
     */
    protected int posNum;

    /**
     * Set in initView before the adapter is built.
     */
    private Context context;

    /**
     * 运营位位数据，已经过滤掉了不可用的
     */
    private List<OperationInfo.OperationItemInfo> operationItems;

    /**
     * 关联的 Fragment 对象(可为空)
     */
    private WeakReference<BaseFragment> fragmentRef;

    /**
     * Built once in initView from the fragment reference held at that moment.
     */
    private LooperOperationAdapter adapter;

    /**
     * createItemLayoutParams uses these only when both are positive; otherwise a fixed 3 by 6 dp
     * size applies.
     */
    protected int itemWidth;
    protected int itemHeight;
    protected int itemMarginStart;
    protected int itemMarginEnd;
    /**
     * A value above zero replaces the 5 dp default in createBannerLayoutParams and is used as
     * pixels.
     */
    protected int bottomMargin;

    /**
     * 默认轮播间隔 5s
     */
    private static final int DEFAULT_INTERVAL = 5000;

    public LooperOperationView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Returns null when no fragment was set or the fragment has been collected.
     */
    private BaseFragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }


    public LooperOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LooperOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout is inflated with a null parent, so its root's XML layout params are ignored and
     * addView applies this container's defaults.
     */
    protected void initView(Context context, AttributeSet attrs) {
        this.context = context;
        bannerView = LayoutInflater.from(context).inflate(R.layout.live_operation_layout, null);
        addView(bannerView);
        adapter = new LooperOperationAdapter(this.context, getFragment());
        bannerViewPager = bannerView.findViewById(R.id.live_banner_vp);
        bannerViewPager.setAdapter(adapter);
        bannerViewPager.setRoundCorner(AutoSizeUtils.dp2px(context, 12));
        bannerViewPager.setPageMargin(0);
        bannerViewPager.setIndicatorStyle(4);
        bannerViewPager.setIndicatorSlideMode(4);
        bannerViewPager.setIndicatorSliderWidth(AutoSizeUtils.dp2px(context, 4), AutoSizeUtils.dp2px(context, 11));
        bannerViewPager.setIndicatorHeight(AutoSizeUtils.dp2px(context, 3));
        bannerViewPager.setIndicatorMargin(0, 0, 0, AutoSizeUtils.dp2px(context, 6));
        bannerViewPager.setIndicatorSliderColor(ContextCompat.getColor(context, R.color.host_color_DADADA), ContextCompat.getColor(context, R.color.host_color_ff4261));
        // The default 5 s interval; setData replaces it only with a positive value.
        bannerViewPager.setInterval(DEFAULT_INTERVAL);
        bannerViewPager.setScrollDuration(500);
        // Comes after all the configuration setters.
        bannerViewPager.create();
    }


    public LooperOperationView setItems(List<OperationInfo.OperationItemInfo> data) {
        // Filters into a new list, so the caller's list is not modified; a null list throws on
        // size().
        operationItems = new ArrayList<>(data.size());
        for(OperationInfo.OperationItemInfo item : data) {
            // 防止出现不可用数据
            if (item.available()) {
                operationItems.add(item);
            }
        }

        boolean isEmptyData = ToolUtil.isEmptyCollects(operationItems);
        // An empty result hides this view and returns before refreshData, leaving the pager's
        // earlier pages in place; otherwise the view is made visible.
        UIStateUtil.setVisibleOrGone(!isEmptyData, new View[]{this});
        if (isEmptyData) {
            return this;
        }

        bannerViewPager.refreshData(operationItems);
        return this;
    }

    /**
     * Produces a fixed 55 by 15 dp box pinned bottom-centre, overwriting the size passed to the
     * constructor. Example: bottomMargin 0 gives a 5 dp margin, 20 gives 20 px.
     */
    protected FrameLayout.LayoutParams createBannerLayoutParams(){
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (bottomMargin > 0) {
            params.bottomMargin = bottomMargin;
        } else {
            params.bottomMargin = BaseUtil.dp2px(getContext(), 5);
        }
        params.width = BaseUtil.dp2px(getContext(), 55);
        params.height = BaseUtil.dp2px(getContext(), 15);
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        return params;
    }

    protected FrameLayout.LayoutParams createFullLayoutParams(){
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Example: itemWidth 40 with itemHeight 0 falls back to 3 dp wide and 6 dp tall; both branches
     * put 2 dp margins on the left and right.
     */
    protected LinearLayout.LayoutParams createItemLayoutParams() {
        int margin = BaseUtil.dp2px(getContext(), 1);
        if (itemWidth > 0 && itemHeight > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            lp.rightMargin = lp.leftMargin = margin * 2;
            return lp;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(margin * 3, margin * 6);
        lp.rightMargin = lp.leftMargin = margin * 2;
        return lp;
    }

    /**
     * @param intervalSeconds 间隔秒，可能为 0
     * @param data            运营位数据
     */
    public void setData(int intervalSeconds, List<OperationInfo.OperationItemInfo> data){
        // A null or empty list returns early, so the earlier items, visibility and interval all
        // stay as they were.
        if (ToolUtil.isEmptyCollects(data)) {
            return;
        }
        logDebug("setData: " + GsonUtils.toJson(data));
        ArrayList<OperationInfo.OperationItemInfo> newData = new ArrayList<>(data.size());
        for (OperationInfo.OperationItemInfo item : data) {
            // A web-view item counts only with a non-empty web view URL; any other type is dropped
            // with a debug toast.
            boolean isActivityOrFragment = item.getUrlType() == OperationInfo.OperationItemInfo.SHOW_TYPE_WEBVIEW && !TextUtils.isEmpty(item.getWebViewUrl());
            if (item.getUrlType() == OperationInfo.OperationItemInfo.SHOW_TYPE_IMAGE || isActivityOrFragment) {
                newData.add(item);
            } else {
                CustomToast.showDebugFailToast("运营位过滤了一条错误数据");
            }
        }
        // Seconds become milliseconds, so 3 becomes 3000; zero or negative keeps the current
        // interval.
        if (intervalSeconds > 0) {
            bannerViewPager.setInterval(intervalSeconds * 1000);
        }
        setItems(newData);
        // Receives the unfiltered input, so the index it broadcasts is the item's position in that
        // list, counting dropped items.
        showFirstPopup(data);
    }

    public void setCurrentItem(int position) {
        // Jumps without animation, and only when the position differs from the current page.
        if (bannerViewPager != null && position != bannerViewPager.getCurrentItem()) {
            bannerViewPager.setCurrentItem(position, false);
        }
    }


    /**
     * stopLoop and pauseLoop both only stop the pager's auto-scroll; resumeLoop starts it again.
     */
    public void stopLoop() {
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
    }

    public void resumeLoop() {
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }
    }

    public void pauseLoop() {
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
    }

    public void setFragment(@Nullable BaseFragment fragment) {
        // A weak reference keeps this view from holding the fragment alive; passing null gives a
        // reference whose get() returns null.
        fragmentRef = new WeakReference<>(fragment);
    }

    private void logDebug(String s) {
        LiveHelper.Logger2.log("LiveActivityBannerView  " + s);
    }

    /**
     * Sent as extra_position_num in every popup broadcast.
     */
    public void setPosNum(int posNum) {
        this.posNum = posNum;
    }

    /**
     * Shows at most one popup, the first eligible item, right away.
     */
    private void showFirstPopup(List<OperationInfo.OperationItemInfo> data) {
        if (ToolUtil.isEmptyCollects(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            OperationInfo.OperationItemInfo item = data.get(i);
            if (isPopupEligible(item)) {
                showPopup(item, i);
                break;
            }
        }
    }

    /**
     * 延迟弹出第一个满足条件的运营位弹窗
     */
    public void showPopupIfNeeded() {
        // Searches the filtered items, so the index matches the pager list. The posted task does
        // not check eligibility again when it runs, so a flag saved during the 500 ms delay does
        // not stop it.
        if (ToolUtil.isEmptyCollects(operationItems)) {
            return;
        }
        for (int i = 0; i < operationItems.size(); i++) {
            OperationInfo.OperationItemInfo item = operationItems.get(i);
            if (isPopupEligible(item)) {
                postDelayed(new PopupShowTask(this, item, i), 500);
                break;
            }
        }
    }

    /**
     * Both background helpers ignore null views; this one paints the white rounded background and
     * setUnSelectBg the grey one.
     */
    protected void setSelectedBg(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.live_common_bg_white_corner);
    }

    protected void setUnSelectBg(View view) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(R.drawable.live_common_bg_grey_corner);
    }


    /**
     * Middle part of the popup flag key built by getPopupKey.
     */
    private final String popWinKeyPrefix = "_sp_pop_win";

    private boolean isPopupEligible(OperationInfo.OperationItemInfo item) {
        return item != null && item.getShowPopup() && shouldShowPopup(item.getId());
    }

    /**
     * Ids of zero or below are never eligible; others stay eligible until this user's flag for the
     * id is saved as true.
     */
    private boolean shouldShowPopup(long itemId) {
        return itemId > 0 && !SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean(getPopupKey(itemId), false);
    }


    private void showPopup(OperationInfo.OperationItemInfo item, int position) {
        if (item == null || position < 0) {
            return;
        }
        // The context falls back from this view's own, to the fragment's, to the application
        // context.
        Context appContext = getContext();
        if (appContext == null && fragmentRef != null && fragmentRef.get() != null) {
            appContext = fragmentRef.get().getContext();
        }
        if (appContext == null) {
            appContext = BaseApplication.getMyApplicationContext();
        }

        Intent notifyIntent = new Intent();
        notifyIntent.setAction("com.ximalaya.ting.android.action.ACTION_LOAD_URL");
        notifyIntent.putExtra("extra_url", item.getTargetUrl());
        notifyIntent.putExtra("extra_from_index", position);
        notifyIntent.putExtra("extra_use_dialog", true);
        notifyIntent.putExtra("extra_position_num",posNum);
        // A local broadcast stays inside the app; its extras carry the target URL, the index, a
        // dialog request and posNum.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(notifyIntent);

        // The flag is saved after sending whether or not any receiver handled it, so each item
        // pops up at most once per user id.
        SharedPreferencesUtil.getInstance(appContext).saveBoolean(getPopupKey(item.getId()), true);
    }


    private String getPopupKey(long itemId) {
        // Example: uid 123 and item 45 give "123_sp_pop_win45".
        return UserInfoMannage.getUid() + popWinKeyPrefix + itemId;
    }

    /**
     * 弹窗任务
     */
    class PopupShowTask implements Runnable {
        final OperationInfo.OperationItemInfo item;
        final int position;
        final LooperOperationView view;

        PopupShowTask(LooperOperationView view, OperationInfo.OperationItemInfo item, int position) {
            this.view = view;
            this.item = item;
            this.position = position;
        }

        /**
         * Calls showPopup with the item and index captured when the task was posted.
         */
        @Override
        public void run() {
            view.showPopup(item, position);
        }
    }
}
