/*
 * Shows a horizontal, pill-shaped strip of avatars for room users who are online but not seated,
 * next to a count label reading "N人\n麦下". The onlineUsers list is the same instance the adapter
 * draws from, so each change to it is followed by updateOnlineNumText, which notifies the adapter
 * and rewrites the count. While attached to a window, the panel listens to OnlineUserDataManager
 * for full list results and to SeatDataManager for seat changes that hide or show an entry. It
 * also reports its own list changes back to SeatDataManager.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.components.view.FadeEdgeDecoration;
import com.ximalaya.ting.android.live.conch.manager.data.IOnlineDataChangeListener;
import com.ximalaya.ting.android.live.conch.manager.data.ISeatDataChangeListener;
import com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomOnlineUserPanel extends FrameLayout implements View.OnClickListener, IOnlineDataChangeListener, ISeatDataChangeListener {
    protected OnClickListener clickListener;

    protected ViewGroup recycleViewRoot;
    protected RecyclerView recyclerView;

    protected ViewGroup onlineNumLayout;
    protected TextView onlineNumView;
    protected OnlineUserAdapter adapter;
    protected HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, OnlineUserViewHolder> recyclerItemClickListener;

    /**
     * Handed by reference to the adapter in initView, so it must be mutated in place and never
     * reassigned, or the adapter would keep drawing the old list.
     */
    private ArrayList<ConchRoomOnlineUser> onlineUsers = new ArrayList<>();

    protected long currentRoomId;

    public RoomOnlineUserPanel(@NonNull Context context) {
        super(context);
        initView();
    }

    public RoomOnlineUserPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Rebuilds the list from a full result, keeping only users with a positive uid who are not on
     * a seat. Example: input uids 0, 5 and 7, with 7 seated, leaves only 5, and the label shows
     * "1人\n麦下".
     */
    public void refreshOnlineUsers(ArrayList<ConchRoomOnlineUser> users) {
        // Old entries are passed to recycleList before the list is cleared.
        ConchRoomOnlineUser.recycleList(onlineUsers);
        onlineUsers.clear();
        // A null or empty input leaves the list empty and returns after refreshing the adapter,
        // the count text and SeatDataManager.
        if (users == null || users.isEmpty()) {
            updateOnlineNumText();
            SeatDataManager.getInstance().onOnlineUsersChanged(new ArrayList<ConchRoomOnlineUser>());
            return;
        }
        for (ConchRoomOnlineUser user : users) {
            if (user.uid > 0 && !SeatDataManager.getInstance().isUserOnSeat(user.uid)) {
                onlineUsers.add(user);
            }
        }
        updateOnlineNumText();
        // SeatDataManager receives the unfiltered input, so seated and uid-0 users reach it as
        // well.
        SeatDataManager.getInstance().onOnlineUsersChanged(users);
    }

    /**
     * A seated user is removed from the strip instead of added. A duplicate (by contains/equals)
     * is ignored. Only an actual addition calls onHostUidChanged; the removal path never notifies
     * SeatDataManager.
     */
    public void toggleOnlineUser(ConchRoomOnlineUser user) {
        if (user == null || user.uid <= 0) {
            return;
        }
        if (SeatDataManager.getInstance().isUserOnSeat(user.uid)) {
            // 用户已在麦上，从麦下列表移除
            if (onlineUsers.contains(user)) {
                onlineUsers.remove(user);
                updateOnlineNumText();
            }
            return;
        }
        if (!onlineUsers.contains(user)) {
            onlineUsers.add(user);
        } else {
            // 已经在列表里了
            return;
        }
        updateOnlineNumText();
        SeatDataManager.getInstance().onHostUidChanged(user.uid);
    }

    /**
     * Unlike toggleOnlineUser, a uid of zero or below is not filtered here. The count refresh and
     * the SeatDataManager call happen even when the user was not in the list.
     */
    public void removeOnlineUser(ConchRoomOnlineUser user) {
        if (user == null) {
            return;
        }
        onlineUsers.remove(user);
        updateOnlineNumText();
        SeatDataManager.getInstance().onOnlineUserRemoved(user.uid);
    }

    /**
     * Subclasses may return another layout, but it must contain every id looked up in initView.
     * initView runs from the constructor, so an override runs before the subclass's own fields are
     * initialised.
     */
    protected int getContentViewId() {
        return R.layout.live_layout_conch_online_list_content;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removals in onDetachedFromWindow, so the singleton managers hold this
        // view only while it is on screen.
        OnlineUserDataManager.getInstance().addListener(this);
        SeatDataManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OnlineUserDataManager.getInstance().removeListener(this);
        SeatDataManager.getInstance().removeListener(this);
    }

    @Override
    public void onSeatChange(long uid, boolean isOnSeat) {
        // A probe carrying only the uid. setUserHidden matches it against list entries through
        // equals.
        ConchRoomOnlineUser user = new ConchRoomOnlineUser();
        user.uid = uid;
        setUserHidden(user, isOnSeat);
    }

    @Override
    public void onSeatListRefresh(ArrayList<EntSeatInfo> seats) {

    }

    public void setCurrentRoomId(long currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    @Override
    public void onlineDataRequestSuccess(ConchRoomOnlineUserList data) {
        // A null response or null payload takes the empty branch of refreshOnlineUsers and clears
        // the strip.
        refreshOnlineUsers(data == null ? null : data.data);
    }

    @Override
    public void onlineServerDataChange() {

    }

    @Override
    public void onlineDataRequestError(ConchRoomOnlineUserList data, int code, String message) {

    }

    /**
     * Needs adapter and onlineNumView, so it is only valid after initView. Hidden entries are not
     * filtered out of this count.
     */
    protected void updateOnlineNumText() {
        adapter.notifyDataSetChanged();
        String sitDown = adapter.getItemCount() + "人\n麦下";
        onlineNumView.setText(sitDown);
    }

    /**
     * Updates the first entry equal to the given user. A full adapter refresh happens only when
     * the flag actually changes. Users not in the list are ignored, so seat changes for absent
     * users do nothing.
     */
    protected void setUserHidden(ConchRoomOnlineUser user, boolean hide) {
        if (user == null || user.uid <= 0) {
            return;
        }
        for (ConchRoomOnlineUser onlineUser : onlineUsers) {
            if (onlineUser.equals(user)) {
                if (onlineUser.hide != hide) {
                    onlineUser.hide = hide;
                    adapter.notifyDataSetChanged();
                }
                onlineUser.hide = hide;
                break;
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The super call keeps the panel itself clickable. The stored copy lets onClick forward
        // taps on the count area.
        super.setOnClickListener(l);
        clickListener = l;
    }

    /**
     * The constructor has already run initView with a null listener, so a later call must push the
     * new listener into the existing adapter.
     */
    public void setUserIOnRecyclerItemClickListener(HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, OnlineUserViewHolder> clickListener) {
        recyclerItemClickListener = clickListener;
        if (adapter != null) {
            adapter.setRecyclerItemClickListener(recyclerItemClickListener);
        }
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // 设置页面布局
        LayoutInflater.from(getContext()).inflate(getContentViewId(), this);

        recycleViewRoot = findViewById(R.id.live_online_recycle_view_root);
        // The 100dp corner radius gives fully rounded ends whenever the strip is no taller than
        // 200dp, drawn over 15% black.
        GradientDrawable backgroundDrawable = DrawableUtil.newShapeBuilder().color(AppColors.withAlpha(Color.BLACK, 0.15f))
                .cornerRadius(BaseUtil.dp2px(getContext(), 100f)).build();
        recycleViewRoot.setBackground(backgroundDrawable);
        recyclerView = findViewById(R.id.live_online_recycle_view);
        FadeEdgeDecoration.attachTo(getContext(), recyclerView, 0);
        onlineNumView = findViewById(R.id.live_online_num);

        adapter = new OnlineUserAdapter(getContext(), onlineUsers);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        onlineNumLayout = findViewById(R.id.live_online_num_layout);

        // During construction this field is still null. The real listener arrives through
        // setUserIOnRecyclerItemClickListener.
        adapter.setRecyclerItemClickListener(recyclerItemClickListener);
        onlineNumLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only onlineNumLayout is wired to this handler. The panel, not the inner layout, is
        // passed as the clicked view.
        if (v == onlineNumLayout) {
            if (clickListener != null) {
                clickListener.onClick(RoomOnlineUserPanel.this);
            }
        }
    }

    /**
     * Registers a single view type, 0, that maps to the online-user item layout and
     * OnlineUserViewHolder.
     */
    public static class OnlineUserAdapter extends HolderRecyclerAdapter<ConchRoomOnlineUser, OnlineUserViewHolder> {

        public OnlineUserAdapter(Context context, List<ConchRoomOnlineUser> data) {
            super(context, data);
        }

        @Override
        protected void onBindDataToViewHolder(OnlineUserViewHolder onlineUserViewHolder, ConchRoomOnlineUser data, int position) {
            // Loads the cached avatar for the uid, with a uid-derived local placeholder so the
            // same user always gets the same fallback image.
            ChatUserAvatarCache.self().displayImage(onlineUserViewHolder.avatar, data.uid, LocalImageUtil.getRandomAvatarByUid(data.uid));
            // Wires the item view through the base adapter's click helper with this position and
            // data.
            setOnClickListener(onlineUserViewHolder.itemView, onlineUserViewHolder, position, data);
            ViewStatusUtil.setViewsVisibility(data.hide ? View.GONE : View.VISIBLE);
        }

        @Override
        protected void onClick(View view, OnlineUserViewHolder holder, int position, ConchRoomOnlineUser data) {

        }

        @Override
        protected void iniTypeAndHolderClazz() {
            registerTypeAndHolderClazz(0, R.layout.live_layout_item_conch_room_online_user, OnlineUserViewHolder.class);
        }
    }

    /**
     * Caches only the avatar view of each item.
     */
    public static class OnlineUserViewHolder extends SimpleViewHolder {

        public RoundImageView avatar;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.live_conch_room_online_user_avatar);
        }
    }
}
