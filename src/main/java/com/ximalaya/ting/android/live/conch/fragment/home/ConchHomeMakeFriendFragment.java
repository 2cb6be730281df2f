/*
 * Shows one category's rooms as a pull-to-refresh, paged list. Category id and type come from the
 * fragment arguments, which onCreate reads. initUi connects the recycler view to an adapter that
 * shares the rooms list, and registers refresh and item-click listeners. loadData triggers
 * startRefresh, and the refresh listener presumably leads to refreshRooms. fetchRooms builds the
 * page request and hands the result to MakeFriendListCallback. TopSpacingDecoration is also used
 * by the interaction fragment.
 */
package com.ximalaya.ting.android.live.conch.fragment.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConchHomeMakeFriendFragment extends BaseFragment2 {

    SmartRefreshRecycleView refreshView;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    /**
     * A string because it is put directly into the request parameter map.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * The first page is 1. A refresh resets it to 1 before building the request. Nothing in this
     * class increments it.
     */
    int pageId = 1;
    private int categoryId = -1;
    private int categoryType = -1;

    ConchHomeMakeFriendAdapter adapter;
    /**
     * Final and shared with the adapter: callbacks have to fill or clear this list in place,
     * because replacing it would disconnect the adapter.
     */
    final List<ConchRoomListModel.PageRoomModel.Room> rooms = new LinkedList<>();

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_home_make_friend;
    }

    /**
     * 初始化 SmartRefreshRecycleView 与列表适配器
     *
     * @param bundle 保存的状态
     */
    @Override
    protected void initUi(Bundle bundle) {
        refreshView = (SmartRefreshRecycleView) findViewById(R.id.live_list_make_friend_refrash_view);
        recyclerView = refreshView.getRecyclerView();
        // Without a recycler view, setup stops here and no adapter or listeners are attached.
        if (recyclerView == null) {
            return;
        }

        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopSpacingDecoration());
        adapter = new ConchHomeMakeFriendAdapter(mActivity, rooms);
        refreshView.setAdapter(adapter);
        refreshView.setRefreshListener(new MakeFriendRefreshListener(this));
        adapter.setRecyclerItemClickListener(new MakeFriendItemClickListener(this));
    }


    @Override
    protected void loadData() {
        refreshView.startRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys give -1, which is then sent as the category parameters.
            categoryId = args.getInt("key_category_id", -1);
            categoryType = args.getInt("key_category_type", -1);
        }
    }

    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.host_people_list_empty);
        setNoContentTitle("暂无房间");
        return super.onPrepareNoContentView();
    }

    /**
     * 抓取房间数据
     *
     * @param isRefresh 是否从第一页重新加载
     */
    private void fetchRooms(boolean isRefresh) {
        // A refresh reloads from page 1. A non-refresh call requests whatever page pageId
        // currently holds.
        if (isRefresh) {
            pageId = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageId", String.valueOf(pageId));
        map.put("pageSize", PAGE_SIZE);
        map.put("categoryId", String.valueOf(categoryId));
        map.put("categoryType", String.valueOf(categoryType));

        // The callback gets this fragment and the refresh flag, so it can choose between replacing
        // rooms and appending to it.
        ConchLiveRequest.getConchHomeList(map, new MakeFriendListCallback(this, isRefresh));
    }

    public static ConchHomeMakeFriendFragment newInstance(int categoryId, int categoryType) {
        ConchHomeMakeFriendFragment instance = new ConchHomeMakeFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_category_id", categoryId);
        bundle.putInt("key_category_type", categoryType);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 刷新界面接口
     *
     * @param isRefresh 是否从第一页重新加载
     */
    final void refreshRooms(boolean isRefresh) {
        fetchRooms(isRefresh);
    }

    /**
     * Adds the same top gap above every item, the first one included. The value is fixed at
     * construction.
     */
    public static class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        private int topOffset;

        public TopSpacingDecoration() {
            // Converted from 20dp once, using the application context. For example, on a density-3
            // screen topOffset is 60px.
            topOffset = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 20);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildLayoutPosition(view);
            // Only the top edge is set. Other edges keep whatever the base implementation left in
            // outRect.
            outRect.top = topOffset;
        }
    }
}
