/*
 * Lists the rooms the signed-in user owns and hosts in a single-column list with section headers,
 * plus a create-room button. loadData shows the loading state and asks KtvRoomApi for the rooms
 * through MyRoomsCallback. refreshRoomList then turns mRoomModel into mRoomItems, which the
 * adapter shares. The list reloads on each resume that follows a pause. The create button checks
 * for a login and then opens KtvCreateRoomFragment in create mode.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.adapter.KtvMyRoomAdapter;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播大厅-我的房间
 */
public class KtvMyRoomFragment extends BaseFragment2 implements View.OnClickListener {

    PullToRefreshRecyclerView mRecyclerView;
    TextView mCreateRoomButton;
    private LinearLayoutManager mLayoutManager;
    KtvMyRoomAdapter mAdapter;

    /**
     * Mixed list of KtvMyRoomHeaderItem entries and room models, shared by reference with
     * KtvMyRoomAdapter.
     */
    private List<Object> mRoomItems = new ArrayList<>();

    private AdapterView.OnItemClickListener mItemClickListener = new MyRoomItemClickListener(this);
    private PullToRefreshRecyclerView.IRefreshLoadMoreListener mRefreshListener = new MyRoomRefreshListener(this);

    /**
     * Set on every pause and cleared by the next resume, so returning to the page reloads it once.
     */
    private boolean mNeedReload = false;
    /**
     * 当前数据
     */
    MyRoomModel mRoomModel;

    public KtvMyRoomFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_my_room;
    }

    @Override
    protected View getNoContentView() {
        // Inflated without a parent; its button gets its own listener object instead of this
        // fragment's onClick.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.live_layout_ktv_my_room_no_content, null, false);

        root.findViewById(R.id.live_tv_ktv_create_room).setOnClickListener(new MyRoomCreateClickListener(this));

        return root;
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
        requestMyRooms();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_tv_ent_hall_create_room) {
            // A logged-out user is sent to the login page and the create page is not opened.
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(mActivity);
                return;
            }
            // Create mode ignores the room id, so 0 is passed.
            startFragment(KtvCreateRoomFragment.newInstance(KtvCreateRoomFragment.MODE_CREATE, 0));
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 141568;
        super.onMyResume();
        // For example, after the user pauses the page and comes back, loadData runs once and the
        // flag is cleared until the next pause.
        if (mNeedReload) {
            loadData();
            mNeedReload = false;
        }
    }

    @Override
    protected void onNoContentButtonClick(View view) {
        // The retry sends the request again without first showing the loading state that loadData
        // shows.
        requestMyRooms();
    }

    @Override
    public void onPause() {
        super.onPause();
        mNeedReload = true;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentTitle("你还没有自己的 K 歌房，快去创建吧");
        return super.onPrepareNoContentView();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }


    @Override
    protected String getPageLogicName() {
        return "EntHallMyRoomFragment";
    }

    private void initView() {
        setTitle("我的房间");
        mCreateRoomButton = (TextView) findViewById(R.id.live_tv_ent_hall_create_room);
        mCreateRoomButton.setOnClickListener(this);
        // Starts selected; refreshRoomList later decides whether it is visible.
        mCreateRoomButton.setSelected(true);
        AutoTraceHelper.bindData(mCreateRoomButton, "");
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_ent_hall_room_list);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.getRefreshableView().setLayoutManager(mLayoutManager);
        ILoadingLayout proxy = mRecyclerView.getLoadingLayoutProxy();
        if (proxy != null) {
            proxy.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xffcfcfcf : 0xff000000);
        }
        // The adapter reads mRoomItems directly, so refreshRoomList only changes the list and
        // calls notifyDataSetChanged.
        mAdapter = new KtvMyRoomAdapter(mContext, mRoomItems);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemClickListener(mItemClickListener);
        mRecyclerView.setOnRefreshLoadMoreListener(mRefreshListener);

    }

    final void requestMyRooms() {
        KtvRoomApi.getMyRooms(new MyRoomsCallback(this));
    }

    final void refreshRoomList() {
        if (mRoomModel == null) {
            return;
        }
        // When both lists are empty, the list is cleared and the no-content view is shown, with
        // the create button hidden.
        if (ToolUtil.isEmptyCollects(mRoomModel.presenterRooms) && ToolUtil.isEmptyCollects(mRoomModel.ownerRooms)) {
            // 显示无内容界面
            mRoomItems.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // The no-content view depends on the adapter existing and reporting zero items after
            // the clear.
            if (mAdapter != null && mAdapter.getItemCount() == 0) {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                UIStateUtil.hideViews(new View[]{mCreateRoomButton});
            }
        } else {
            mRoomItems.clear();
            // Owned rooms come first, then hosted rooms, each group under its own header. For
            // example, 2 owned rooms and 1 hosted room give 5 items: header, room, room, header,
            // room.
            if (!ToolUtil.isEmptyCollects(mRoomModel.ownerRooms)) {
                mRoomItems.add(new KtvMyRoomAdapter.KtvMyRoomHeaderItem("我创建的房间"));
                mRoomItems.addAll(mRoomModel.ownerRooms);
            }
            if (!ToolUtil.isEmptyCollects(mRoomModel.presenterRooms)) {
                mRoomItems.add(new KtvMyRoomAdapter.KtvMyRoomHeaderItem("我主持的房间"));
                mRoomItems.addAll(mRoomModel.presenterRooms);
            }
            mAdapter.notifyDataSetChanged();
        }
        // The create button is shown only when the model's hasKtv is false and the list has at
        // least one item; in the empty case it stays gone.
        boolean canCreateRoom = mAdapter != null && mAdapter.getItemCount() > 0;
        UIStateUtil.setVisibleOrGone(!mRoomModel.hasKtv && canCreateRoom, new View[]{mCreateRoomButton});
    }

}
