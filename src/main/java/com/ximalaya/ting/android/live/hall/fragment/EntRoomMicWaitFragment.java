/*
 * Shows a room's mic or guest wait queue in a vertical list and, for user type 2, lets that user
 * connect or hang up each queued user. The room view must be handed in through setRootComponent,
 * because onCreate takes the message manager from it. loadData then asks that manager for the list
 * and passes this fragment to a MicWaitListCallback. Push messages either replace the list or add
 * and remove single users. Every change is written into the one micWaitUsers list that the adapter
 * reads, and the adapter is then told to redraw. The request seat button and the row buttons send
 * join, leave, connect and hang-up requests through the same manager, each with its own callback
 * object.
 */
package com.ximalaya.ting.android.live.hall.fragment;


import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntMicWaitPage;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntMicWaitUserActions;
import com.ximalaya.ting.android.live.conchugc.fragment.MicWaitAcceptClickListener;
import com.ximalaya.ting.android.live.conchugc.fragment.MicWaitDeclineClickListener;
import com.ximalaya.ting.android.live.conchugc.fragment.MicWaitListCallback;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 *排麦/嘉宾队列界面，用户类型为 2 时可接通或挂断队列中的用户
 */
public class EntRoomMicWaitFragment extends BaseVerticalSlideContentFragment implements IEntMicWaitPage {
    /**
     * Used both as the page logic name and as the log tag in logMessage.
     */
    public final String TAG = "EntRoomMicWaitFragment";

    //外面的传参
    int userType;
    /**
     * Picks the queue that loadData and requestJoinMic ask for, and filters incoming push
     * messages. The factories pass 0, 1 or a caller value, and it defaults to -1 when there are no
     * arguments.
     */
    int waitListType;

    private TextView titleView;
    private RecyclerView recyclerView;
    TextView requestSeatView;
    private IEntMessageManager messageManager;
    /**
     * The one list behind the adapter, also returned by getWaitUsers. Updates clear and refill it
     * in place, so every holder of this reference sees the new contents.
     */
    final List<CommonEntMicUser> micWaitUsers = new LinkedList<>();
    /**
     * Blocks a second loadData while a request is pending. It is set true in loadData and, in this
     * class, cleared only through setLoading.
     */
    boolean isLoading;
    boolean isFirstLoad;

    EntRoomMicWaitAdapter adapter;
    IEntHallRoom.IView roomView;

    /**
     * Set from outside through setLinePosition. requestJoinMic sends 0 when this value is below 1.
     */
    private int linePosition;

    @Override
    protected View getNetworkErrorView() {
        // Offline and empty states both show the base no-content view, so a network failure looks
        // the same as an empty queue.
        return super.getNoContentView();
    }

    @Override
    protected View getNoContentView() {
        return super.getNoContentView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected String getPageLogicName() {
        return TAG;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_room_wait;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Display tracking runs before any view lookup, and it only reads userType, which onCreate
        // has already set.
        trackDisplay();
        titleView = (TextView) findViewById(R.id.live_tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.live_rv_waiting_user_list);
        // Registers the list as a sub-scroller of this fragment. Further down it is also
        // registered with an enclosing BaseVerticalSlideContentFragment when there is one.
        bindSubScrollerView(recyclerView);
        requestSeatView = (TextView) findViewById(R.id.live_tv_request_seat);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EntRoomMicWaitAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // User type 2 gets no title, no request button and an empty state that has an image but no
        // text.
        if (isMicUserType()) {
            UIStateUtil.hideViews(titleView, requestSeatView);
            setNoContentTitle("");
            setNoContentSubtitle("");
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
        } else {
            //观众申请排麦
            setNoContentTitle("");
            setNoContentSubtitle("没人排队 抢占沙发\\(^o^)/~");
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);

            // A visible button needs userType to be exactly -1. That is the case when the
            // arguments lack the key or a factory was given -1.
            UIStateUtil.setVisibleOrGone(userType == -1, requestSeatView);

            //标题设置
            if (waitListType == 1) {
                UIStateUtil.a(titleView, "嘉宾队列");
            } else {
                UIStateUtil.a(titleView, "排麦队列");
            }
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseVerticalSlideContentFragment) {
            BaseVerticalSlideContentFragment rootFragment = (BaseVerticalSlideContentFragment) parentFragment;
            rootFragment.bindSubScrollerView(recyclerView);
        }

        requestSeatView.setOnClickListener(new MicWaitRequestSeatClickListener(this));
        // The observer is attached only after the adapter exists, so that it can reach the adapter
        // through this fragment.
        adapter.registerAdapterDataObserver(new MicWaitDataObserver(this));
    }

