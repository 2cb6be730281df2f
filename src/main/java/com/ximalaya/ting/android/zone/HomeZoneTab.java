/*
 * Fragment that shows zones in a three-column grid inside a pull-to-refresh list and offers a
 * one-time guide popup for the zone with id HOME_ZONE_ID. Loads go from loadData to loadRefresh,
 * which is guarded by the loading flag and either reads the zone list cached as JSON in per-user
 * preferences or requests it through HomeZoneRequest. Results come back through callback objects
 * and end in renderZones. Login, logout, user change, joinCircle and breakCircle all reload the
 * list. The hidden flag, kept by resume, pause and hide changes, stops the guide from showing
 * while the tab is not visible.
 */
package com.ximalaya.ting.android.zone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.zone.adapter.BaseZoneRecyclerAdapter;
import com.ximalaya.ting.android.zone.adapter.HomeZoneGridAdapter;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;
import com.ximalaya.ting.android.zone.request.HomeZoneRequest;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class HomeZoneTab extends BaseFragment2 implements ILoginStatusChangeListener, View.OnClickListener, CircleJoinManager.ICircleJoinListener {
    /**
     * Id of the zone whose grid item gets the guide popup.
     */
    public static final int HOME_ZONE_ID = 4;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * True while the tab is paused or hidden; showVoiceGuideIfNeeded and showVoiceGuideAt return
     * early while it is set.
     */
    boolean hidden;
    protected PullToRefreshRecyclerView refreshView;
    protected HomeZoneList zoneModel;
    protected HomeZoneGridAdapter gridAdapter;
    /**
     * Set by loadRefresh and cleared by ZoneRefreshTask; while it is true, further refresh
     * requests are ignored.
     */
    protected boolean loading;
    GridLayoutManager gridLayoutManager;
    private TextView rightTitle;
    private HomeZoneTabGuide guidePopup;
    /**
     * Cleared once the guide has been shown or found unnecessary, so later renders skip the check.
     */
    private boolean showVoiceGuide = true;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point once at class load; onClick hands it to the click-tracking
     * aspects.
     */
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("HomeZoneTab.java", HomeZoneTab.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.zone.HomeZoneTab", "android.view.View", "v", "", "void"),
                138);
    }

    public static HomeZoneTab newInstance() {
        return new HomeZoneTab();
    }

    final void loadZoneList() {
        // Reads the cached list first; HomeZoneRefreshCallback receives either the result or the
        // empty-cache error.
        loadZonesFromDb(new HomeZoneRefreshCallback(this));
    }

    /**
     * Decides from the current adapter data whether the guide is still needed. If the guide zone
     * is joined, the 'zone_voice_guide' preference is set and the guide is dropped. If it is not
     * joined and has never been shown, AutoScrollTask is posted after 500 ms. If it was shown
     * before, the guide is dropped. A missing adapter or zone leaves showVoiceGuide set, so a
     * later render can try again.
     */
    private void showVoiceGuideIfNeeded() {
        if (!showVoiceGuide || hidden || gridAdapter == null) {
            return;
        }
        IBaseHomeZoneModel model = gridAdapter.getModelById(HOME_ZONE_ID);
        if (model == null) {
            return;
        }
        boolean hasShow = SharedPreferencesUserUtil.forCurrentUser(mContext).getBooleanOrDefault("zone_voice_guide", false);
        if (model.isJoined()) {
            if (!hasShow) {
                SharedPreferencesUserUtil.forCurrentUser(mContext).putBoolean("zone_voice_guide", true);
            }
            showVoiceGuide = false;

        } else if (!hasShow) {
            refreshView.postDelayed(new AutoScrollTask(this), 500);
        } else {
            showVoiceGuide = false;
        }
    }

    @Override
    public void breakCircle(long zoneId) {
        loadData();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_home_multi_zone_tab;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.main_grid_view);
        refreshView.setFootTakeUpOneRow(false);
        rightTitle = (TextView) this.findViewById(R.id.main_home_zone_grid_right_title_tv);
        rightTitle.setBackground(DrawableUtil.newShapeBuilder().setCornerRadius((float) DPUtil.dipToPx(6.0F))
                .setColor(AppColors.parseColor("#33000000")).build());
        rightTitle.setTextColor(AppColors.parseColor("#CCFFFFFF"));
        gridLayoutManager = new GridLayoutManager(this.mContext, 3);
        refreshView.setOnRefreshLoadMoreListener(new ZoneRefreshListener(this));
        gridAdapter = new HomeZoneGridAdapter(mActivity, null);
        refreshView.getRefreshableView().setLayoutManager(gridLayoutManager);
        refreshView.setAdapter(gridAdapter);
        gridAdapter.setAttachView(refreshView);
        gridAdapter.setRecyclerMultiItemClickListener(new ZoneItemClickListener(this));
        // The cast requires the parent to give margin layout params; these lines set 10 dp side
        // margins.
        ViewGroup.MarginLayoutParams lightAppLayoutParams = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
        lightAppLayoutParams.leftMargin = BaseUtil.dp2px(mContext, 10);
        lightAppLayoutParams.rightMargin = BaseUtil.dp2px(mContext, 10);
        rightTitle.setOnClickListener(this);
    }

    @Override
    public void joinCircle(long circleId, boolean joined) {
        loadData();
    }

    @Override
    protected void loadData() {
        loadRefresh();
    }

    /**
     * Runs at most one load at a time. When checkNetworkAndToast returns true and zones are
     * already shown, nothing is fetched and ZoneRefreshTask just ends the refresh after 500 ms;
     * with no zones shown, it falls back to the cached list. Otherwise the loading page is shown
     * only when the grid is empty, and the list is requested from HomeZoneRequest.
     */
    protected void loadRefresh() {
        if (loading) {
            return;
        }
        loading = true;
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            if (zoneModel != null && zoneModel.getZoneSize() > 0) {
                ThreadUtil.postMainDelayed(new ZoneRefreshTask(this), 500);
            } else {
                loadZoneList();
            }
        } else {
            if (zoneModel == null || zoneModel.size() <= 0) {
                onPageLoadingCompleted(LoadCompleteType.LOADING);
            }
            HomeZoneRequest.fetchZoneList(new HomeZoneLoadCallback(this));
        }
    }

    @Override
    public boolean onBackPressed() {
        // A back press first tries to close the guide popup and is consumed if it did.
        if (guidePopup != null && guidePopup.dismiss()) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Reports the click to PluginAgent, then passes a closure holding this fragment, the view and
     * the join point to LambdaViewClickAspectJ. Any throwable, checked or not, is rethrown
     * unchanged through rethrow$.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new HomeZoneTabClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners registered here are removed in onDestroy, so the singletons do not keep
        // the fragment beyond its life.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
        CircleJoinManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        CircleJoinManager.getInstance().removeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Only a tab that has loaded zones and can update its UI rechecks the guide when it is
        // shown again.
        if (!hidden && canUpdateUi() && zoneModel != null && zoneModel.size() > 0) {
            showVoiceGuideIfNeeded();
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew model) {
        // The reload runs on the main thread through ReloadDataTask.
        ThreadUtil.runOrPostToMain(new ReloadDataTask(this));
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        // Dropping the model and the adapter data before reloading keeps the previous account's
        // zones off screen and sends loadRefresh down the empty-model branch.
        zoneModel = null;
        if (gridAdapter != null) {
            gridAdapter.clear();
        }
        loadData();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        hidden = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        hidden = true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onSigned(long zoneId) {
        // Marks the first model with the signed zone id and redraws the grid only if a model
        // matched.
        if (gridAdapter != null) {
            List<IBaseHomeZoneModel> modelList = gridAdapter.getDataList();
            if (modelList != null && modelList.size() > 0) {
                boolean hasChanged = false;
                for (IBaseHomeZoneModel model : modelList) {
                    if (model != null && model.getId() == zoneId) {
                        model.setSign();
                        hasChanged = true;
                        break;
                    }
                }
                if (hasChanged) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldModel, LoginInfoModelNew latestModel) {
        zoneModel = null;
        if (gridAdapter != null) {
            gridAdapter.clear();
        }
        loadData();
    }

    final void cacheZonesAsync(final HomeZoneList zones) {
        // Null or empty lists are never handed to SaveZoneTabListTask.
        if (zones != null && zones.size() > 0) {
            MyAsyncTask.execute(new SaveZoneTabListTask(this, zones));
        }
    }

    // Static accessor for the private showVoiceGuideAt
    static void access$7900(HomeZoneTab tab, long targetZoneId) {
        tab.showVoiceGuideAt(targetZoneId);
    }

    /**
     * Only the right title view reacts, and only when the current list carries a survey URL, which
     * it opens in NativeHybridFragment. The cast requires the host activity to be a MainActivity.
     */
    static final void handleTitleClick(HomeZoneTab fra, View v, JoinPoint joinPoint) {
        if (v == fra.rightTitle) {
            if (fra.zoneModel != null && fra.zoneModel.surveyPageUrl != null) {
                NativeHybridFragment.startUrl((MainActivity) fra.mActivity, fra.zoneModel.surveyPageUrl, true);
            }
        }
    }

    /**
     * An empty or missing 'zone_tab_list' preference calls onError(0, "") synchronously; otherwise
     * the JSON and the callback go to LoadZoneCacheTask on a background task.
     */
    private void loadZonesFromDb(final IDataCallBack<HomeZoneList> callBack) {
        String zonesJson = SharedPreferencesUserUtil.forCurrentUser(mContext).getString("zone_tab_list");
        if (TextUtils.isEmpty(zonesJson)) {
            callBack.onError(0, "");
            return;
        }
        MyAsyncTask.execute(new LoadZoneCacheTask(this, zonesJson, callBack));
    }

    /**
     * Shows the survey title only when a URL exists; INVISIBLE keeps its layout space. Completes
     * the page and pull-to-refresh states, then gives the new list to the existing adapter or
     * builds an adapter if none exists. Finally it stores the list as zoneModel and rechecks the
     * guide.
     */
    protected void renderZones(HomeZoneList zones) {
        if (zones != null && !TextUtils.isEmpty(zones.surveyPageUrl)) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, rightTitle);
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, rightTitle);
        }
        onPageLoadingCompleted(LoadCompleteType.OK);
        refreshView.setNoMoreText("    ");
        refreshView.onRefreshComplete(false);
        if (gridAdapter == null) {
            gridAdapter = new HomeZoneGridAdapter(mActivity, zones);
            gridAdapter.setAttachView(refreshView);
            refreshView.setAdapter(gridAdapter);
        } else {
            gridAdapter.setDataList(zones);
            gridAdapter.notifyDataSetChanged();
        }
        zoneModel = zones;
        showVoiceGuideIfNeeded();
    }

    /**
     * Anchors the guide popup to the zone's grid item and records it in the 'zone_voice_guide'
     * preference so it is not offered again. It is skipped when the UI cannot update, the tab is
     * hidden or the item view is not bound yet, and in those cases showVoiceGuide stays set.
     */
    void showVoiceGuideAt(long targetZoneId) {
        if (!canUpdateUi() || hidden) {
            return;
        }
        if (gridAdapter == null) {
            return;
        }
        BaseZoneRecyclerAdapter.BaseZoneHolder voiceItem = gridAdapter.getHolderById(targetZoneId);
        if (voiceItem == null || voiceItem.itemLayout == null) {
            return;
        }
        // The popup is created once and reused.
        if (guidePopup == null) {
            guidePopup = new HomeZoneTabGuide(mActivity);
        }
        guidePopup.showAtView(voiceItem.itemLayout);
        showVoiceGuide = false;
        SharedPreferencesUserUtil.forCurrentUser(mContext).putBoolean("zone_voice_guide", true);
    }

    private void onViewReady() {
    }

    /**
     * The unchecked cast to T lets a checked throwable leave without being wrapped or declared,
     * and the return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
