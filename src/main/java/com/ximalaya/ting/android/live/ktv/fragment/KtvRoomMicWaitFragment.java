/*
 * Shows the KTV room's mic waiting queue for one wait mode and lets the user join it from the
 * request button; in mode 2 the row buttons connect or hang up a waiting user. waitMode selects
 * the request type in loadData, the header and empty-state setup in initUi, and the row styling in
 * the adapter. setRoomView must be called before onCreate, which takes the message manager from
 * the room view. Full list responses replace waitUsers, while join/leave messages merge into it
 * through a LinkedHashSet. An observer registered in initUi toggles between the empty view and the
 * list after each notifyDataSetChanged.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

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

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.entity.LiveCommonResultModel;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * ktv 房间排麦队列
 */
public class KtvRoomMicWaitFragment extends BaseVerticalSlideContentFragment {

    /**
     * Used both as the log tag and as the page logic name.
     */
    public final String logTag = "EntRoomMicWaitFragment";
    private TextView titleText;
    private RecyclerView recyclerView;
    /**
     * Hidden in mode 2, and also hidden when waitMode is still -1 at initUi time.
     */
    TextView requestSeatView;

    IKtvRoom.IView roomView;
    private IKtvMessageManager messageManager;
    // 显示等待列表
    final List<CommonKtvMicUser> waitUsers = new LinkedList<>();

