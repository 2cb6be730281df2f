/*
 * Shows the rooms the user has marked as favourites in a refreshable grid. loadData shows the
 * loading state and requests the list through ConchRoomRequest.getFavoriteRoomList, passing the
 * results to FavorRoomDataCallback with this page. A pull-to-refresh on the SmartRefreshLayout is
 * forwarded to FavorRoomRefreshListener.onRefresh, and loadRooms from IEntHallRefreshablePage
 * reissues the same request. The visibility uploader is switched on in onMyResume and off in
 * onPause and onDestroyView.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.adapter.FavorRoomAdapter;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntHallMyFavorRoomFragment extends AbsUserTrackFragment implements IEntHallRefreshablePage {

    FavorRoomAdapter adapter;
    /**
     * Starts as an empty list rather than null, so callers can read it before the first response.
     */
    List<MyRoomModel.RoomModel> rooms = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;

    protected RecyclerView listView2;

    protected SmartRefreshLayout refreshLayout;

    /**
     * A single listener instance, reached from the refresh layout through the lambda set in
     * initView.
     */
    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshListener = new FavorRoomRefreshListener(this);

    public EntHallMyFavorRoomFragment() {
        super(true, null);
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallMyFavorRoomFragment";
    }

    @Override
    protected IVisibilityUploader getVisibilityUploader() {
        return visibilityUploader;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_my_favor_room;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void loadData() {
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        loadFavorRooms();
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentTitle("当前还未收藏娱乐厅");
        return super.onPrepareNoContentView();
    }

    /**
     * No ListView-style adapter is supplied, because this page's list is a RecyclerView.
     */
    @Override
    protected BaseAdapter getAdapter() {
        return null;
    }

    private void initView() {
        setTitle("我收藏的房间");

        listView2 = (RecyclerView) findViewById(R.id.live_ent_hall_my_favor_room_list);
        // Relies on the RecyclerView's direct parent in the layout being the SmartRefreshLayout.
        // Any other parent makes this cast throw.
        refreshLayout = (SmartRefreshLayout) listView2.getParent();
        refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        // Only pull-down refresh is wired here. A footer is set, but no load-more listener is
        // attached.
        refreshLayout.setOnRefreshListener(layout -> refreshListener.onRefresh());
    }

    /**
     * Reports the page as hidden before the view is torn down, mirroring onPause.
     */
    @Override
    public void onDestroyView() {
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139529;
        super.onMyResume();
        // Reported visible only after super.onMyResume has run.
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(false);
        }
    }

    /**
     * The empty map means the request carries no extra parameters.
     */
    final void loadFavorRooms() {
        ConchRoomRequest.getFavoriteRoomList(new HashMap<>(), new FavorRoomDataCallback(this));
    }

    @Override
    public void loadRooms() {
        loadFavorRooms();
    }
}
