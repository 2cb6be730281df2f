/*
 * Lists the user's favourite rooms in a two-column pull-to-refresh grid and reports which items
 * are seen. initView builds the grid, gives the adapter the rooms list and a visibility uploader,
 * and wires click and refresh listeners that were created with this fragment. loadData shows the
 * loading state and calls loadFavorRooms, which asks HallApi for the rooms with a
 * FavorRoomsCallback; loadRooms lets others reload the same way without the loading state. The
 * uploader's visible hint is set on resume and cleared on pause and when the view is destroyed.
 */
package com.ximalaya.ting.android.live.hall.fragment;


import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.live.conchugc.fragment.FavorRoomRefreshListener;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRefreshablePage;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntHallMyFavorRoomFragment extends AbsUserTrackFragment implements IEntHallRefreshablePage {

    com.ximalaya.ting.android.live.hall.adapter.EntHallRoomAdapter favorAdapter;
    private GridLayoutManager layoutManager;

    /**
     * Passed to the adapter at creation; filling it is left to the callback that receives this
     * fragment.
     */
    List<MyRoomModel.RoomModel> rooms = new ArrayList<>();

    public EntHallMyFavorRoomFragment() {
        super(true, null);
    }

    private void initView() {
        setTitle("我收藏的房间");
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_ent_hall_my_favor_room_list);
        // Two columns, matching the span count given to the grid item decoration.
        layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().addItemDecoration(new com.ximalaya.ting.android.live.hall.adapter.EntHallRoomAdapter.GridItemDecoration(mContext, 2));
        favorAdapter = new com.ximalaya.ting.android.live.hall.adapter.EntHallRoomAdapter(mContext, rooms);
        // Asks for the uploader only after recyclerView is assigned, because getVisibilityUploader
        // creates one only when the list exists.
        favorAdapter.setVisibilityUploader(getVisibilityUploader());
        recyclerView.setAdapter(favorAdapter);
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setOnRefreshLoadMoreListener(refreshListener);
        ILoadingLayout listLayout = recyclerView.getLoadingLayoutProxy();
        if (listLayout != null) {
            // Loading-layout text is light grey in dark mode and black otherwise.
            listLayout.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xffcfcfcf : 0xff000000);
        }
    }

    /**
     * Field initialisers run when the fragment is built, so both listeners exist before initView
     * wires them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new FavorRoomClickListener(this);

    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshListener = new FavorRoomRefreshListener(this);

    final void loadFavorRooms() {
        Map<String, String> params = new HashMap<>();
        // The request sends an empty parameter map.
        HallApi.queryFavoriteRooms(params, new FavorRoomsCallback(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_hall_my_favor_room;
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
    public void onMyResume() {
        tabIdInBugly = 139529;
        super.onMyResume();
        // Marks the list visible again when the page comes back, so exposure reporting resumes.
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

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentTitle("当前还未收藏娱乐厅");
        return super.onPrepareNoContentView();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Returns no list adapter; the rooms are shown through favorAdapter on the recycler view
        // instead.
        return null;
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallMyFavorRoomFragment";
    }

    @Override
    protected IVisibilityUploader getVisibilityUploader() {
        if (isUploadEnabled()) {
            // Created lazily and only once, only when uploading is enabled and the list view
            // exists; otherwise the current value, possibly null, is returned.
            if (visibilityUploader == null && recyclerView != null) {
                visibilityUploader = new com.ximalaya.ting.android.live.hall.adapter.RecyclerViewVisibilityUploader(recyclerView);
                ((com.ximalaya.ting.android.live.hall.adapter.RecyclerViewVisibilityUploader) visibilityUploader).setSource("favorite");
            }
        }
        return visibilityUploader;
    }

    @Override
    public void onDestroyView() {
        if (visibilityUploader != null) {
            // Clears the visible hint before the views are torn down.
            visibilityUploader.setUserVisibleHint(false);
        }
        super.onDestroyView();
    }

    @Override
    public void loadRooms() {
        // Reloads without showing the loading state, unlike loadData.
        loadFavorRooms();
    }
}
