/*
 * Shows a room's online users in a vertical RecyclerView inside a vertically sliding content
 * fragment. newInstance puts roomId and count in the arguments, and onCreate reads them back.
 * loadData asks HallApi for the online users of that roomId, passing an OnlineUserLoadCallback
 * that holds this fragment. initUi builds the OnlineUserAdapter and hands it the listener, so
 * setListener has to run before initUi for the adapter to receive it.
 */
package com.ximalaya.ting.android.live.hall.fragment.online;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.components.impl.HallComponent;
import com.ximalaya.ting.android.live.host.util.FragmentArgs;

/****************************************
 * 功能：直播间在线用户列表
 *****************************************
 */
public class OnlineUserListFragment extends BaseVerticalSlideContentFragment {
    protected RecyclerView  userList;
    protected long roomId;
    protected long count;
    private HallComponent.UserSelectListener listener;
    protected OnlineUserAdapter adapter;

    /**
     * The listener is only stored here and reaches the adapter in initUi, so a call made after
     * initUi does not update the adapter already built.
     */
    public void setListener(HallComponent.UserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_online_uset_list;
    }

    @Override
    protected void initUi(Bundle bundle) {
        userList = (RecyclerView) findViewById(R.id.live_online_user_list);
        adapter = new OnlineUserAdapter();
        adapter.setFragment(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        userList.setLayoutManager(layoutManager);
        userList.setAdapter(adapter);
        adapter.setListener(listener);
        bindSubScrollerView(userList);
    }

    @Override
    protected void loadData() {
        HallApi.getOnlineUsers(roomId, new OnlineUserLoadCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing argument unboxes null and throws, as does a value of another type. The
            // catch prints the exception and leaves the field at its previous value, 0 by default.
            // roomId keeps its value if only count fails.
            roomId = (Long) FragmentArgs.getArgument(this, "roomId");
            count = (Long) FragmentArgs.getArgument(this, "count");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OnlineUserListFragment newInstance(long roomId, long count) {
        OnlineUserListFragment fragment = new OnlineUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("count", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 自定义子类的逻辑模块名称
     */
    @Override
    protected String getPageLogicName() {
        return null;
    }
}
