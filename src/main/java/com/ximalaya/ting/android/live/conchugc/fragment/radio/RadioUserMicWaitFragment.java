/*
 * A bottom-sheet panel that shows a live room's two mic-wait queues and lets the user join or
 * leave them: a horizontal gold queue, held in a header view, sits above a vertical normal queue
 * in one pull-to-refresh list. Queue type 1 is gold and 0 is normal, both for list requests and
 * for broadcasts. loadData asks the message manager for both lists. Broadcast handlers rebuild the
 * two shared lists in place and tell the adapters. Clicks on the two request buttons join or
 * cancel depending on the queued flags and the latest guardian group info. setRootComponent must
 * run before onCreate, because onCreate reads the message manager from roomView.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.dialog.JoinGuardianDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RadioUserMicWaitFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener,
        IRadioMicWaitPage {
    /**
     * Argument key. When present, loadData asks at once to join the gold queue (true) or the
     * normal queue (false).
     */
    public static final String KEY_IS_REQUEST_GOLD_MIC = "key_is_request_gold_mic";

    private final static String GRAY_COLOR = "#676767";
    private final static String WHITE_COLOR = "#FFFFFF";

    private final static String GRAY_COLOR_2 = "#676767";
    private final static String WHITE_COLOR_2 = "#FFFFFF";

    /**
     * Serves both as the page logic name and as the tag for logWaitStatus reports.
     */
    public final String logTag = "RadioUserMicWaitFragment";
    /**
     * Toast shown when the normal-queue button is tapped while no guardian group info has arrived
     * yet.
     */
    public final String hostOfflineMessage = "主持人此时不在，不能上麦";

    /**
     * Taken from roomView under the key "EntMessageManager" in onCreate. Every request method
     * returns early while it is null.
     */
    private IEntMessageManager messageManager;
    IEntHallRoom.IView roomView;

    private LayoutInflater mLayoutInflater;
    PullToRefreshRecyclerView waitListView;
    TextView requestGoldButton;
    TextView requestNormalButton;
    private RelativeLayout bottomLayout;
    private TextView noNormalWaitText;

    private LinearLayout goldHeaderView;

    RecyclerView goldListView;
    private LinearLayoutManager goldLayoutManager;
    TextView noGoldWaitText;
    /**
     * Backing list for GoldMicWaitAdapter. Broadcasts change its contents in place, so the adapter
     * keeps reading the same object unless setData swaps it.
     */
    List<CommonEntMicUser> goldWaitUsers = new LinkedList<>();

    /**
     * Guard for loadNormalWaitList. While true, a second call returns without sending another
     * request.
     */
    boolean isLoadingNormalWaitList;
    List<CommonEntMicUser> normalWaitUsers = new LinkedList<>();
    private LinearLayoutManager normalLayoutManager;
    NormalMicWaitAdapter normalAdapter;
    /**
     * Both observers are registered on their adapters in initUi, so every notifyDataSetChanged on
     * either list reaches them.
     */
    RecyclerView.AdapterDataObserver normalAdapterObserver = new BlueGuardianObserver(this);
    RecyclerView.AdapterDataObserver goldAdapterObserver = new GoldGuardianObserver(this);

    GoldMicWaitAdapter goldAdapter;
    TextView goldCountText;
    TextView normalCountText;
    /**
     * onClick reads these two flags to choose between leaving the queue and joining it.
     */
    boolean isGoldQueued;
    boolean isNormalQueued;
    boolean isLoadingGoldWaitList;
    /**
     * Boxed so that null means the argument was absent, which is distinct from an explicit false.
     */
    private Boolean requestGoldMic;
    private AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

    private Observer<GuardianGroupInfo> guardianObserver;
    /**
     * Latest value from GuardianGroupInfoProvider. When null, both join buttons only toast.
     * Otherwise hasGold gates the gold join and hasJoin gates the normal join.
     */
    GuardianGroupInfo guardianGroupInfo;

    /**
     * Hides the bottom bar with the two request buttons, or shows it again.
     */
    public void setBottomLayoutVisible(boolean visible) {
        UIStateUtil.setVisibleOrGone(visible, bottomLayout);
    }

    /**
     * The bundle may carry KEY_IS_REQUEST_GOLD_MIC, which onCreate reads.
     */
    public static RadioUserMicWaitFragment newInstance(Bundle bundle) {
        RadioUserMicWaitFragment fragment = new RadioUserMicWaitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_radio_user_mic_wait;
    }

    @Override
    protected String getPageLogicName() {
        return logTag;
    }

    /**
     * Builds the vertical normal list first, then inflates the gold header with its horizontal
     * list and adds it to that list, so the gold row scrolls together with the normal queue.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        setNoContentImageView(LiveDrawableUtil.getNoContentResId());
        setNoContentTitle("暂无队列 快来排队吧~");

        mLayoutInflater = LayoutInflater.from(getContext());
        waitListView = (PullToRefreshRecyclerView) findViewById(R.id.live_radio_mic_wait_list);
        // Registers the inner RecyclerView with the slide container, which is the view that
        // actually scrolls inside PullToRefreshRecyclerView.
        bindSubScrollerView(waitListView.getRefreshableView());
        normalLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        waitListView.getRefreshableView().setLayoutManager(normalLayoutManager);
        waitListView.setOnItemClickListener(itemClickListener);
        normalAdapter = new NormalMicWaitAdapter();
        waitListView.setAdapter(normalAdapter);
        // Registered right after the adapter is attached, so the observer sees the first data
        // change.
        normalAdapter.registerAdapterDataObserver(normalAdapterObserver);


        // Inflated without a parent because addHeaderView below supplies the real container.
        goldHeaderView = (LinearLayout) mLayoutInflater.inflate(R.layout.live_layout_conch_ent_radio_user_mic_wait_head, null);
        goldLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        goldListView = goldHeaderView.findViewById(R.id.live_ent_radio_mic_wait_gold_listview);
        goldListView.setLayoutManager(goldLayoutManager);
        goldAdapter = new GoldMicWaitAdapter();
        goldListView.setAdapter(goldAdapter);
        goldAdapter.registerAdapterDataObserver(goldAdapterObserver);
        // The count labels and the empty-gold text live inside the header, not in the fragment
        // layout.
        goldCountText = goldHeaderView.findViewById(R.id.live_ent_radio_mic_wait_glod_count);
        normalCountText = goldHeaderView.findViewById(R.id.live_ent_radio_mic_wait_normal_count);
        noGoldWaitText = goldHeaderView.findViewById(R.id.live_tv_no_gold_user_wait);
        waitListView.addHeaderView(goldHeaderView);
        requestGoldButton = (TextView) findViewById(R.id.live_tv_request_gold);
        requestNormalButton = (TextView) findViewById(R.id.live_tv_request_normal);
        requestGoldButton.setOnClickListener(this);
        requestNormalButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.live_rl_bottom);
        noNormalWaitText = (TextView) findViewById(R.id.live_tv_no_normal_mic_wait);

        // Attaches empty trace data to both request buttons so click tracking covers them.
        AutoTraceHelper.bindData((View) requestGoldButton, (Object) "");
        AutoTraceHelper.bindData((View) requestNormalButton, (Object) "");
    }

    /**
     * Offline: marks the page as no-content, toasts, and refreshes the empty state with whatever
     * lists are already held, then stops without any request.
     */
    @Override
    protected void loadData() {
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            CustomToast.showFailToast(getStringSafe(R.string.live_content_description_no_network));
            refreshEmptyState();
            return;
        }

        // Asks for fresh guardian info. The result arrives later through guardianObserver and is
        // not waited for here.
        if (GuardianGroupInfoProvider.getInstance() != null) {
            GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
        }

        // Without a message manager, nothing is requested and the auto-join argument is ignored.
        if (messageManager == null) {
            return;
        }
        // true maps to queue type 1 (gold) and false to 0 (normal). The join request is sent
        // before the lists are loaded.
        if (requestGoldMic != null) {
            // 参数指定时，进入即申请排麦
            if (requestGoldMic) {
                requestJoinWait(1);
            } else {
                requestJoinWait(0);
            }
        }

        // Each loader shows the loading state and is skipped while its own request flag is still
        // set.
        loadGoldWaitList();
        loadNormalWaitList();
    }

    // 加载粉丝守护排麦队列
    private void loadGoldWaitList() {
        if (isLoadingGoldWaitList) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        isLoadingGoldWaitList = true;
        // Type 1 requests the gold queue. The flag stays true until something else clears it, so
        // repeat calls do nothing until then.
        messageManager.reqWaitUserList(1, new WaitUserListCallback(this));
    }

    // 加载普通排麦队列
    private void loadNormalWaitList() {
        if (isLoadingNormalWaitList) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        isLoadingNormalWaitList = true;
        messageManager.reqWaitUserList(0, new UserMicWaitLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks rejected by OneClickHelper are dropped before any check.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_tv_request_gold || id == R.id.live_tv_request_normal) {
            if (!NetworkUtils.isNetworkAvaliable(getContext())) {
                CustomToast.showFailToast(getStringSafe(R.string.live_content_description_no_network));
                return;
            }

            // Users who are not logged in are sent to login, and the tap does nothing else.
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }

            final boolean requestGold = v.getId() == R.id.live_tv_request_gold;

            // If already in the gold queue, the tap leaves it. Otherwise, with guardian info
            // present, users with hasGold join queue 1. Anyone else gets the gold variant of the
            // join-guardian dialog, and this panel closes.
            if (requestGold) {
                if (isGoldQueued) {
                    cancelWaitQueue();
                } else {
                    if (guardianGroupInfo == null) {
                        CustomToast.showFailToast("主持人此时不在，不能上麦");
                        return;
                    }
                    if (guardianGroupInfo.hasGold) {
                        requestJoinWait(1);
                    } else {
                        showJoinGuardianDialog(true);
                        // The dialog is shown through roomView's child fragment manager, so
                        // closing this panel leaves it on screen.
                        dismiss();
                    }
                }
            } else if (v.getId() == R.id.live_tv_request_normal) {
                if (isNormalQueued) {
                    cancelWaitQueue();
                } else {
                    if (guardianGroupInfo == null) {
                        CustomToast.showFailToast(hostOfflineMessage);
                        return;
                    }

                    if (guardianGroupInfo.hasJoin) {
                        requestJoinWait(0);
                    } else {
                        showJoinGuardianDialog(false);
                        dismiss();
                    }
                }
            }
        }
    }

    /**
     * Reads the optional auto-join argument, then pulls the message manager from roomView, which
     * must already be set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_IS_REQUEST_GOLD_MIC)) {
            requestGoldMic = bundle.getBoolean(KEY_IS_REQUEST_GOLD_MIC);
        }

        if (messageManager == null) {
            messageManager = (IEntMessageManager) roomView.getManager("EntMessageManager");
        }

        // Registered here and removed in onDestroy, so guardian updates only reach this fragment
        // between those two callbacks.
        guardianObserver = new GuardianGroupObserver(this);
        GuardianGroupInfoProvider.registerGuardianGroupInfo(guardianObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(guardianObserver);
    }

    // 接收申请排麦列表广播
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp rsp) {
        if (rsp == null || !canUpdateUi()) {
            return;
        }
        if (1 == rsp.mWaitType) {
            goldWaitUsers.clear();
            goldWaitUsers.addAll(rsp.mWaitUserList);
            goldAdapter.notifyDataSetChanged();
        } else if (0 == rsp.mWaitType) {
            normalWaitUsers.clear();
            normalWaitUsers.addAll(rsp.mWaitUserList);
            normalAdapter.notifyDataSetChanged();
        }
    }

    // 接收排麦用户加入或离开队列的通知
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage msg) {
        if (msg == null || msg.mWaitUser == null || !canUpdateUi()) {
            return;
        }
        if (1 == msg.mUserType) {
            Set<CommonEntMicUser> tmpSet = new LinkedHashSet<>(goldWaitUsers);
            if (msg.mIsJoin) {
                tmpSet.add(msg.mWaitUser);
            } else {
                tmpSet.remove(msg.mWaitUser);
            }
            goldWaitUsers.clear();
            goldWaitUsers.addAll(tmpSet);
            goldAdapter.notifyDataSetChanged();
        } else if (0 == msg.mUserType) {
            Set<CommonEntMicUser> normalSet = new LinkedHashSet<>(normalWaitUsers);
            if (msg.mIsJoin) {
                normalSet.add(msg.mWaitUser);
            } else {
                normalSet.remove(msg.mWaitUser);
            }
            normalWaitUsers.clear();
            normalWaitUsers.addAll(normalSet);
            normalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lists empty: the no-content page shows and the list and the no-normal text are hidden.
     * Otherwise the list shows, and the no-normal text appears only when the normal queue is
     * empty. For example, 2 gold and 0 normal shows the list with the gold header plus that text.
     */
    final void refreshEmptyState() {
        if (ToolUtil.isEmptyCollects(goldWaitUsers) &&
                ToolUtil.isEmptyCollects(normalWaitUsers)) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            UIStateUtil.hideViews(waitListView);
            UIStateUtil.hideViews(noNormalWaitText);
        } else {
            onPageLoadingCompleted(LoadCompleteType.OK);
            UIStateUtil.showViews(waitListView);

            if (ToolUtil.isEmptyCollects(normalWaitUsers)) {
                UIStateUtil.showViews(noNormalWaitText);
            } else {
                UIStateUtil.hideViews(noNormalWaitText);
            }
        }
    }

    /**
     * Show type 1 opens the gold variant of the dialog and 2 the normal variant. Nothing is shown
     * while roomView is null.
     */
    private void showJoinGuardianDialog(boolean showGold) {
        if (roomView == null) {
            return;
        }
        JoinGuardianDialogFragment dialogFragment = new JoinGuardianDialogFragment();
        dialogFragment.setShowType(showGold ? 1 : 2);
        dialogFragment.setRoomUid(roomView != null ? roomView.getRoomUid() : -1L).setRoomId(roomView.getRoomId());
        VerticalSlideUtil.wrapFragment(dialogFragment)
                .setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white)
                .setShowSlideView(false)
                .show(roomView.getChildFragmentManager(), "CallGuardian");
    }

    public void setRootComponent(IEntHallRoom.IView component) {
        this.roomView = component;
    }

    /**
     * The first reqJoin argument is always 0 here. micType is 1 for gold and 0 for normal. The
     * status is logged before the request goes out.
     */
    private void requestJoinWait(int micType) {
        if (messageManager == null) {
            return;
        }
        logWaitStatus("申请排麦");
        messageManager.reqJoin(0, micType, new JoinMicCallback(this));
    }

    /**
     * reqLeave takes no queue type, so the same call cancels whichever queue the user is in.
     */
    private void cancelWaitQueue() {
        if (messageManager == null) {
            return;
        }
        logWaitStatus("取消排麦");
        messageManager.reqLeave(new LeaveMicCallback(this));
    }

    /**
     * Sends the status line through LiveHelper.reportError under logTag, for both the join and
     * cancel paths.
     */
    @Override
    public void logWaitStatus(String status) {
        LiveHelper.reportError(logTag, status, true);
    }

    /**
     * Reads the fragment's goldWaitUsers directly instead of holding its own copy, so in-place
     * changes by the broadcast handlers show after notifyDataSetChanged.
     */
    class GoldMicWaitAdapter extends RecyclerView.Adapter<GoldMicWaitAdapter.GoldMicWaitViewHolder> {

        private GoldMicWaitAdapter() {
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows.
            return ToolUtil.isEmptyCollects(goldWaitUsers) ? 0 : goldWaitUsers.size();
        }

        /**
         * Replaces the fragment's field with the caller's list itself, which later broadcasts will
         * then clear and refill.
         */
        public GoldMicWaitAdapter setData(List<CommonEntMicUser> list) {
            goldWaitUsers = list;
            notifyDataSetChanged();
            return this;
        }

        @Override
        public void onBindViewHolder(@NonNull GoldMicWaitViewHolder holder, int position) {
            // These guards skip binding, leaving the recycled row unchanged, when the position is
            // out of range, the list is empty, or the entry is null.
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            if (ToolUtil.isEmptyCollects(goldWaitUsers)) {
                return;
            }

            if (position >= goldWaitUsers.size()) {
                return;
            }

            CommonEntMicUser micUser = goldWaitUsers.get(position);

            if (micUser == null) {
                return;
            }

            // Positions are shown 1-based, so row 0 reads "1". Locale.CHINA fixes the digit
            // formatting.
            holder.positionView.setText(String.format(Locale.CHINA, "%d", position + 1));
            ChatUserAvatarCache.self().displayImage(holder.avatarView, micUser.mUid, LiveDrawableUtil.getAvatarResId());
            // Entries with an empty nickname show a fixed placeholder name instead.
            if (TextUtils.isEmpty(micUser.mNickname)) {
                holder.nameView.setText("一位不愿透露姓名的朋友");
            } else {
                holder.nameView.setText(micUser.mNickname);
            }
        }

        @NonNull
        @Override
        public GoldMicWaitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.live_item_conch_ent_radio_mic_wait_gold, parent, false);
            return new GoldMicWaitViewHolder(view);
        }

        /**
         * Applies the condensed typeface to the position number once, when the holder is created,
         * not on each bind.
         */
        public class GoldMicWaitViewHolder extends RecyclerView.ViewHolder {
            RoundImageView avatarView;
            TextView positionView;
            TextView nameView;

            public GoldMicWaitViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.live_iv_mic_wait_avatar);
                positionView = itemView.findViewById(R.id.live_tv_mic_wait_position);
                nameView = itemView.findViewById(R.id.live_tv_glod_name);
                LiveTextUtil.applyTypeface(positionView, "DINCondensedBold.ttf");
            }
        }
    }

    /**
     * Mirrors GoldMicWaitAdapter over normalWaitUsers, with its own item layout and no custom
     * typeface.
     */
    public class NormalMicWaitAdapter extends RecyclerView.Adapter<NormalMicWaitAdapter.NormalMicWaitViewHolder> {

        @Override
        public int getItemCount() {
            return ToolUtil.isEmptyCollects(normalWaitUsers) ? 0 : normalWaitUsers.size();
        }

        /**
         * Like the gold setData, it swaps the fragment's list reference for the caller's list.
         */
        public NormalMicWaitAdapter setData(List<CommonEntMicUser> list) {
            normalWaitUsers = list;
            notifyDataSetChanged();
            return this;
        }

        @Override
        public void onBindViewHolder(@NonNull NormalMicWaitViewHolder holder, int position) {
            // Same guards as the gold adapter: out-of-range positions, an empty list or a null
            // entry leave the row unbound.
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            if (ToolUtil.isEmptyCollects(normalWaitUsers)) {
                return;
            }

            if (position >= normalWaitUsers.size()) {
                return;
            }

            CommonEntMicUser micUser = normalWaitUsers.get(position);

            if (micUser == null) {
                return;
            }

            // Uses the same 1-based numbering and nickname placeholder as the gold rows.
            holder.positionView.setText(String.format(Locale.CHINA, "%d", position + 1));
            ChatUserAvatarCache.self().displayImage(holder.avatarView, micUser.mUid, LiveDrawableUtil.getAvatarResId());
            if (TextUtils.isEmpty(micUser.mNickname)) {
                holder.nameView.setText("一位不愿透露姓名的朋友");
            } else {
                holder.nameView.setText(micUser.mNickname);
            }
        }

        @NonNull
        @Override
        public NormalMicWaitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.live_item_conch_ent_radio_mic_wait_normal, parent, false);
            return new NormalMicWaitViewHolder(view);
        }

        /**
         * Holds the normal row's avatar, position and name views, looked up once per inflated row.
         */
        public class NormalMicWaitViewHolder extends RecyclerView.ViewHolder {
            RoundImageView avatarView;
            TextView positionView;
            TextView nameView;

            public NormalMicWaitViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.live_iv_normal_avatar);
                positionView = itemView.findViewById(R.id.live_tv_normal_positon);
                nameView = itemView.findViewById(R.id.live_tv_normal_name);
            }
        }
    }


    /**
     * Returns the component given to setRootComponent, or null if it was never set.
     */
    @Override
    public IEntHallRoom.IView getRoomView() {
        return roomView;
    }
}