    private boolean isMicUserType() {
        return userType == 2;
    }

    @Override
    protected void loadData() {
        // When offline, the page shows the empty state and returns before isLoading is touched, so
        // a later call can still load.
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            return;
        }
        // With no manager, the call returns quietly and leaves the page in whatever state it was
        // already in.
        if (messageManager == null) {
            return;
        }
        if (isLoading) {
            //加载中不再加载
            return;
        }
        isLoading = true;

        // The loading state is shown before the request. The callback gets this fragment so it can
        // fill micWaitUsers and clear isLoading through setLoading.
        onPageLoadingCompleted(LoadCompleteType.LOADING);

        messageManager.reqWaitUserList(waitListType, new MicWaitListCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to -1, which gives the same result as a missing Bundle.
            userType = args.getInt("key_ent_user_type", -1);
            waitListType = args.getInt("key_ent_wait_list_type", -1);
        } else {
            userType = -1;
            waitListType = -1;
        }
        if (messageManager == null && roomView != null) {
            // Without setRootComponent before onCreate, messageManager stays null and nothing loads.
            messageManager = (IEntMessageManager) roomView.getManager("EntMessageManager");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139537;
        super.onMyResume();
    }

    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp changeWaitUserRsp) {
        if (changeWaitUserRsp == null || !canUpdateUi()) {
            return;
        }
        // Lists for another queue type are dropped, so a guest queue page is never overwritten by
        // mic queue data.
        if (waitListType != changeWaitUserRsp.mWaitType) {
            //不同类型
            return;
        }
        // The whole list is replaced in place rather than merged.
        micWaitUsers.clear();
        micWaitUsers.addAll(changeWaitUserRsp.mWaitUserList);
        adapter.notifyDataSetChanged();
    }

    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage changeWaitUserMessage) {
        if (changeWaitUserMessage == null || changeWaitUserMessage.mWaitUser == null || !canUpdateUi()) {
            //没有数据，或者本页处于不可更新UI的状态
            return;
        }
        // The page's wait list type is compared with the message's mUserType field.
        if (waitListType != changeWaitUserMessage.mUserType) {
            //不同类型
            return;
        }
        // The current order is copied into a LinkedHashSet, which keeps insertion order and drops
        // items that equals() treats as the same. For example, [A, B] plus a join of B stays [A,
        // B], a join of C gives [A, B, C], and a leave of A gives [B]. Any duplicates already in
        // the list also collapse to one entry.
        LinkedHashSet<CommonEntMicUser> userSet = new LinkedHashSet<>(micWaitUsers);
        if (changeWaitUserMessage.mIsJoin) {
            //加入队列
            userSet.add(changeWaitUserMessage.mWaitUser);
        } else {
            userSet.remove(changeWaitUserMessage.mWaitUser);
        }
        micWaitUsers.clear();
        micWaitUsers.addAll(userSet);
        adapter.notifyDataSetChanged();
    }

    public void setRootComponent(IEntHallRoom.IView roomView) {
        this.roomView = roomView;
    }

    private void trackDisplay() {
        // Display tracking is skipped for user type 2 and whenever no base attribute data is
        // recorded.
        if (!isMicUserType() && LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15781 /* 打点ID */)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .a();
        }
    }

    private void trackItemClick(String item) {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15782 /* 打点ID */)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("Item", item)
                    .a();
        }
    }

    final void requestJoinMic() {
        if (messageManager == null) {
            return;
        }
        // Values below 1 are sent as 0. For example, -3 becomes 0, while 1 and 5 pass through
        // unchanged.
        if (linePosition < 1) {
            linePosition = 0;
        }
        logMessage("申请排麦");
        // The join request carries the line position and the queue type, and MicWaitJoinCallback
        // gets this fragment.
        messageManager.reqJoin(linePosition, waitListType, new MicWaitJoinCallback(this));
    }

    final void cancelJoinMic() {
        if (messageManager == null) {
            return;
        }
        logMessage("取消排麦");
        // The leave request carries no queue type or position, only the callback.
        messageManager.reqLeave(new MicWaitLeaveCallback(this));
    }

    public void setLinePosition(int linePosition) {
        this.linePosition = linePosition;
    }

    /**
     * newInstance gives wait list type 0, and newWaitListInstance gives type 1, both with the
     * caller's user type.
     */
    public static EntRoomMicWaitFragment newInstance(int userType) {
        return create(userType, 0);
    }

    public static EntRoomMicWaitFragment newWaitListInstance(int userType) {
        return create(userType, 1);
    }

    /**
     * Here the argument is the wait list type, and the user type is fixed at 2, which gives the
     * accept/reject layout.
     */
    public static EntRoomMicWaitFragment newMicWaitInstance(int waitListType) {
        return create(2, waitListType);
    }

    /**
     * The values go through the arguments Bundle so that onCreate reads them back from
     * getArguments.
     */
    private static EntRoomMicWaitFragment create(int userType, int waitListType) {
        Bundle args = new Bundle();

        args.putInt("key_ent_user_type", userType);
        args.putInt("key_ent_wait_list_type", waitListType);

        EntRoomMicWaitFragment fragment = new EntRoomMicWaitFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Only the rows are redrawn, because onBindViewHolder reads userType on each bind. The title
     * and request button set in initUi keep their earlier state. The method returns this fragment
     * so calls can be chained.
     */
    public EntRoomMicWaitFragment setUserType(int userType) {
        this.userType = userType;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    class EntRoomMicWaitAdapter extends RecyclerView.Adapter<EntRoomMicWaitViewHolder>
            implements IEntMicWaitUserActions {

        private LayoutInflater inflater;

        public EntRoomMicWaitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return micWaitUsers == null ? 0 : micWaitUsers.size();
        }

        @Override
        public void onBindViewHolder(EntRoomMicWaitViewHolder holder, int i) {
            CommonEntMicUser user = micWaitUsers.get(i);
            if (user == null) {
                return;
            }
            // The row number is 1-based, so index 0 shows 1.
            holder.noView.setText(String.format(Locale.CHINA, "%d", i + 1));
            if (TextUtils.isEmpty(user.mNickname)) {
                holder.nameView.setText("一位不愿透露姓名的朋友");
            } else {
                holder.nameView.setText(user.mNickname);
            }
            if (userType == 2) {
                // The seat label shows only for user type 2 and mic numbers 1 to 8. For example,
                // mMicNo 3 shows "3号麦", while 0 or 9 hide the label.
                if (user.mMicNo >= 1 && user.mMicNo <= 8) {
                    holder.seatNumView.setVisibility(View.VISIBLE);
                    holder.seatNumView.setText(String.format(Locale.CHINA, "%d号麦", user.mMicNo));
                } else {
                    holder.seatNumView.setVisibility(View.GONE);
                }
            } else {
                holder.seatNumView.setVisibility(View.GONE);
            }
            ChatUserAvatarCache.self().displayImage(holder.avatarView, user.mUid, R.drawable.live_ent_img_chat_heads_default);
            // New listeners are made on each bind with the current row's user, so a recycled
            // holder never acts on a user it showed before.
            holder.acceptView.setOnClickListener(new MicWaitAcceptClickListener(this, user));
            holder.rejectView.setOnClickListener(new MicWaitDeclineClickListener(this, user));

            // User type 2 shows white text, a white_10 divider and both action buttons. Every
            // other type shows black text, an e9e9e9 divider and no buttons.
            if (userType == 2) {

                holder.nameView.setTextColor(Color.WHITE);
                holder.seatNumView.setTextColor(Color.WHITE);
                holder.acceptView.setVisibility(View.VISIBLE);
                holder.rejectView.setVisibility(View.VISIBLE);
                holder.dividerView.setBackgroundColor(getResources().getColor(R.color.live_color_white_10));
            } else {

                holder.nameView.setTextColor(Color.BLACK);
                holder.seatNumView.setTextColor(Color.BLACK);
                holder.acceptView.setVisibility(View.GONE);
                holder.rejectView.setVisibility(View.GONE);
                holder.dividerView.setBackgroundColor(getResources().getColor(R.color.live_color_e9e9e9));
            }
        }

        @NonNull
        @Override
        public EntRoomMicWaitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.live_item_ent_mic_wait, parent, false);

            return new EntRoomMicWaitViewHolder(view);
        }

        @Override
        public final void connectUser(CommonEntMicUser user) {
            // The log line comes before the null check, so a null user is still logged before the
            // call returns.
            logMessage("接通：" + user);
            if (messageManager == null || user == null) {
                return;
            }
            // Only the user's uid is sent. MicWaitConnectCallback gets the adapter, not the
            // fragment.
            messageManager.reqConnect(user.mUid, new MicWaitConnectCallback(this));
        }

        @Override
        public final void hangUpUser(CommonEntMicUser user) {
            logMessage("挂断：" + user);
            if (messageManager == null || user == null) {
                return;
            }
            // As with connectUser, only the uid is sent, and MicWaitHangUpCallback gets the
            // adapter.
            messageManager.reqHungUp(user.mUid, new MicWaitHangUpCallback(this));
        }
    }

    /**
     * Looks up each row view once, so that binding a row does no further findViewById calls.
     */
    static class EntRoomMicWaitViewHolder extends RecyclerView.ViewHolder {
        private TextView noView, nameView, seatNumView;
        private ImageView acceptView, rejectView;
        private RoundImageView avatarView;
        private View dividerView;

        EntRoomMicWaitViewHolder(View itemView) {
            super(itemView);

            noView = itemView.findViewById(R.id.live_tv_no);
            nameView = itemView.findViewById(R.id.live_name);
            seatNumView = itemView.findViewById(R.id.live_seat_num);
            acceptView = itemView.findViewById(R.id.live_iv_accept);
            rejectView = itemView.findViewById(R.id.live_iv_reject);
            avatarView = itemView.findViewById(R.id.live_avatar);
            dividerView = itemView.findViewById(R.id.live_view_divider);
        }
    }

    private void logMessage(String message) {
        LiveHelper.a(TAG, message, true);
    }

    private void trackButtonClick(String itemId) {
        //点击申请上麦的信息
        logMessage(itemId);
        long roomId = roomView != null ? roomView.getRoomId() : -1;
        int roomType = roomView != null ? roomView.getMode() : -1;
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("上麦弹窗")
                .setItem("button")
                .setItemId(itemId)
                .setId(7010L)
                .setSrcPageId(roomId)
                .putParam("roomType", String.valueOf(roomType + 1))
                .putParam("linePosition", String.valueOf(linePosition))
                .statIting("event", "pageClick");
    }

    @Override
    public RecyclerView.Adapter<?> getWaitUserAdapter() {
        return adapter;
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return roomView;
    }

    /**
     * Returns the live list and not a copy, so callers read and change the same data the adapter
     * shows.
     */
    @Override
    public List<CommonEntMicUser> getWaitUsers() {
        return micWaitUsers;
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
