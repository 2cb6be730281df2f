/*
 * Shows a radio room's mic queue as one list. Host-queue users (wait type 1) come first, then
 * ordinary-queue users (type 0), and each row has a guard label plus connect and hang-up buttons.
 * loadData asks the message manager for both queues. A full-list notification replaces one queue
 * and a single-user notification adds or removes one entry; both paths then rebuild waitUsers from
 * the two sets and notify the adapter. setRootComponent must be called before onCreate, because
 * onCreate reads the message manager from the room view.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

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

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.MainAppChecker;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 电台主持人排麦等麦列表
 *
 */
public class RadioPresideMicWaitFragment extends BaseVerticalSlideContentFragment {
    /**
     * Serves as the page logic name and as the tag for every message sent through log.
     */
    public final String TAG = "RadioPresideMicWaitFragment";

    private   IEntHallRoom.IView roomView;
    private   IEntMessageManager   messageManager;

    private RecyclerView       waitListView;
    WaitUserAdapter      adapter;
    /**
     * Set when the ordinary-queue request (type 0) is sent; while it stays true, requestWaitList
     * sends nothing.
     */
    boolean boo;
    /**
     * Set when the host-queue request (type 1) is sent; while it stays true,
     * requestPresideWaitList sends nothing.
     */
    boolean   preside;
    /**
     * Merged list the adapter binds by position: host-queue entries, then ordinary ones. It is
     * cleared and refilled after every change and never edited in place.
     */
    final List<WaitUser2>        waitUsers         = new LinkedList<>();
    /**
     * Ordinary-queue users in insertion order. Being a set, adding an entry the element's equals
     * treats as already present leaves a single row.
     */
    final LinkedHashSet<WaitUser2> waitUsersPrimary  = new LinkedHashSet<>();
    /**
     * Host-queue users in insertion order, with the same set behaviour as the ordinary queue.
     */
    final LinkedHashSet<WaitUser2> waitUsersPreside  = new LinkedHashSet<>();
    /**
     * Registered on the adapter in initUi, so it hears every notifyDataSetChanged issued by the
     * two message handlers.
     */
    RecyclerView.AdapterDataObserver waitListObserver = new PresideMicAdapterObserver(this);

    public RadioPresideMicWaitFragment() {
    }

    /**
     * 列表为空时显示空页面，否则显示列表
     */
    final void updateListState() {
        // An empty merged list swaps the recycler for the no-content page; otherwise the page is
        // marked loaded and the list shown.
        if (ToolUtil.isEmptyCollects(waitUsers)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            UIStateUtil.hideViews(new View[]{waitListView});
        } else {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            UIStateUtil.showViews(waitListView);
        }
    }

    public static RadioPresideMicWaitFragment newInstance(Bundle bundle) {
        RadioPresideMicWaitFragment fragment = new RadioPresideMicWaitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_radio_preside_mic_wait;
    }

    @Override
    protected void initUi(Bundle bundle) {
        setNoContentTitle("暂无人排麦哦");
        if (MainAppChecker.isMainApp()) {
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
        } else {
            setNoContentImageView(R.drawable.host_no_content);
        }

        waitListView = findViewById(R.id.live_rv_wait_user_list);
        waitListView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WaitUserAdapter(mContext);
        waitListView.setAdapter(adapter);
        // Registration happens right after the adapter is created, so no data change can be missed
        // by the observer.
        adapter.registerAdapterDataObserver(waitListObserver);
        LiveBaseAttributeRecord.getInstance().bindPageData(this);
    }

