/*
 * Shows the rooms the user hosts and the rooms the user created in one list with section titles,
 * plus a create-room button. loadData and the empty-state button call loadRooms, which sends the
 * result to MyRoomDataCallback with this page. refreshRoomList then rebuilds the shared item list
 * from roomModel and updates the button. The button's selected state decides whether a click opens
 * EntHallCreateRoomFragment or shows the limit toast. The IEntHallRoomListPage methods expose
 * header count, item count and items to the item click listener.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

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
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.adapter.EntHallMyRoomAdapter;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 娱乐厅我主持和创建的房间fragment
 */
public class EntHallMyRoomFragment extends BaseFragment2 implements View.OnClickListener, IEntHallRoomListPage {

    PullToRefreshRecyclerView roomListView;
    EntHallMyRoomAdapter adapter;
    TextView createRoomButton;

    private LinearLayoutManager layoutManager;
    MyRoomModel roomModel;
    /**
     * The same list object is handed to the adapter, so refreshRoomList edits it in place and then
     * notifies the adapter.
     */
    private List<Object> items = new ArrayList<>();

    private AdapterView.OnItemClickListener itemClickListener = new MyRoomItemClickListener(this);
    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshListener = new MyRoomRefreshListener(this);

    public EntHallMyRoomFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_hall_my_room;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected String getPageLogicName() {
        return "EntHallMyRoomFragment";
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected boolean onPrepareNoContentView(){
        setNoContentTitle("当前还未有娱乐厅");
        return super.onPrepareNoContentView();
    }

    @Override
    protected void onNoContentButtonClick(View view){
       loadRooms();
    }

    @Override
    protected void loadData() {
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        loadRooms();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139530;
        super.onMyResume();
    }

    @Override
    public void onClick(View v){
        if (v.getId() == R.id.live_tv_ent_hall_create_room) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(mActivity);
                return;
            }else{
                try {
                    if (Router.getLiveActionRouter().getFunctionAction().checkChildrenModeOpen(mActivity)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (createRoomButton.isSelected()) {
                    // Passes 0 as the room id. In create mode, loadArguments does not close the
                    // page for an id of 0.
                    startFragment(EntHallCreateRoomFragment.newInstance(EntHallCreateRoomFragment.MODE_CREATE, 0));
                } else {
                    // A deselected button means the room limit was reached, as set in
                    // refreshRoomList from hasMaxCount.
                    CustomToast.showFailToast("达到创建上限，升级工会等级可创建更多娱乐厅");
                }
            }
        }
    }

    private void initView() {
        setTitle("我的娱乐厅");

        createRoomButton = (TextView) findViewById(R.id.live_tv_ent_hall_create_room);
        createRoomButton.setOnClickListener(this);
        // Starts selected, so creating is allowed before the first response arrives.
        createRoomButton.setSelected(true);
        AutoTraceHelper.bindData(createRoomButton , (Object) "");

        roomListView = (PullToRefreshRecyclerView) findViewById(R.id.live_ent_hall_room_list);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        roomListView.getRefreshableView().setLayoutManager(layoutManager);
        ILoadingLayout proxy = roomListView.getLoadingLayoutProxy();
        if (proxy != null) {
            // Uses a light indicator colour in dark mode and black otherwise.
            proxy.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xFFCFCFCF : 0xFF000000);
        }
        adapter = new EntHallMyRoomAdapter(mContext, items);
        roomListView.setAdapter(adapter);
        roomListView.setOnItemClickListener(itemClickListener);
        roomListView.setOnRefreshLoadMoreListener(refreshListener);

    }

    final void loadRooms() {
        ConchRoomRequest.getMyRoomInfo(false, new HashMap<>(), new MyRoomDataCallback(this));
    }

    /**
     * Does nothing until roomModel exists. When both lists are empty, the existing items are kept
     * and the empty view appears only if the adapter is empty. Otherwise, the items are rebuilt
     * with a title before each non-empty group. For example, 2 hosted rooms and 1 owned room give
     * title, room, room, title, room, which is 5 items.
     */
    final void refreshRoomList() {
        if (roomModel == null) {
            return;
        }
        if (ToolUtil.isEmptyCollects(roomModel.presenterRooms) && ToolUtil.isEmptyCollects(roomModel.ownerRooms)){
            if (adapter != null && adapter.getItemCount() == 0){
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
        }else{
            items.clear();
            if (!ToolUtil.isEmptyCollects(roomModel.presenterRooms)) {
                items.add(new EntHallMyRoomAdapter.TitleItem("我主持的房间"));
                items.addAll(roomModel.presenterRooms);
            }
            if (!ToolUtil.isEmptyCollects(roomModel.ownerRooms)) {
                items.add(new EntHallMyRoomAdapter.TitleItem("我创建的房间"));
                items.addAll(roomModel.ownerRooms);
            }
            adapter.notifyDataSetChanged();
        }
        // hasQualified controls whether the button is shown. hasMaxCount greys the button and
        // deselects it, which makes onClick show the limit toast.
        if (roomModel.hasQualified) {
            createRoomButton.setVisibility(View.VISIBLE);
        } else {
            createRoomButton.setVisibility(View.GONE);
        }
        if (roomModel.hasMaxCount) {
            createRoomButton.setTextColor(Color.parseColor("#C9C9C9"));
            createRoomButton.setSelected(false);
        } else {
            createRoomButton.setTextColor(Color.parseColor("#FFFFFF"));
            createRoomButton.setSelected(true);
        }
    }

    @Override
    public int getRoomHeaderCount() {
        return roomListView.getHeaderViewsCount();
    }

    @Override
    public int getRoomCount() {
        return adapter.getItemCount();
    }

    /**
     * Entries placed by refreshRoomList are either TitleItem markers or room models, so callers
     * must check the type.
     */
    @Override
    public Object getRoomItem(int position) {
        return adapter.getItems().get(position);
    }
}
