/*
 * Shows the current user's entertainment-hall rooms in a pull-to-refresh list and controls a
 * create-room button. loadData shows the loading state and calls loadMyRooms, which sends an empty
 * parameter map to HallApi.requestMyRooms with a MyRoomsLoadCallback built from this fragment;
 * pull-to-refresh and the empty-page button send the same request. refreshUi reads myRoomModel,
 * rebuilds the items list that the adapter shares, and sets the button's visibility and selected
 * state from the model's flags. onClick reads that selected state to choose between opening the
 * create page and showing a limit toast. The IEntHallRoomListPage getters expose the adapter data
 * to the MyRoomItemClickListener built from this fragment.
 */
package com.ximalaya.ting.android.live.hall.fragment;


import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoomListPage;
import com.ximalaya.ting.android.live.conchugc.fragment.MyRoomItemClickListener;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.adapter.MyRoomAdapter;
import com.ximalaya.ting.android.live.hall.adapter.RoomListAdapter;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 我的娱乐厅
 */
public class EntHallMyRoomFragment extends BaseFragment2 implements View.OnClickListener, IEntHallRoomListPage
{
    /**
     * Its selected state also serves as the "may still create" flag that onClick reads: initView
     * selects it, and refreshUi clears it when hasMaxCount is set.
     */
    TextView createRoomButton;
    PullToRefreshRecyclerView recyclerList;
    private LinearLayoutManager layoutManager;

    MyRoomAdapter adapter;
    /**
     * MyRoomAdapter holds this same list, so refreshUi edits it in place and then notifies. It
     * mixes SectionHeader objects with room entries, which is why the element type is Object.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * The data refreshUi draws from; while it is null, refreshUi returns without touching the list
     * or the button.
     */
    MyRoomModel myRoomModel;

    /**
     * Public, so the system can recreate the fragment; prefer newInstance() in code.
     */
    public EntHallMyRoomFragment()
    {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId()
    {
        return R.layout.live_fra_ent_hall_my_room;
    }

    @Override
    public int getTitleBarResourceId()
    {
        return R.id.live_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState)
    {
        initView();
    }

    @Override
    protected void loadData()
    {
        // The loading state is shown first, and the request result decides what replaces it.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        loadMyRooms();
    }

    @Override
    protected boolean isShowPlayButton(){
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Checks run in a fixed order: login, then children mode, then the creation quota. Each
        // earlier check can end the click before a later one runs.
        if (v.getId() == R.id.live_tv_ent_hall_create_room) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(mActivity);
                return;
            }
            try {
                // A true result means children mode blocked the action. If the router call throws,
                // the error is printed and the quota check still runs.
                if(Router.getLiveActionRouter().getFunctionAction().checkChildrenModeOpen(mActivity)){
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Selected means the model did not report hasMaxCount. Otherwise a toast says the
            // creation limit has been reached.
            if (createRoomButton.isSelected()) {
                startFragment(EntHallCreateRoomFragment.newInstance(1,0));
            } else {
                CustomToast.showFailToast("达到创建上限，升级工会等级可创建更多娱乐厅");
            }
        }
    }

    @Override
    public void onMyResume()
    {
        tabIdInBugly = 139530;
        super.onMyResume();
    }

    @Override
    protected void onNoContentButtonClick(View v)
    {
        // Retrying from the empty page sends the same full request as a refresh.
        loadMyRooms();
    }

    @Override
    protected boolean onPrepareNoContentView()
    {
        setNoContentTitle("当前还未有娱乐厅");
        return super.onPrepareNoContentView();
    }

    private void initView() {
        setTitle("我的娱乐厅");
        createRoomButton = findViewById(R.id.live_tv_ent_hall_create_room);
        createRoomButton.setOnClickListener(this);
        // Creating is allowed by default until a loaded model reports hasMaxCount.
        createRoomButton.setSelected(true);
        AutoTraceHelper.bindData((View)createRoomButton, "");
        recyclerList = findViewById(R.id.live_ent_hall_room_list);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerList.getRefreshableView().setLayoutManager(layoutManager);
        ILoadingLayout loadingLayoutProxy = recyclerList.getLoadingLayoutProxy();
        if (loadingLayoutProxy != null) {
            // The pull indicator is light grey in dark mode and black otherwise.
            loadingLayoutProxy.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xffcfcfcf : 0xff000000);
        }
        // The adapter is given the items list itself, so changes made in refreshUi appear after
        // notifyDataSetChanged.
        adapter = new MyRoomAdapter(mContext, items);
        recyclerList.setAdapter(adapter);

        recyclerList.setOnItemClickListener(itemClickListener);
        recyclerList.setOnRefreshLoadMoreListener(refreshListener);
    }