    @Override
    protected void loadData() {
        // Without a network the page goes straight to the no-content state and neither queue is
        // requested.
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            return;
        }
        // If onCreate could not obtain a manager, loading stops here silently.
        if (messageManager == null) {
            return;
        }
        // Requests the host queue before the ordinary queue; each request is skipped if its flag
        // is already set.
        requestPresideWaitList();
        requestWaitList();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // roomView is dereferenced here, so setRootComponent must already have been called or this
        // throws.
        if (this.messageManager == null) {
            this.messageManager = (IEntMessageManager) roomView.getManager("EntMessageManager");
        }
    }

    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp rsp) {
        if (rsp == null) {
            return;
        }
        if (!canUpdateUi()) {
            return;
        }
        // A null user list counts as size 0, so the matching queue is simply emptied.
        int size = rsp.mWaitUserList == null ? 0 : rsp.mWaitUserList.size();
        // Only wait type 1 selects the host queue; every other value refills the ordinary queue.
        boolean isPreside = rsp.mWaitType == 1;
        if (isPreside) {
            // Clearing first makes the response replace that queue rather than merge into it; the
            // other queue is untouched.
            waitUsersPreside.clear();
        } else {
            waitUsersPrimary.clear();
        }
        for (int i = 0; i < size; i++) {
            // Null entries are skipped rather than turned into rows.
            if (rsp.mWaitUserList.get(i) == null) {
                continue;
            }
            if (isPreside) {
                waitUsersPreside.add(toWaitUser(rsp.mWaitUserList.get(i), isPreside));
            } else {
                waitUsersPrimary.add(toWaitUser(rsp.mWaitUserList.get(i), isPreside));
            }
        }
        // Rebuilds the merged view. For example, host {A} and ordinary {B, C} give [A, B, C],
        // shown numbered 1, 2, 3.
        waitUsers.clear();
        waitUsers.addAll(waitUsersPreside);
        waitUsers.addAll(waitUsersPrimary);
        adapter.notifyDataSetChanged();
    }

    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (message == null || message.mWaitUser == null) {
            return;
        }
        if (!canUpdateUi()) {
            return;
        }
        // As with the full list, only type 1 targets the host queue.
        boolean isPreside = message.mUserType == 1;
        if (message.mIsJoin) {
            if (isPreside) {
                waitUsersPreside.add(toWaitUser(message.mWaitUser, isPreside));
            } else {
                waitUsersPrimary.add(toWaitUser(message.mWaitUser, isPreside));
            }
        } else {
            if (isPreside) {
                // Removal builds a fresh WaitUser2 from the message and drops whatever entry the
                // set considers equal to it.
                waitUsersPreside.remove(toWaitUser(message.mWaitUser, isPreside));
            } else {
                waitUsersPrimary.remove(toWaitUser(message.mWaitUser, isPreside));
            }
        }

        waitUsers.clear();
        waitUsers.addAll(waitUsersPreside);
        waitUsers.addAll(waitUsersPrimary);
        adapter.notifyDataSetChanged();
    }

    public void setRootComponent(IEntHallRoom.IView roomView) {
        this.roomView = roomView;
    }

    /**
     * 获取主持人排麦等麦列表
     */
    private void requestPresideWaitList() {
        if (preside) {
            return;
        }
        // Shows the loading state while the request is outstanding.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        // The flag is set before the call, so a second loadData cannot send a duplicate request.
        preside = true;
        this.messageManager.reqWaitUserList(1, new PresideMicWaitRefreshCallback(this));
    }


    private void requestWaitList() {
        if (boo) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        boo = true;
        this.messageManager.reqWaitUserList(0, new PresideMicWaitLoadCallback(this));
    }

    /**
     * Both callers pass whether the user came from the host queue, so host-queue users get the
     * gold guard label and all others the bronze one.
     */
    final WaitUser2 toWaitUser(CommonEntMicUser waitUser, boolean isGoldGuard) {
        WaitUser2 user = new WaitUser2();
        user.mMicNo = waitUser.mMicNo;
        user.mMuteType = waitUser.mMuteType;
        user.mTotalCharmValue = waitUser.mTotalCharmValue;
        user.mLocked = waitUser.mLocked;
        user.mIsMvp = waitUser.mIsMvp;
        user.mUid = waitUser.mUid;
        user.mNickname = waitUser.mNickname;
        user.isGoldGuard = isGoldGuard;
        return user;
    }

    /**
     * 等麦列表
     */
    class WaitUserAdapter extends RecyclerView.Adapter<WaitUserViewHolder> {
        /** The page this adapter belongs to, as the item closures reach it. */
        final RadioPresideMicWaitFragment fragment = RadioPresideMicWaitFragment.this;


        private final String goldTextColor = "#B86811";
        private final String whiteTextColor = "#FFFFFF";
        private final String goldGuardLabel = "黄金守护";
        private final String bronzeGuardLabel = "青铜守护";

        private LayoutInflater inflater;

        public WaitUserAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        @NonNull
        public WaitUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.live_item_conch_radio_mic_wait_preside, parent, false);
            return new WaitUserViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WaitUserViewHolder holder, int position) {
            // Positions index directly into waitUsers, which must not change between notify and
            // bind except through the handlers above.
            WaitUser2 user = waitUsers.get(position);
            if (user == null) {
                return;
            }
            // The displayed number is one-based: position 0 shows "1".
            holder.tvNo.setText(String.format(Locale.CHINA, "%d", position + 1));
            // An empty or null nickname falls back to a fixed anonymous-friend name.
            if (TextUtils.isEmpty(user.mNickname)) {
                holder.tvName.setText("一位不愿透露姓名的朋友");
            } else {
                holder.tvName.setText(user.mNickname);
            }
            if (user.isGoldGuard) {
                holder.tvType.setText(goldGuardLabel);
                holder.tvType.setTextColor(Color.parseColor(goldTextColor));
                holder.tvType.setBackgroundResource(R.drawable.live_bg_radio_mic_wait_preside_tag_gold);
            } else {
                holder.tvType.setText(bronzeGuardLabel);
                holder.tvType.setTextColor(Color.parseColor(whiteTextColor));
                holder.tvType.setBackgroundResource(R.drawable.live_bg_radio_mic_wait_preside_tag_normal);
            }
            // The avatar is looked up by uid, with the default avatar resource as a placeholder.
            ChatUserAvatarCache.self().displayImage(holder.avatarView, user.mUid,LiveDrawableUtil.getAvatarResId());

            // New listeners are attached on every bind, so a recycled holder always acts on the
            // user it now shows.
            holder.ivAccept.setOnClickListener(new PresideMicFirstClickListener(this, user));
            holder.ivReject.setOnClickListener(new PresideMicSecondClickListener(this, user));

            // These styles are set unconditionally on every bind because recycled holders may
            // carry state from a previous row.
            holder.tvName.setTextColor(Color.WHITE);
            holder.tvType.setTextColor(Color.WHITE);
            holder.ivAccept.setVisibility(View.VISIBLE);
            holder.ivReject.setVisibility(View.VISIBLE);
            holder.dividerView.setBackgroundColor(
                    getResources().getColor(R.color.live_color_white_10)
            );
        }

        @Override
        public int getItemCount() {
            return waitUsers == null ? 0 : waitUsers.size();
        }

        /**
         * 接通用户
         */
        final void connectUser(CommonEntMicUser waitUser) {
            // Logging happens before the null checks, so even calls that end up doing nothing are
            // reported.
            log("接通：" + waitUser);
            if (messageManager == null) {
                return;
            }
            if (waitUser == null) {
                return;
            }
            // Only the uid is sent; the connect result goes to PresideMicConnectCallback.
            messageManager.reqConnect(waitUser.mUid, new PresideMicConnectCallback(this));
        }

        /**
         * 挂断用户
         */
        final void hangUpUser(CommonEntMicUser waitUser) {
            log("挂断：" + waitUser);
            if (messageManager == null) {
                return;
            }
            if (waitUser == null) {
                return;
            }
            // Only the uid is sent; the hang-up result goes to PresideMicHangupCallback.
            messageManager.reqHungUp(waitUser.mUid, new PresideMicHangupCallback(this));
        }
    }



    /**
     * Looks up each row's child views once when the holder is created, so binding only updates
     * them.
     */
    static class WaitUserViewHolder extends RecyclerView.ViewHolder {

        private TextView  tvNo;
        private TextView  tvName;
        private TextView  tvType;
        private ImageView ivAccept;
        private ImageView ivReject;
        private RoundImageView avatarView;
        private View      dividerView;

        WaitUserViewHolder(View
                                   itemView) {
            super(itemView);
            tvNo = itemView.findViewById(R.id.live_tv_no);
            tvName = itemView.findViewById(R.id.live_name);
            tvType = itemView.findViewById(R.id.live_wait_user_type);
            ivAccept = itemView.findViewById(R.id.live_iv_accept);
            ivReject = itemView.findViewById(R.id.live_iv_reject);
            avatarView = itemView.findViewById(R.id.live_avatar);
            dividerView = itemView.findViewById(R.id.live_view_divider);
        }
    }

    /**
     * A mic user plus the queue it came from, which decides the row's label and colours.
     */
    static class WaitUser2 extends CommonEntMicUser {
        /**
         * 是否是黄金守护，如果不是说明是青铜守护
         */
        public boolean isGoldGuard;
    }

    @Override
    protected String getPageLogicName() {
        return TAG;
    }

    /**
     * Sends every message through LiveHelper.reportError under this page's TAG.
     */
    final void log(String msg) {
        LiveHelper.reportError(TAG, msg, true);
    }

}
