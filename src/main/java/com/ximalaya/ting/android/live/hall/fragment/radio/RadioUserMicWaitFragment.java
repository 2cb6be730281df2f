/*
 * Shows a room's two mic waiting queues and lets the signed-in user join or leave one. The gold
 * queue is a horizontal strip in a header; the normal queue is the main vertical list below it.
 * setRootComponent must run before onCreate, because onCreate gets the message manager from that
 * room view. loadData then asks the manager for both queues, and may send a join at once if the
 * arguments asked for one. Later push messages either replace a whole queue or add or remove one
 * user, then notify its adapter. Both adapters read the fragment's list fields directly. Guardian
 * group info from a provider listener decides whether a join is allowed.
 */
package com.ximalaya.ting.android.live.hall.fragment.radio;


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
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.dialog.JoinGuardianDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.radio.IRadioMicWaitPage;
import com.ximalaya.ting.android.live.conchugc.fragment.radio.JoinMicCallback;
import com.ximalaya.ting.android.live.conchugc.fragment.radio.LeaveMicCallback;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RadioUserMicWaitFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener,
        IRadioMicWaitPage {
    /**
     * Argument key read in onCreate. If it is present, loadData sends a join request right away:
     * true joins the gold queue (type 1) and false joins the normal queue (type 0).
     */
    public static final String KEY_IS_REQUEST_GOLD_MIC = "key_is_request_gold_mic";
    private static final String COLOR_DARK_GRAY = "#676767";
    private static final String COLOR_WHITE = "#FFFFFF";
    private static final String COLOR_DARK_GRAY_ALT = "#676767";
    private static final String COLOR_WHITE_ALT = "#FFFFFF";
    RadioUserMicWaitFragment.WaitGoldAdapter goldAdapter;
    RecyclerView.AdapterDataObserver goldDataObserver;
    RadioUserMicWaitFragment.WaitNormalAdapter normalAdapter;
    RecyclerView.AdapterDataObserver normalDataObserver;
    PullToRefreshRecyclerView waitListView;
    TextView requestGoldView;
    TextView requestNormalView;
    /**
     * Gold queue (wait type 1). It is shared with WaitGoldAdapter, which binds straight from this
     * list, so it must stay in sync with the adapter's notifications.
     */
    List<CommonEntMicUser> goldWaitUsers;
    /**
     * Normal queue (wait type 0). It is shared with WaitNormalAdapter the same way.
     */
    List<CommonEntMicUser> normalWaitUsers;
    /**
     * Read by onClick: while true, the gold button leaves the queue instead of joining it.
     */
    boolean isGoldQueued;
    RecyclerView goldRecyclerView;
    /**
     * Read by onClick: while true, the normal button leaves the queue instead of joining it.
     */
    boolean isNormalQueued;
    /**
     * Set just before the gold list request goes out. While it is true, requestGoldWaitList sends
     * nothing, so a repeated loadData cannot stack a second request.
     */
    boolean goldListRequested;
    boolean normalListRequested;
    TextView normalCountView;
    TextView goldCountView;
    LinearLayout headView;
    TextView noGoldUserView;
    IEntHallRoom.IView roomView;
    /**
     * Latest info pushed by the provider listener. It is null until the first update arrives, and
     * while null both join buttons only show a failure toast.
     */
    GuardianGroupInfo guardianGroupInfo;
    private RelativeLayout bottomLayout;
    private TextView noNormalMicView;
    private IEntMessageManager messageManager;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager waitLayoutManager;
    private LinearLayoutManager goldLayoutManager;
    /**
     * Null means the arguments carried no join request, and loadData then only fetches the lists.
     */
    private Boolean requestGoldMic;
    private Observer<GuardianGroupInfo> guardianGroupInfoListener;
    private final String logTag = "RadioUserMicWaitFragment";
    private final String promptText = "主持人此时不在，不能上麦";
    private AdapterView.OnItemClickListener itemClickListener = new WaitItemClickListener(this);

    /**
     * The queues are created here rather than in initUi, so push handlers and adapters never see
     * null lists even before the views exist.
     */
    public RadioUserMicWaitFragment() {
        this.goldDataObserver = new GoldWaitDataObserver(this);
        this.normalDataObserver = new NormalWaitDataObserver(this);
        this.goldWaitUsers = new LinkedList();
        this.normalWaitUsers = new LinkedList();
    }

    public static RadioUserMicWaitFragment newInstance(Bundle bundle) {
        RadioUserMicWaitFragment fragment = new RadioUserMicWaitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_radio_user_mic_wait;
    }

    /**
     * Builds two nested lists. The vertical normal list is the pull-to-refresh view. The
     * horizontal gold RecyclerView sits inside headView, which is added as that list's header, so
     * the gold row scrolls away together with the normal list. Each adapter gets a data observer
     * as soon as it is created, so every later notifyDataSetChanged reaches it.
     */
    protected void initUi(Bundle bundle) {
        setNoContentImageView(AvatarOptions.getNoContentImage());
        setNoContentTitle("暂无队列 快来排队吧~");
        this.mLayoutInflater = LayoutInflater.from(getContext());
        this.waitListView = (PullToRefreshRecyclerView) findViewById(R.id.live_radio_mic_wait_list);
        // Lets the surrounding vertical slide container know about the inner scrolling list, so
        // dragging the list is not taken as dragging the panel.
        bindSubScrollerView(this.waitListView.getRefreshableView());
        // Orientation 1 is LinearLayoutManager.VERTICAL. The gold manager below uses 0, which is
        // HORIZONTAL.
        this.waitLayoutManager = new LinearLayoutManager(this.mContext, 1, false);
        this.waitListView.getRefreshableView().setLayoutManager(this.waitLayoutManager);
        this.waitListView.setOnItemClickListener(this.itemClickListener);
        this.normalAdapter = new RadioUserMicWaitFragment.WaitNormalAdapter();
        this.waitListView.setAdapter(this.normalAdapter);
        this.normalAdapter.registerAdapterDataObserver(this.normalDataObserver);
        this.headView = (LinearLayout) this.mLayoutInflater.inflate(R.layout.live_layout_ent_radio_user_mic_wait_head, (ViewGroup) null);
        this.goldLayoutManager = new LinearLayoutManager(this.mContext, 0, false);
        this.goldRecyclerView = (RecyclerView) this.headView.findViewById(R.id.live_ent_radio_mic_wait_gold_listview);
        this.goldRecyclerView.setLayoutManager(this.goldLayoutManager);
        this.goldAdapter = new RadioUserMicWaitFragment.WaitGoldAdapter();
        this.goldRecyclerView.setAdapter(this.goldAdapter);
        this.goldAdapter.registerAdapterDataObserver(this.goldDataObserver);
        this.goldCountView = (TextView) this.headView.findViewById(R.id.live_ent_radio_mic_wait_glod_count);
        this.normalCountView = (TextView) this.headView.findViewById(R.id.live_ent_radio_mic_wait_normal_count);
        this.noGoldUserView = (TextView) this.headView.findViewById(R.id.live_tv_no_gold_user_wait);
        this.waitListView.addHeaderView(this.headView);
        this.requestGoldView = (TextView) findViewById(R.id.live_tv_request_gold);
        this.requestNormalView = (TextView) findViewById(R.id.live_tv_request_normal);
        this.requestGoldView.setOnClickListener(this);
        this.requestNormalView.setOnClickListener(this);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.live_rl_bottom);
        this.noNormalMicView = (TextView) findViewById(R.id.live_tv_no_normal_mic_wait);
        AutoTraceHelper.bindData((View) this.requestGoldView, (Object) "");
        AutoTraceHelper.bindData((View) this.requestNormalView, (Object) "");
    }

    /**
     * Without a network it shows the empty page, a toast and the empty-state views, and sends
     * nothing. Otherwise it asks for fresh guardian info. If the message manager exists, it sends
     * any join request from the arguments first and then both list requests. Each list request is
     * held back by its own requested flag.
     */
    protected void loadData() {
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            CustomToast.showFailToast(getStringSafe(R.string.live_content_description_no_network));
            updateEmptyState();
        } else {
            if (GuardianGroupInfoProvider.getInstance() != null) {
                GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
            }
            if (this.messageManager != null) {
                // A Boolean, not a boolean, so that "no request" (null) differs from false. For
                // example, false still sends requestJoin(0).
                if (this.requestGoldMic != null) {
                    if (this.requestGoldMic.booleanValue()) {
                        requestJoin(1);
                    } else {
                        requestJoin(0);
                    }
                }
                requestGoldWaitList();
                requestNormalWaitList();
            }
        }
    }

    /**
     * The OneClickHelper check filters out repeated taps. Both buttons go through the same steps.
     * With no network, a toast. When logged out, the login page. When already queued, leave. With
     * no guardian info, a toast. With the right membership (hasGold for gold, hasJoin for normal),
     * join. Otherwise the guardian dialog opens and this panel closes.
     */
    public void onClick(View view) {
        if (OneClickHelper.getInstance().onClick(view)) {
            int id = view.getId();
            if (id == R.id.live_tv_request_gold || id == R.id.live_tv_request_normal) {
                if (!NetworkUtils.isNetworkAvaliable(getContext())) {
                    CustomToast.showFailToast(getStringSafe(R.string.live_content_description_no_network));
                } else if (!UserInfoMannage.hasLogined()) {
                    UserInfoMannage.gotoLogin(getContext());
                } else {
                    if (id == R.id.live_tv_request_gold) {
                        if (this.isGoldQueued) {
                            // The same reqLeave is sent for either button. Which queue the user
                            // leaves is not passed in.
                            cancelQueue();
                        } else if (this.guardianGroupInfo == null) {
                            CustomToast.showFailToast("主持人此时不在，不能上麦");
                        } else if (this.guardianGroupInfo.hasGold) {
                            requestJoin(1);
                        } else {
                            showGuardianDialog(true);
                            // The panel is dismissed after the dialog is shown on the room's
                            // fragment manager, so the dialog stays up after this page is gone.
                            dismiss();
                        }
                    } else if (id == R.id.live_tv_request_normal) {
                        if (this.isNormalQueued) {
                            cancelQueue();
                        } else if (this.guardianGroupInfo == null) {
                            CustomToast.showFailToast("主持人此时不在，不能上麦");
                        } else if (this.guardianGroupInfo.hasJoin) {
                            requestJoin(0);
                        } else {
                            showGuardianDialog(false);
                            dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * The argument is read before anything else. It has to be in place before loadData uses it.
     */
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("key_is_request_gold_mic")) {
            this.requestGoldMic = Boolean.valueOf(arguments.getBoolean("key_is_request_gold_mic"));
        }
        if (this.messageManager == null) {
            // roomView is dereferenced here without a check, so setRootComponent must have been
            // called before the fragment is created.
            this.messageManager = (IEntMessageManager) this.roomView.getManager("EntMessageManager");
        }
        // The listener is registered here and removed in onDestroy with the same instance.
        // Replacing the field between these two calls would leave the old listener registered.
        this.guardianGroupInfoListener = new GuardianGroupInfoListener(this);
        GuardianGroupInfoProvider.registerGuardianGroupInfo(this.guardianGroupInfoListener);
    }

    public void onDestroy() {
        super.onDestroy();
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(this.guardianGroupInfoListener);
    }

    /**
     * Full snapshot for one queue. Type 1 replaces the gold list and type 0 the normal list; any
     * other type is ignored. The list is cleared and refilled in place, not reassigned, because
     * the adapters hold on to these same list objects. Nothing happens once canUpdateUi is false,
     * for example after the view is gone.
     */
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp commonEntWaitUserRsp) {
        if (commonEntWaitUserRsp != null && canUpdateUi()) {
            if (1 == commonEntWaitUserRsp.mWaitType) {
                this.goldWaitUsers.clear();
                this.goldWaitUsers.addAll(commonEntWaitUserRsp.mWaitUserList);
                this.goldAdapter.notifyDataSetChanged();
            } else if (commonEntWaitUserRsp.mWaitType == 0) {
                this.normalWaitUsers.clear();
                this.normalWaitUsers.addAll(commonEntWaitUserRsp.mWaitUserList);
                this.normalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Change for one user. The current queue is copied into a LinkedHashSet, which keeps order and
     * drops duplicates. Then the user is added at the end on a join, or removed on a leave, and
     * the queue is refilled from the set. Example: with queue [A, B], a join of C gives [A, B, C],
     * a second join of B leaves [A, B, C] unchanged, and a leave of A gives [B, C]. Matching a
     * user depends on CommonEntMicUser equality.
     */
    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage commonEntWaitUserUpdateMessage) {
        if (commonEntWaitUserUpdateMessage != null && commonEntWaitUserUpdateMessage.mWaitUser != null && canUpdateUi()) {
            if (1 == commonEntWaitUserUpdateMessage.mUserType) {
                LinkedHashSet linkedHashSet = new LinkedHashSet(this.goldWaitUsers);
                if (commonEntWaitUserUpdateMessage.mIsJoin) {
                    linkedHashSet.add(commonEntWaitUserUpdateMessage.mWaitUser);
                } else {
                    linkedHashSet.remove(commonEntWaitUserUpdateMessage.mWaitUser);
                }
                this.goldWaitUsers.clear();
                this.goldWaitUsers.addAll(linkedHashSet);
                this.goldAdapter.notifyDataSetChanged();
            } else if (commonEntWaitUserUpdateMessage.mUserType == 0) {
                LinkedHashSet linkedHashSet2 = new LinkedHashSet(this.normalWaitUsers);
                if (commonEntWaitUserUpdateMessage.mIsJoin) {
                    linkedHashSet2.add(commonEntWaitUserUpdateMessage.mWaitUser);
                } else {
                    linkedHashSet2.remove(commonEntWaitUserUpdateMessage.mWaitUser);
                }
                this.normalWaitUsers.clear();
                this.normalWaitUsers.addAll(linkedHashSet2);
                this.normalAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setRootComponent(IEntHallRoom.IView iView) {
        this.roomView = iView;
    }

    /**
     * Shows the loading state and sends the wait type 0 request. The requested flag is set before
     * the call, so a reply that arrives at once still sees it set.
     */
    private void requestNormalWaitList() {
        if (!this.normalListRequested) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            this.normalListRequested = true;
            this.messageManager.reqWaitUserList(0, new NormalWaitListCallback(this));
        }
    }

    private void cancelQueue() {
        if (this.messageManager != null) {
            logInfo("取消排麦");
            this.messageManager.reqLeave(new LeaveMicCallback(this));
        }
    }

    /**
     * If both queues are empty, it shows the page-level empty state and hides the list and the
     * normal-queue hint. Otherwise it shows the list, plus the hint only when the normal queue
     * alone is empty. Example: gold has 2 users and normal has 0, so the list is shown with the
     * gold header and the "no normal users" hint.
     */
    final void updateEmptyState() {
        if (ToolUtil.isEmptyCollects(this.goldWaitUsers) && ToolUtil.isEmptyCollects(this.normalWaitUsers)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            UIStateUtil.hideViews(new View[]{this.waitListView});
            UIStateUtil.hideViews(new View[]{this.noNormalMicView});
            return;
        }
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        UIStateUtil.showViews(this.waitListView);
        if (ToolUtil.isEmptyCollects(this.normalWaitUsers)) {
            UIStateUtil.showViews(this.noNormalMicView);
        } else {
            UIStateUtil.hideViews(new View[]{this.noNormalMicView});
        }
    }

    /**
     * Same pattern as requestNormalWaitList, for wait type 1 with its own flag. Each call shows
     * the loading state on its own.
     */
    private void requestGoldWaitList() {
        if (!this.goldListRequested) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            this.goldListRequested = true;
            this.messageManager.reqWaitUserList(1, new GoldWaitListCallback(this));
        }
    }

    /**
     * Returns early without a room view. Show type 1 opens the gold variant and 2 the normal one.
     * The room uid defaults to -1 and is replaced by the room view's uid. The dialog is wrapped in
     * a white, non-draggable vertical slide panel and hosted by the room's child fragment manager
     * with the tag "CallGuardian".
     */
    private void showGuardianDialog(boolean z) {
        if (this.roomView == null) {
            return;
        }
        long j = -1;
        JoinGuardianDialogFragment fragment = new JoinGuardianDialogFragment();
        fragment.setShowType(z ? 1 : 2);
        IEntHallRoom.IView iView = this.roomView;
        if (iView != null) {
            j = iView.getRoomUid();
        }
        fragment.setRoomUid(j).setRoomId(this.roomView.getRoomId());
        VerticalSlideUtil.wrapFragment(fragment).setBgResource(R.drawable.live_common_bg_vertical_slide_layout_white).setDraggable(false).show(this.roomView.getChildFragmentManager(), "CallGuardian");
    }

    /**
     * Uses GONE rather than INVISIBLE, so the list can take the freed space.
     */
    public void setBottomVisible(boolean z) {
        UIStateUtil.setVisibleOrGone(z, new View[]{this.bottomLayout});
    }

    /**
     * The queue type is passed as the second argument: 1 for gold, 0 for normal. The reply goes to
     * a JoinMicCallback that receives this fragment as its IRadioMicWaitPage.
     */
    private void requestJoin(int i) {
        if (this.messageManager != null) {
            logInfo("申请排麦");
            this.messageManager.reqJoin(0, i, new JoinMicCallback(this));
        }
    }

    private void logInfo(String str) {
        LiveHelper.Logger2.log("RadioUserMicWaitFragment", str, true);
    }

    protected String getPageLogicName() {
        return "RadioUserMicWaitFragment";
    }

    /**
     * Binds the normal queue straight from the fragment's normalWaitUsers, so the list and the
     * adapter's notifications must change together.
     */
    public class WaitNormalAdapter extends RecyclerView.Adapter<RadioUserMicWaitFragment.WaitNormalAdapter.NormalWaitViewHolder> {
        /**
         * Every bound is checked again before get(i), so a stale position after a clear cannot
         * throw. The label is one-based: index 0 shows "1". An empty nickname falls back to a
         * fixed placeholder name.
         */
        public void onBindViewHolder(@NonNull RadioUserMicWaitFragment.WaitNormalAdapter.NormalWaitViewHolder normalWaitViewHolder, int i) {
            if (i >= 0 && i < getItemCount() && !ToolUtil.isEmptyCollects(RadioUserMicWaitFragment.this.normalWaitUsers) && i < RadioUserMicWaitFragment.this.normalWaitUsers.size()) {
                BaseCommonChatUser baseCommonChatUser = (CommonEntMicUser) RadioUserMicWaitFragment.this.normalWaitUsers.get(i);
                if (baseCommonChatUser != null) {
                    normalWaitViewHolder.positionView.setText(String.format(Locale.CHINA, "%d", new Object[]{Integer.valueOf(i + 1)}));
                    ChatUserAvatarCache.self().displayImage(normalWaitViewHolder.avatarView, baseCommonChatUser.mUid, AvatarOptions.getDefaultAvatar());
                    if (TextUtils.isEmpty(baseCommonChatUser.mNickname)) {
                        normalWaitViewHolder.nameView.setText("一位不愿透露姓名的朋友");
                    } else {
                        normalWaitViewHolder.nameView.setText(baseCommonChatUser.mNickname);
                    }
                }
            }
        }

        /**
         * An empty list counts as zero rows, so the header with the gold strip still shows with no
         * normal items.
         */
        public int getItemCount() {
            return ToolUtil.isEmptyCollects(RadioUserMicWaitFragment.this.normalWaitUsers) ? 0 : RadioUserMicWaitFragment.this.normalWaitUsers.size();
        }

        /**
         * Replaces the fragment's list reference instead of copying into it. After this call the
         * fragment and the adapter share the list passed in, and later clear/addAll calls change
         * the caller's list.
         */
        public RadioUserMicWaitFragment.WaitNormalAdapter setData(List<CommonEntMicUser> list) {
            RadioUserMicWaitFragment.this.normalWaitUsers = list;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        public RadioUserMicWaitFragment.WaitNormalAdapter.NormalWaitViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RadioUserMicWaitFragment.WaitNormalAdapter.NormalWaitViewHolder(RadioUserMicWaitFragment.this.mLayoutInflater.inflate(R.layout.live_item_ent_radio_mic_wait_normal, viewGroup, false));
        }

        public class NormalWaitViewHolder extends RecyclerView.ViewHolder {
            RoundImageView avatarView;
            TextView nameView;
            TextView positionView;

            public NormalWaitViewHolder(View view) {
                super(view);
                this.avatarView = (RoundImageView) view.findViewById(R.id.live_iv_normal_avatar);
                this.positionView = (TextView) view.findViewById(R.id.live_tv_normal_positon);
                this.nameView = (TextView) view.findViewById(R.id.live_tv_normal_name);
            }
        }
    }

    /**
     * Binds the gold queue in the horizontal header strip from the fragment's goldWaitUsers. The
     * rules match WaitNormalAdapter. The private constructor still lets the enclosing fragment
     * create it.
     */
    class WaitGoldAdapter extends RecyclerView.Adapter<RadioUserMicWaitFragment.WaitGoldAdapter.GoldWaitViewHolder> {
        private WaitGoldAdapter() {
        }

        /**
         * Same bounds check, one-based label and nickname fallback as the normal adapter, applied
         * to the gold list.
         */
        public void onBindViewHolder(@NonNull RadioUserMicWaitFragment.WaitGoldAdapter.GoldWaitViewHolder goldWaitViewHolder, int i) {
            if (i >= 0 && i < getItemCount() && !ToolUtil.isEmptyCollects(RadioUserMicWaitFragment.this.goldWaitUsers) && i < RadioUserMicWaitFragment.this.goldWaitUsers.size()) {
                BaseCommonChatUser baseCommonChatUser = (CommonEntMicUser) RadioUserMicWaitFragment.this.goldWaitUsers.get(i);
                if (baseCommonChatUser != null) {
                    goldWaitViewHolder.positionView.setText(String.format(Locale.CHINA, "%d", new Object[]{Integer.valueOf(i + 1)}));
                    ChatUserAvatarCache.self().displayImage(goldWaitViewHolder.avatarView, baseCommonChatUser.mUid, AvatarOptions.getDefaultAvatar());
                    if (TextUtils.isEmpty(baseCommonChatUser.mNickname)) {
                        goldWaitViewHolder.nameView.setText("一位不愿透露姓名的朋友");
                    } else {
                        goldWaitViewHolder.nameView.setText(baseCommonChatUser.mNickname);
                    }
                }
            }
        }

        public int getItemCount() {
            return ToolUtil.isEmptyCollects(RadioUserMicWaitFragment.this.goldWaitUsers) ? 0 : RadioUserMicWaitFragment.this.goldWaitUsers.size();
        }

        /**
         * Like the normal setData, this swaps the fragment's goldWaitUsers reference for the
         * caller's list.
         */
        public RadioUserMicWaitFragment.WaitGoldAdapter setData(List<CommonEntMicUser> list) {
            RadioUserMicWaitFragment.this.goldWaitUsers = list;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        public RadioUserMicWaitFragment.WaitGoldAdapter.GoldWaitViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RadioUserMicWaitFragment.WaitGoldAdapter.GoldWaitViewHolder(RadioUserMicWaitFragment.this.mLayoutInflater.inflate(R.layout.live_item_ent_radio_mic_wait_gold, viewGroup, false));
        }

        public class GoldWaitViewHolder extends RecyclerView.ViewHolder {
            RoundImageView avatarView;
            TextView nameView;
            TextView positionView;

            public GoldWaitViewHolder(View view) {
                super(view);
                this.avatarView = (RoundImageView) view.findViewById(R.id.live_iv_mic_wait_avatar);
                this.positionView = (TextView) view.findViewById(R.id.live_tv_mic_wait_position);
                this.nameView = (TextView) view.findViewById(R.id.live_tv_glod_name);
                // Sets the named font face on the position number; it only changes how the number
                // looks.
                LiveTextUtil.applyTypeface(this.positionView, "DINCondensedBold.ttf");
            }
        }
    }

    @Override
    public IEntHallRoom.IView getRoomView() {
        return roomView;
    }

    @Override
    public void logWaitStatus(String status) {
        logInfo(status);
    }
}
