/*
 * Shows the coin task screen: a header with the coin balance, a horizontal row of daily login
 * states and a lottery button, above a vertical list of tasks. loadData requests a HomeTaskModel
 * through CoinModuleRequest. On success it stores the model in mHomeTaskModel and runs updateUi
 * once the page animation has finished; updateUi fills the task adapter, the login-state row and
 * the balance text. isRequesting and mHomeTaskModel together decide whether a loading state
 * appears. Reloads come on every resume after the first, on user info items 6 and 7, and whenever
 * the notification-permission report callback runs.
 */
package com.ximalaya.ting.android.main.coin.fragment.tasklist;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.main.coin.CoinModuleRequest;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskFinishedReportManager;
import com.ximalaya.ting.android.main.coin.model.AppLoginState;
import com.ximalaya.ting.android.main.coin.model.HomeTaskItem;
import com.ximalaya.ting.android.main.coin.model.HomeTaskModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.schema.SchemeHandler;

import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CoinTaskListFragment extends TitleBarFragment implements HomeData.IUserInfoChangeListener {

    protected HomeTaskListAdapter mHomeTaskListAdapter;
    protected CoinTaskLoginStateAdapter mCoinTaskLoginStateAdapter;
    protected SmartRefreshRecycleView mSmartRefreshLayout;
    protected HomeTaskModel mHomeTaskModel;
    protected TextView mLoginRewardTips;
    protected RecyclerView mLoginStateRv;
    protected TextView mCoinValueView;
    protected ViewGroup mHeaderView;
    /**
     * False until the first onMyResume has run, so that first resume skips the reload and every
     * later resume reloads.
     */
    protected boolean isHadReload;
    /**
     * True from the start of loadData until either callback runs; the deferred loading check in
     * loadData reads it.
     */
    protected boolean isRequesting;
    /**
     * An unfinished task with this id and an empty linkUrl sends the user to the system
     * notification settings when its action button is tapped.
     */
    private final int OPEN_NOTIFICATION_PERMISSION_TASK_ID = 5;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.host_main_fra_home_coin_task_list;
    }

    @Override
    public int getContentViewGravity() {
        return 0;
    }

    @Override
    protected void initUi(Bundle bundle) {
        addTitle("金币任务");
        View centerView = getCenterView();
        if (centerView instanceof TextView) {
            ((TextView)centerView).setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        addRightTextView("奖励明细");
        if (getRightView() instanceof TextView) {
            ((TextView) getRightView()).setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Only the right-hand text view opens the reward detail list; a tap on any other title bar
        // view does nothing here.
        setTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public boolean onTitleBarClick(View v) {
                if (v == getRightView()) {
                    startFragment(new CoinRewardListFragment());
                }
                return false;
            }
        });

        mSmartRefreshLayout = (SmartRefreshRecycleView) findViewById(R.id.host_task_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSmartRefreshLayout.setLayoutManager(linearLayoutManager);
        // Load-more is turned off, so the empty onLoadMore below is never needed.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // The adapter starts with no list; updateUi supplies the tasks after each successful load.
        mHomeTaskListAdapter = new HomeTaskListAdapter(mContext, null);
        mSmartRefreshLayout.setAdapter(mHomeTaskListAdapter);

        mHomeTaskListAdapter.setRecyclerItemClickListener(new HolderRecyclerAdapter.IOnRecyclerItemClickListener<HomeTaskItem, HomeTaskListAdapter.HomeCoinHolder>() {
            @Override
            public void onItemClick(View view, HomeTaskListAdapter.HomeCoinHolder homeCoinHolder, HomeTaskItem homeTaskItem, int i) {
                // Only the action button of an unfinished item reacts. A non-empty linkUrl is
                // checked first, so a task with id 5 that also has a link goes through the scheme
                // handler, not notification settings.
                if (view == homeCoinHolder.action
                        && homeTaskItem != null
                        && !homeTaskItem.finished
                        && !TextUtils.isEmpty(homeTaskItem.linkUrl)) {

                    SchemeHandler.getInstance().handSchema(homeTaskItem.linkUrl);
                } else if (view == homeCoinHolder.action
                        && homeTaskItem != null
                        && !homeTaskItem.finished
                        && homeTaskItem.taskId == OPEN_NOTIFICATION_PERMISSION_TASK_ID) {
                    DeviceUtil.goToNotifyCationSettingsUi(mActivity);
                }
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // Pull-to-refresh is disabled, so the onRefresh listener does not fire from a user pull;
        // the finishRefresh calls elsewhere just end any refresh state.
        mSmartRefreshLayout.setEnableRefresh(false);
        initHeaderView();
    }

    private void initHeaderView() {

        mHeaderView = (ViewGroup) findViewById(R.id.host_task_head_view);
        mCoinValueView = mHeaderView.findViewById(R.id.host_coin_list_value);
        mLoginStateRv = mHeaderView.findViewById(R.id.host_coin_sing_login_rv);
        mLoginRewardTips = mHeaderView.findViewById(R.id.host_coin_sign_list_value_tips);

        // Vertical orange gradient behind the header, drawn from bottom to top.
        ViewGroup mHeaderBgLayout = mHeaderView.findViewById(R.id.host_home_coin_header_bg_layout);
        mHeaderBgLayout.setBackground(DrawableUtil.newShapeBuilder()
                .setStartColor(Color.parseColor("#FFA52D"))
                .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                .setEndColor(Color.parseColor("#FA8F00"))
                .build());

        View mToLotteryBtn = mHeaderView.findViewById(R.id.host_coin_to_draw);
        mToLotteryBtn.setBackground(DrawableUtil.newShapeBuilder()
                .setStartColor(Color.parseColor("#FFFFFF"))
                .setCornerRadius((float) BaseUtil.dp2px(mContext, 6))
                .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                .setEndColor(Color.parseColor("#FFFFFF"))
                .build());

        mToLotteryBtn.setOnClickListener(new LotteryClickListener(this));
    }

    /**
     * Reads fragment.mHomeTaskModel at click time, so it always uses the latest loaded lotteryUrl.
     * Before the first successful load it does nothing, and any exception from the scheme handler
     * is caught and printed.
     */
    static class LotteryClickListener implements View.OnClickListener {
        final CoinTaskListFragment fragment;

        LotteryClickListener(CoinTaskListFragment coinTaskListFragment) {
            fragment = coinTaskListFragment;
        }

        @Override
        public void onClick(View v) {
            if(fragment.mHomeTaskModel != null) {
                try {
                    SchemeHandler.getInstance().handSchema(fragment.mHomeTaskModel.lotteryUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void loadData() {
        // Set before the request starts so the deferred check below sees the request as still
        // pending.
        isRequesting = true;
        CoinModuleRequest.getHomeTaskList(new IDataCallBack<HomeTaskModel>() {
            @Override
            public void onError(int code, String reason) {
                isRequesting = false;
                // The flag is reset before this check so it stays correct even when the view is
                // already gone.
                if (!canUpdateUi()) {
                    return;
                }

                mSmartRefreshLayout.finishRefresh();
                onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
            }

            @Override
            public void onSuccess(@Nullable HomeTaskModel homeTaskModel) {
                isRequesting = false;
                if (!canUpdateUi()) {
                    return;
                }

                // A null model from a successful call is stored as well, and updateUi then shows
                // the network error state.
                mHomeTaskModel = homeTaskModel;
                doAfterAnimation(new IHandleOk() {
                    @Override
                    public void onReady() {
                        updateUi();
                    }
                });

            }
        });

        // Shows the loading state only while the request is still pending and no earlier model
        // exists, so a reload keeps the old content on screen instead of a spinner.
        doAfterAnimation(new IHandleOk() {
            @Override
            public void onReady() {
                if (canUpdateUi() && isRequesting && mHomeTaskModel == null) {
                    onPageLoadingCompleted(LoadCompleteType.LOADING);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for user info changes for as long as the fragment lives; onUserInfoChange
        // checks canUpdateUi because of this.
        HomeData.getInstance().addUserInfoListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeData.getInstance().removeUserInfoListener(this);
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    protected boolean isWhiteBack() {
        return true;
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        if (isHadReload) {
            loadData();
        }
        isHadReload = true;

        // Runs on every resume; when the manager calls back, the whole list reloads so the task
        // states are current. Returning null meets the Kotlin Unit signature.
        CoinTaskFinishedReportManager.tryReportOpenNotifyPermission(mContext, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                loadData();
                return null;
            }
        });
    }

    @Override
    public void onUserInfoChange(int itemId) {
        if (!canUpdateUi()) {
            return;
        }

        // Only item ids 6 and 7 trigger a reload; any other id is ignored.
        if (itemId == 6 || itemId == 7) {
            loadData();
        }
    }

    protected void updateUi() {
        if (!canUpdateUi()) {
            return;
        }

        // A missing model leaves the header hidden and shows the network error page.
        if (mHomeTaskModel == null) {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
            mSmartRefreshLayout.finishRefresh();
            return;
        }


        mHeaderView.setVisibility(View.VISIBLE);
        onPageLoadingCompleted(LoadCompleteType.OK);
        mHomeTaskListAdapter.setDataList(mHomeTaskModel.taskList);
        initLoginStateData(mHomeTaskModel.signIndata);
        // Groups digits in threes using the default locale's separator; for example a balance of
        // 1234567 becomes "1,234,567".
        DecimalFormat decimalFormat=new DecimalFormat();
        decimalFormat.applyPattern("#,###");
        String p=decimalFormat.format(mHomeTaskModel.balance);
        mCoinValueView.setText(p);
        // Ends the refresh state on the success path, matching the error paths.
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * A null state leaves the row as it was. Otherwise a new adapter is built and attached on
     * every call, which replaces the old one.
     */
    private void initLoginStateData(AppLoginState loginState) {
        if (loginState != null) {
            mCoinTaskLoginStateAdapter = new CoinTaskLoginStateAdapter(mActivity, loginState.loginDays);
            mLoginStateRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mLoginStateRv.setAdapter(mCoinTaskLoginStateAdapter);

            mLoginRewardTips.setText(loginState.continuousLoginDays);
        }
    }
}
