/*
 * Shows a presider the queue of users waiting for a mic, split into priority users (type 1) and
 * normal users (type 0). loadData sends one list request per type through the message manager,
 * which onCreate takes from the room view, so setRoomView must be called before onCreate. Each
 * list response replaces only its own set, and live join/leave messages add to or remove from one
 * set. After every change, waitUsers is rebuilt as priority users followed by normal users, and
 * the adapter is notified; its observer then toggles between the empty view and the list. Each
 * row's accept and reject buttons send a connect or hang-up request for that user's uid.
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
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveSwitch;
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
 * 主持排麦面板
 */
public class KtvPresideMicWaitFragment extends BaseVerticalSlideContentFragment {

    /**
     * Used both as the log tag and as the page logic name returned by getPageLogicName.
     */
    public final String logTag = "RadioPresideMicWaitFragment";
    /**
     * Source of the message manager; it is read only in onCreate.
     */
    private IKtvRoom.IView roomView;
    /**
     * While this is null, loadData returns without a request and the row buttons do nothing.
     */
    private IKtvMessageManager messageManager;
    PresideWaitAdapter adapter;
    private RecyclerView waitListView;
    // 所有列出的等待用户，优先等待在前，普通等待在后，有序
    final List<PresideWaitUser> waitUsers = new LinkedList<>();
    // 普通等待用户
    final LinkedHashSet<PresideWaitUser> normalUsers = new LinkedHashSet<>();
    // 优先等待用户
    final LinkedHashSet<PresideWaitUser> priorityUsers = new LinkedHashSet<>();
    /**
     * notifyDataSetChanged on a RecyclerView adapter reaches observers through onChanged, so every
     * rebuild of waitUsers also refreshes the empty state.
     */
    RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }
    };

    /**
     * The bundle is only attached as arguments; no shown code reads it.
     */
    public static KtvPresideMicWaitFragment newInstance(Bundle args) {
        KtvPresideMicWaitFragment fragment = new KtvPresideMicWaitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_preside_mic_wait;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setNoContentTitle("暂无人排麦哦");
        // Only the empty-state image depends on the switch; the title is the same in both cases.
        if (LiveSwitch.isXiaoyaStyleEnabled()) {
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
        } else {
            setNoContentImageView(R.drawable.host_no_content_white);
        }
        waitListView = findViewById(R.id.live_rv_wait_user_list);
        waitListView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PresideWaitAdapter(mContext);
        waitListView.setAdapter(adapter);

        adapter.registerAdapterDataObserver(adapterDataObserver);

    }

    @Override
    protected void loadData() {
        // Without a network the page shows the empty state rather than an error, and neither list
        // is requested.
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            return;
        }
        if (messageManager == null) {
            return;
        }
        // The two requests are independent, so their responses may arrive in either order. Each
        // response only replaces its own set, and the merged list comes out the same either way.
        loadPriorityWaitUsers();
        loadNormalWaitUsers();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (messageManager == null) {
            messageManager = (IKtvMessageManager) roomView.getManager("IKtvMessageManager");
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 141569;
        super.onMyResume();
    }


    /**
     * Each flag blocks a second request for its own list while one is in flight. Both callbacks
     * clear it so a later loadData can send again.
     */
    boolean loadingNormalList;
    boolean loadingPriorityList;

    private void loadPriorityWaitUsers() {
        if (loadingPriorityList) {
            return;
        }
        // Shows the loading state; the callback replaces it through updateEmptyState once the
        // request finishes.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        loadingPriorityList = true;
        // Type 1 asks for the priority list. Which set the response fills is decided later by the
        // response's own mWaitType, not by this argument.
        messageManager.reqWaitUserList(1, new IDataCallBack<CommonKtvWaitUserRsp>() {
            @Override
            public void onSuccess(@Nullable CommonKtvWaitUserRsp commonKtvWaitUserRsp) {
                loadingPriorityList = false;
                onWaitUserListLoaded(commonKtvWaitUserRsp);
                updateEmptyState();
            }

            @Override
            public void onError(int i, String s) {
                loadingPriorityList = false;
                // On failure the current sets stay as they were, so any list already on screen
                // remains.
                CustomToast.showFailToast(s);
                updateEmptyState();
            }
        });
    }

    private void loadNormalWaitUsers() {
        if (loadingNormalList) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        loadingNormalList = true;
        // Type 0 asks for the normal list.
        messageManager.reqWaitUserList(0, new IDataCallBack<CommonKtvWaitUserRsp>() {
            @Override
            public void onSuccess(@Nullable CommonKtvWaitUserRsp commonKtvWaitUserRsp) {
                loadingNormalList = false;
                onWaitUserListLoaded(commonKtvWaitUserRsp);
                updateEmptyState();
            }

            @Override
            public void onError(int i, String s) {
                loadingNormalList = false;
                CustomToast.showFailToast(s);
                updateEmptyState();
            }
        });
    }


    /**
     * Judged on the merged list. For example, no priority users and two normal users gives the OK
     * state with the list shown, while both sets empty gives the no-content state with the list
     * hidden.
     */
    final void updateEmptyState() {
        if (ToolUtil.isEmptyCollects(waitUsers)) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            UIStateUtil.hideViews(waitListView);
        } else {
            onPageLoadingCompleted(LoadCompleteType.OK);
            UIStateUtil.showViews(waitListView);
        }
    }

    public void setRoomView(IKtvRoom.IView roomView) {
        this.roomView = roomView;
    }

    /**
     * Only mUserType 1 counts as priority; any other value goes to the normal set. A join appends
     * to the end of its set, and a user equal to an existing element is not added twice, so that
     * user keeps their place. A leave removes a freshly built copy, so matching relies on the
     * equals and hashCode that PresideWaitUser inherits from CommonKtvMicUser.
     */
    public void onWaitUserUpdate(CommonKtvWaitUserUpdateMessage message) {
        if (message == null || message.mWaitUser == null || !canUpdateUi()) {
            return;
        }
        boolean isPriority = message.mUserType == 1;
        if (message.mIsJoin) {
            if (isPriority) {
                priorityUsers.add(toWaitUser(message.mWaitUser, isPriority));
            } else {
                normalUsers.add(toWaitUser(message.mWaitUser, isPriority));
            }
        } else {
            if (isPriority) {
                priorityUsers.remove(toWaitUser(message.mWaitUser, isPriority));
            } else {
                normalUsers.remove(toWaitUser(message.mWaitUser, isPriority));
            }
        }
        // Rebuild order puts priority users first. For example, priority {A} and normal {B, C}
        // give rows A, B, C, numbered 1 to 3.
        waitUsers.clear();
        waitUsers.addAll(priorityUsers);
        waitUsers.addAll(normalUsers);
        adapter.notifyDataSetChanged();
    }

    /**
     * mWaitType 1 replaces the priority set, and anything else replaces the normal set; the other
     * set is kept.
     */
    public void onWaitUserListLoaded(CommonKtvWaitUserRsp response) {
        if (response == null || !canUpdateUi()) {
            return;
        }
        // A null list counts as size 0, so the chosen set is just cleared. Null entries inside the
        // list are skipped by the loop.
        int size = response.mWaitUserList == null ? 0 : response.mWaitUserList.size();
        boolean isPriority = response.mWaitType == 1;
        if (isPriority) {
            priorityUsers.clear();
        } else {
            normalUsers.clear();
        }
        for (int i = 0; i < size; i++) {
            if (response.mWaitUserList.get(i) != null) {
                if (isPriority) {
                    priorityUsers.add(toWaitUser(response.mWaitUserList.get(i), isPriority));
                } else {
                    normalUsers.add(toWaitUser(response.mWaitUserList.get(i), isPriority));
                }
            }
        }
        waitUsers.clear();
        waitUsers.addAll(priorityUsers);
        waitUsers.addAll(normalUsers);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected String getPageLogicName() {
        return logTag;
    }

    /**
     * Rows read waitUsers directly, so every change to that list must be followed by a notify
     * call.
     */
    class PresideWaitAdapter extends RecyclerView.Adapter<PresideWaitViewHolder> {

        private LayoutInflater inflater;
        private final String badgeColor = "#B86811";
        private final String textColor = "#FFFFFF";
        private final String guardTitle = "黄金守护";
        private final String guardSubtitle = "守护";

        public PresideWaitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return waitUsers == null ? 0 : waitUsers.size();
        }

        @Override
        public void onBindViewHolder(PresideWaitViewHolder vh, int index) {
            // A null entry leaves the recycled row's views as they were.
            PresideWaitUser user = waitUsers.get(index);
            if (user == null) {
                return;
            }
            // 序号与名字
            vh.indexText.setText(String.format(Locale.CHINA, "%d", index + 1));
            if (TextUtils.isEmpty(user.mNickname)) {
                vh.nameText.setText("一位不愿透露姓名的朋友");
            } else {
                vh.nameText.setText(user.mNickname);
            }
            // 头像
            ChatUserAvatarCache.self().displayImage(vh.avatarView, user.mUid, AvatarOptions.getDefaultAvatar());
            // 接通上麦
            vh.acceptButton.setOnClickListener(v -> connectUser(user));
            // 主播拒绝
            vh.rejectButton.setOnClickListener(v -> hangUp(user));

            // 白色文本
            vh.nameText.setTextColor(Color.WHITE);
            // Colors and button visibility are set on every bind because holders are recycled.
            vh.typeText.setTextColor(Color.WHITE);
            // 显示操作
            vh.acceptButton.setVisibility(View.VISIBLE);
            vh.rejectButton.setVisibility(View.VISIBLE);
            // 线
            vh.dividerView.setBackgroundColor(getResources().getColor(R.color.live_color_white_10));
        }

        @NonNull
        @Override
        public PresideWaitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.live_item_ktv_mic_wait_preside, parent, false);
            return new PresideWaitViewHolder(view);
        }

        /**
         * Only the uid is sent. Success changes nothing locally, and a failure shows the server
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
         * Same flow as connectUser but through reqHangUp: uid only, no local change on success,
         * toast on failure.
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
     * Looks up each row's child views once so binding does not search the layout again.
     */
    static class PresideWaitViewHolder extends RecyclerView.ViewHolder {
        private TextView indexText, nameText, typeText;
        private View dividerView;
        private RoundImageView avatarView;
        private ImageView acceptButton, rejectButton;

        PresideWaitViewHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.live_tv_no);
            nameText = itemView.findViewById(R.id.live_name);
            typeText = itemView.findViewById(R.id.live_wait_user_type);
            acceptButton = itemView.findViewById(R.id.live_iv_accept);
            rejectButton = itemView.findViewById(R.id.live_iv_reject);
            avatarView = itemView.findViewById(R.id.live_avatar);
            dividerView = itemView.findViewById(R.id.live_view_divider);
        }
    }

    /**
     * Wait entry that also records whether it came from the priority set.
     */
    static class PresideWaitUser extends CommonKtvMicUser {
        public boolean priority;

    }

    /**
     * Builds a new object each call, copying seven fields from original plus the priority flag.
     * Any other fields keep their defaults. original must not be null; both callers check it
     * first.
     */
    final PresideWaitUser toWaitUser(CommonKtvMicUser original, boolean priority) {
        PresideWaitUser waitUser = new PresideWaitUser();
        waitUser.mMicNo = original.mMicNo;
        waitUser.mMuteType = original.mMuteType;
        waitUser.mTotalCharmValue = original.mTotalCharmValue;
        waitUser.mLocked = original.mLocked;
        waitUser.mIsMvp = original.mIsMvp;
        waitUser.mUid = original.mUid;
        waitUser.mNickname = original.mNickname;
        waitUser.priority = priority;
        return waitUser;
    }

    private void logDebug(String text) {
        LiveHelper.Logger2.log(logTag, text);
    }
}