    RoomWaitAdapter adapter;
    /**
     * Stays at -1 until setWaitMode is called. The value is passed as is to reqWaitUserList and
     * reqJoin, and 2 selects the seat-style layout.
     */
    int waitMode = -1;
    /**
     * Set through setMicNo; requestJoin sends any value below 1 as 0.
     */
    private int micNo;
    boolean loadingWaitList;
    boolean pendingRequest;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_room_wait;
    }

    /**
     * The network-error state reuses the base class's no-content view, so a load failure looks
     * like the empty state.
     */
    @Override
    protected View getNetworkErrorView() {
        return super.getNoContentView();
    }

    @Override
    protected View getNoContentView() {
        return super.getNoContentView();
    }

    /**
     * Null until initUi has run.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        titleText = findViewById(R.id.live_tv_title);
        recyclerView = findViewById(R.id.live_rv_waiting_user_list);
        // The list is registered with this fragment here, and below with the parent when the
        // parent is also a vertical slide fragment.
        bindSubScrollerView(recyclerView);
        requestSeatView = findViewById(R.id.live_tv_request_seat);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RoomWaitAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // waitMode is read only once here. A later setWaitMode only rebinds rows and does not redo
        // these visibility and text choices.
        if (isWaitModeSeat()) {
            UIStateUtil.hideViews(titleText, requestSeatView);
            setNoContentTitle("");
            setNoContentSubtitle("");
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
        } else {
            setNoContentTitle("");
            setNoContentSubtitle("没人排队 抢占沙发\\(^o^)/~");
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
            // The request button stays hidden while waitMode is the -1 default.
            if (waitMode == -1) {
                UIStateUtil.hideViews(requestSeatView);
            }
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseVerticalSlideContentFragment) {
            BaseVerticalSlideContentFragment slideFragment = (BaseVerticalSlideContentFragment) fragment;
            slideFragment.bindSubScrollerView(recyclerView);
        }
        // Each click is traced and then sends a join request; there is no local guard against
        // repeated clicks.
        requestSeatView.setOnClickListener(v -> {
            traceClick("tipText");
            requestJoin();
        });
        // Unlike the row styling, the empty state depends only on whether waitUsers is empty; an
        // empty list is hidden with GONE.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (ToolUtil.isEmptyCollects(waitUsers)) {
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                } else {
                    onPageLoadingCompleted(LoadCompleteType.OK);
                }
                UIStateUtil.setVisibleOrGone(!ToolUtil.isEmptyCollects(waitUsers), recyclerView);
            }
        });
    }


    @Override
    protected void loadData() {
        // Without a network the empty state is shown and nothing is requested.
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            return;
        }
        if (messageManager == null) {
            return;
        }
        // Only one list request is in flight at a time. Both callbacks clear the flag.
        if (loadingWaitList) {
            return;
        }
        loadingWaitList = true;
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        // waitMode is sent unchanged, so -1 is sent if setWaitMode was never called.
        messageManager.reqWaitUserList(waitMode, new IDataCallBack<CommonKtvWaitUserRsp>() {
            @Override
            public void onSuccess(@Nullable CommonKtvWaitUserRsp object) {
                loadingWaitList = false;
                onWaitUserListLoaded(object);
            }

            // The network-error state appears only when nothing is listed, so a failed refresh
            // keeps an existing list on screen. No toast is shown.
            @Override
            public void onError(int code, String message) {
                loadingWaitList = false;
                if (ToolUtil.isEmptyCollects(waitUsers)) {
                    onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // waitMode keeps any value set through setWaitMode before creation.
        if (messageManager == null) {
            messageManager = (IKtvMessageManager) roomView.getManager("IKtvMessageManager");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 141570;
        super.onMyResume();
    }


    /**
     * 创建排麦列表页。
     */
    public static KtvRoomMicWaitFragment create() {
        Bundle args = new Bundle();
        KtvRoomMicWaitFragment fragment = new KtvRoomMicWaitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mode 2 is the only mode that shows seat numbers and the accept and reject buttons.
     */
    private boolean isWaitModeSeat() {
        return waitMode == 2;
    }

    class RoomWaitAdapter extends RecyclerView.Adapter<RoomWaitViewHolder> {

        private LayoutInflater inflater;

        public RoomWaitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // Rows are read straight from waitUsers, so each change to it must be followed by
            // notifyDataSetChanged.
            return waitUsers == null ? 0 : waitUsers.size();
        }

        @Override
        public void onBindViewHolder(RoomWaitViewHolder vh, int position) {
            CommonKtvMicUser user = waitUsers.get(position);
            // A null entry leaves this recycled row's views unchanged.
            if (user == null) {
                return;
            }
            // 顺序从1开始
            vh.indexText.setText(String.format(Locale.CHINA, "%d", position + 1));
            // 名称文案
            if (TextUtils.isEmpty(user.mNickname)) {
                vh.nameText.setText("一位不愿透露姓名的朋友");
            } else {
                vh.nameText.setText(user.mNickname);
            }

            // 麦位
            if (waitMode == 2 && user.mMicNo >= 1 && user.mMicNo <= 8) {
                vh.seatNumText.setVisibility(View.VISIBLE);
                vh.seatNumText.setText(String.format(Locale.CHINA, "%d号麦", user.mMicNo));
            } else {
                vh.seatNumText.setVisibility(View.GONE);
            }

            // 头像
            ChatUserAvatarCache.self().displayImage(vh.avatarView, user.mUid, AvatarOptions.getDefaultAvatar());
            // 接通上麦
            vh.acceptButton.setOnClickListener(v -> connectUser(user));
            // 主播拒绝
            vh.rejectButton.setOnClickListener(v -> hangUp(user));

            // Outside mode 2 the buttons are GONE, so connectUser and hangUp can only be reached
            // from mode-2 rows. Every style is set on each bind because holders are recycled.
            if (waitMode == 2) {
                vh.nameText.setTextColor(Color.WHITE);
                vh.seatNumText.setTextColor(Color.WHITE);
                // 显示操作
                vh.acceptButton.setVisibility(View.VISIBLE);
                vh.rejectButton.setVisibility(View.VISIBLE);
                // 线
                vh.dividerView.setBackgroundColor(getResources().getColor(R.color.live_color_white_10));
            } else {
                vh.nameText.setTextColor(Color.BLACK);
                vh.seatNumText.setTextColor(Color.BLACK);
                vh.acceptButton.setVisibility(View.GONE);
                vh.rejectButton.setVisibility(View.GONE);
                vh.dividerView.setBackgroundColor(getResources().getColor(R.color.live_color_e9e9e9));
            }

        }

        @NonNull
        @Override
        public RoomWaitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.live_item_ktv_mic_wait, parent, false);
            return new RoomWaitViewHolder(view);
        }

        /**
         * Only the uid is sent. Success changes nothing here, and a failure shows the server
         * message as a toast.
         */
        final void connectUser(CommonKtvMicUser waitUser) {
            logDebug("接通：" + waitUser);
            if (messageManager == null || waitUser == null) {
                return;
            }
            messageManager.reqConnect(waitUser.mUid, new IDataCallBack<LiveCommonResultModel>() {
                @Override
                public void onSuccess(@Nullable LiveCommonResultModel liveCommonResultModel) {
                }

                @Override
                public void onError(int code, String errorMessage) {
                    CustomToast.showFailToast(errorMessage);
                }
            });
        }

        /**
         * Same flow as connectUser but through reqHangUp.
         */
        final void hangUp(CommonKtvMicUser waitUser) {
            logDebug("挂断：" + waitUser);
            if (messageManager == null || waitUser == null) {
                return;
            }
            messageManager.reqHangUp(waitUser.mUid, new IDataCallBack<LiveCommonResultModel>() {
                @Override
                public void onSuccess(@Nullable LiveCommonResultModel liveCommonResultModel) {
                }

                @Override
                public void onError(int code, String errorMessage) {
                    CustomToast.showFailToast(errorMessage);
                }
            });
        }

    }

    /**
     * micNo is clamped at the bottom only, so -5 is sent as 0 and 3 is sent as 3; waitMode is sent
     * as is. Success changes nothing on screen, and a failure shows a toast.
     */
    final void requestJoin() {
        if (messageManager == null) {
            return;
        }
        if (micNo < 1) {
            micNo = 0;
        }
        logDebug("申请排麦");
        messageManager.reqJoin(micNo, waitMode, new IDataCallBack<LiveCommonResultModel>() {
            @Override
            public void onSuccess(@Nullable LiveCommonResultModel liveCommonResultModel) {
                pendingRequest = false;
            }

            @Override
            public void onError(int code, String errorMessage) {
                pendingRequest = false;
                CustomToast.showFailToast(errorMessage);
            }
        });
    }

    /**
     * reqLeave takes no mic or mode. Success changes nothing on screen, and a failure shows a
     * toast.
     */
    final void cancelJoin() {
        if (messageManager == null) {
            return;
        }
        logDebug("取消排麦");
        messageManager.reqLeave(new IDataCallBack<LiveCommonResultModel>() {
            @Override
            public void onSuccess(@Nullable LiveCommonResultModel liveCommonResultModel) {
                pendingRequest = false;
            }

            @Override
            public void onError(int code, String errorMessage) {
                pendingRequest = false;
                CustomToast.showFailToast(errorMessage);
            }
        });
    }

    public int getWaitMode() {
        return this.waitMode;
    }

    /**
     * Sends a click event carrying the item name, but only when base attribute data has been
     * recorded; otherwise nothing is sent.
     */
    final void traceClick(String item) {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15782)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("Item", item)
                    .send();
        }
    }


    public void setRoomView(IKtvRoom.IView roomView) {
        this.roomView = roomView;
    }

    /**
     * Returns this so calls can be chained. If the adapter already exists, rows restyle at once,
     * but header visibility and empty-state text chosen in initUi stay as they were.
     */
    public KtvRoomMicWaitFragment setWaitMode(int waitMode) {
        this.waitMode = waitMode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public void setMicNo(int micNo) {
        this.micNo = micNo;
    }

    /**
     * Copying into a LinkedHashSet keeps the list's order, drops entries equal to earlier ones,
     * and matches users by CommonKtvMicUser's equals and hashCode. For example, [A, B] plus a join
     * of C gives [A, B, C]; a later leave of A gives [B, C]. A join of a user already present
     * leaves the order unchanged.
     */
    public void onWaitUserUpdate(CommonKtvWaitUserUpdateMessage message) {
        if (message == null || message.mWaitUser == null || !canUpdateUi()) {
            return;
        }
        LinkedHashSet<CommonKtvMicUser> buffer = new LinkedHashSet<>(waitUsers);
        if (message.mIsJoin) {
            buffer.add(message.mWaitUser);
        } else {
            buffer.remove(message.mWaitUser);
        }
        waitUsers.clear();
        waitUsers.addAll(buffer);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageLogicName() {
        return logTag;
    }

    private void logTrace(String text) {
        logDebug(text);
        if (roomView != null) {
            roomView.getRoomId();
        }
        if (roomView != null) {
            roomView.getMode();
        }
    }

    private void logDebug(String text) {
        LiveHelper.Logger2.log(logTag, text);
    }


    /**
     * Looks up each row's child views once, including the seat-number label that only mode 2
     * shows.
     */
    static class RoomWaitViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText, nameText, seatNumText;
        private View dividerView;
        private RoundImageView avatarView;
        private ImageView acceptButton, rejectButton;

        RoomWaitViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.live_tv_no);
            nameText = itemView.findViewById(R.id.live_name);
            seatNumText = itemView.findViewById(R.id.live_seat_num);
            acceptButton = itemView.findViewById(R.id.live_iv_accept);
            rejectButton = itemView.findViewById(R.id.live_iv_reject);
            avatarView = itemView.findViewById(R.id.live_avatar);
            dividerView = itemView.findViewById(R.id.live_view_divider);
        }
    }

    /**
     * Replaces the whole list in the response's order; mWaitType is not checked here. Null entries
     * are kept and still take a row, while a null mWaitUserList simply empties the list.
     */
    public void onWaitUserListLoaded(CommonKtvWaitUserRsp response) {
        if (response == null || !canUpdateUi()) {
            return;
        }
        waitUsers.clear();
        if (response.mWaitUserList != null) {
            waitUsers.addAll(response.mWaitUserList);
        }
        adapter.notifyDataSetChanged();
    }
}
