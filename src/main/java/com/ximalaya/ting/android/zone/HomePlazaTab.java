/*
 * Shows the community plaza tab: a fragment that feeds recommended zones into a plaza list adapter
 * and reloads them whenever a circle is joined or left. It registers with CircleJoinManager in
 * onCreate and unregisters in onDestroy, so join and leave callbacks reach it only during that
 * span. Zone data reaches the list through showHomeZones, which creates the adapter on first use.
 * It also supplies the spacing decoration used by the adapter's horizontal zone row.
 */
package com.ximalaya.ting.android.zone;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.fragment.list.HomeTabFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.handler.HandlerManager;
import com.ximalaya.ting.android.host.util.database.DbDataRemindUtil;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.zone.adapter.PlazaStyleFlowListAdapter;
import com.ximalaya.ting.android.zone.request.RecommendZoneRequest;
import com.ximalaya.ting.android.zone.model.home.HomeZoneList;

import java.util.List;

/**
 * 社区广场tab
 */
public class HomePlazaTab extends HomeTabFragment implements CircleJoinManager.ICircleJoinListener {

    private PlazaStyleFlowListAdapter mListAdapter;

    boolean mLoading;


    public static HomePlazaTab newInstance() {
        HomePlazaTab fragment = new HomePlazaTab();
        return fragment;
    }

    /**
     * Returns early while mLoading is set, so several join or leave events in quick succession
     * send only one recommend request.
     */
    final void loadRecommend() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        RecommendZoneRequest.requestRecommendZones(new RecommendZoneCallback(this));
    }

    /**
     * A missing or empty cached string ends here without starting any task; otherwise the raw
     * string is handed to a background task through MyAsyncTask.
     */
    final void loadCachedRecommend() {
        DbDataRemindUtil util = DbDataRemindUtil.getInstance(mContext);
        String str = util.getString("zone_plaza_recommend_list");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        MyAsyncTask.execute(new CachedRecommendTask(this, str));
    }

    @Override
    public void joinCircle(long circleId, boolean isJoinViaAllZones) {
        loadRecommend();
    }

    @Override
    public void breakCircle(long circleId) {
        loadRecommend();
        if (mListAdapter != null) {
            mListAdapter.getListData();
        }
    }

    @Override
    public void onSigned(long circleId) {

    }

    @Override
    protected void loadData() {
        // 延迟500ms后再去请求
        HandlerManager.postOnUiThreadDelayed(new DelayedRefreshTask(HomePlazaTab.this), 500L);

        super.loadData();
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_home_plaza_tab;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleJoinManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CircleJoinManager.getInstance().removeListener(this);
    }

    @Override
    public void onRefresh() {
        // The parent's mIsLoading flag stops a second pull-to-refresh from starting a parallel
        // load; the page is put into its loading state before loading starts.
        if (!mIsLoading) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            loadData();
        }
    }

    void showHomeZones(HomeZoneList homeZoneList) {
        // The adapter is built here with a null list when zone data arrives before any list items
        // have been loaded.
        if (mListAdapter == null) {
            createAdapter((List) null);
        }
        mListAdapter.setHomeZoneList(homeZoneList);
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        //每个Item之间的间距
        private int mSpace = 0;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //设置间隔
            int position = parent.getChildAdapterPosition(view);
            // A position at or past the adapter's item count gets no offsets.
            if (position >= parent.getAdapter().getItemCount()) {
                return;
            }

            // With space 10, the first item gets left 10 and right 10 and every later item right
            // 10, so each gap is one space wide and both ends of the row are padded.
            if (position == 0) {
                outRect.left = mSpace;
            }

            outRect.right = mSpace;

            com.ximalaya.ting.android.xmutil.Logger.log("xm_conch", "getItemOffsets position " +  position);
        }
    }

}