    /**
     * 列表点击
     */
    private AdapterView.OnItemClickListener itemClickListener = new MyRoomItemClickListener(this);

    /**
     * 刷新加载更多
     */
    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshListener = new PullToRefreshRecyclerView.IRefreshLoadMoreListener() {

        @Override
        public void onRefresh()
        {
            loadMyRooms();
        }

        @Override
        public void onMore()
        {
        }
    };

    /**
     * 刷新UI
     */
    final void refreshUi() {
        if (myRoomModel == null) {
            return;
        }
        // When both groups are empty, items is left untouched. The no-content page appears only if
        // the adapter is already empty, so rooms from an earlier load stay visible.
        if (ToolUtil.isEmptyCollects(myRoomModel.presenterRooms) && ToolUtil.isEmptyCollects(myRoomModel.ownerRooms)) {
            /* 没有数据时的布局 */
            if (adapter != null && adapter.getItemCount() == 0) {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
        } else {
            // Presenter rooms come before owned rooms. For example, 2 hosted rooms and 1 created
            // room give 5 rows: header, 2 rooms, header, 1 room.
            items.clear();
            if (!ToolUtil.isEmptyCollects(myRoomModel.presenterRooms)) {
                items.add(new RoomListAdapter.SectionHeader("我主持的房间"));
                items.addAll(myRoomModel.presenterRooms);
            }
            if (!ToolUtil.isEmptyCollects(myRoomModel.ownerRooms)) {
                items.add(new RoomListAdapter.SectionHeader("我创建的房间"));
                items.addAll(myRoomModel.ownerRooms);
            }
            adapter.notifyDataSetChanged();
        }

        // This button update runs in both branches above, including when the model has no rooms.
        if (myRoomModel.hasQualified) {
            createRoomButton.setVisibility(View.VISIBLE);
        } else {
            createRoomButton.setVisibility(View.GONE);
        }
        // Below the limit the text is white and the button is selected; at the limit the text is
        // grey and the button is deselected, so a click shows the toast.
        if (!myRoomModel.hasMaxCount) {
            createRoomButton.setTextColor(Color.parseColor("#FFFFFF"));
            createRoomButton.setSelected(true);
        } else {
            createRoomButton.setTextColor(Color.parseColor("#C9C9C9"));
            createRoomButton.setSelected(false);
        }
    }

    public static EntHallMyRoomFragment newInstance() {
        return new EntHallMyRoomFragment();
    }


    /**
     * 获取房间列表
     */
    final void loadMyRooms(){
        // The request carries no extra parameters.
        Map<String, String> params = new HashMap<>();
        HallApi.requestMyRooms(false, params, new MyRoomsLoadCallback(this));
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallMyRoomFragment";
    }

    @Override
    public int getRoomHeaderCount() {
        return recyclerList.getHeaderViewsCount();
    }

    @Override
    public int getRoomCount() {
        return adapter.getItemCount();
    }

    @Override
    public Object getRoomItem(int position) {
        // Reads the adapter's data list directly, so position must be between 0 and getRoomCount()
        // - 1.
        return adapter.getData().get(position);
    }
}
