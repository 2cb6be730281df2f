/*
 * Dialog that lists the users online in a room and lets the viewer follow or unfollow them.
 * onCreate reads roomId and hostId from the arguments and registers with OnlineUserDataManager.
 * init finds the title and list views, and load requests the list; OnlineDataCallback then builds
 * the adapter. Row clicks come back through onUserItemClick and avatarClickListener, and
 * subclasses change behaviour by overriding createAdapter and onUserItemClick. The manager
 * listener is removed again in onDestroyView.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.manager.data.IOnlineDataChangeListener;
import com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;

import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OnlineUserListFragment extends LiveBaseDialogFragment implements IOnlineDataChangeListener {

    /**
     * The ids are stored as long arguments, and onCreate reads them back under the same keys.
     */
    public static OnlineUserListFragment newInstance(long roomId, long hostId) {
        OnlineUserListFragment frag = new OnlineUserListFragment();
        Bundle b = new Bundle();
        b.putLong("roomId", roomId);
        b.putLong("hostId", hostId);
        frag.setArguments(b);
        return frag;
    }
    public interface OnAvatarClick {
        void click(long uid);
    }
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected OnAvatarClick avatarClickListener;
    protected long roomId;
    protected long hostId;
    protected OnlineUserAdapter adapter;
    /**
     * Stays null in this class; subclasses set it when a pick closes the dialog.
     */
    protected ConchRoomOnlineUser selectedUser;

    public ConchRoomOnlineUser getSelectedUser() {
        return selectedUser;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        // The dialog height is fixed at 445 dp, converted to pixels for the current screen.
        params.height = AutoSizeUtils.dp2px(mActivity, 445);
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fra_title_and_recycleview_ugc;
    }

    @Override
    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.live_conch_recycle);
        titleView = (TextView) findViewById(R.id.live_conch_title);
        titleView.setText("在线成员列表");
    }

    @Override
    public void load() {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(roomId));
        // Only roomId is sent. If onCreate failed to read the arguments, it is sent as "0".
        ConchLiveRequest.getConchRoomOnlineUserList(params, new OnlineDataCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed read is only logged and leaves both ids at 0, so the dialog still opens.
        try {
            roomId = (long) LiveHostFragmentUtil.getFragmentArgument(this, "roomId");
            hostId = (long) LiveHostFragmentUtil.getFragmentArgument(this, "hostId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered here and removed in onDestroyView. The listener methods below have empty
        // bodies, so manager updates do not change the list.
        OnlineUserDataManager.getInstance().addListener(this);
    }

    @Override
    public void onlineDataRequestError(ConchRoomOnlineUserList data, int code, String message) {

    }

    @Override
    public void onlineDataRequestSuccess(ConchRoomOnlineUserList data) {

    }

    @Override
    public void onlineServerDataChange() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OnlineUserDataManager.getInstance().removeListener(this);
    }

    public void setOnAvatarClickListener(OnAvatarClick listener) {
        avatarClickListener = listener;
    }

    protected OnlineUserAdapter createAdapter(Context context, List<ConchRoomOnlineUser> datas) {
        return new OnlineUserAdapter(context, datas);
    }

    /**
     * A user who is not followed is followed directly; a followed user goes through the unfollow
     * confirmation dialog. The matching callback then flips isFollowed and rebinds row pos.
     */
    protected void onUserItemClick(View v, OnlineUserAdapter.OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        if (!user.isFollowed) {
            FollowManager.getInstance().follow(user.uid, new FollowUserCallback(this, user, pos));
        } else {
            FollowManager.getInstance().showUnfollowDialog(user.uid, new UnfollowUserCallback(this, user, pos));
        }
    }
}
