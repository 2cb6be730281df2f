/*
 * Lists the users queued for the microphone in a radio room, with preside (type 1) users ahead of
 * normal (type 0) users, and binds accept and reject click listeners on each row. The host sets
 * rootComponent, onCreate fetches the IEntMessageManager from it, and loadData requests both
 * queues through that manager. Full-list and join/leave push messages update presideUsers and
 * normalUsers. After each update, waitUsers is rebuilt from the two sets in that order and the
 * adapter is notified. The adapter binds rows from waitUsers and sends connect and hang-up
 * requests by uid through the same manager.
 */
package com.ximalaya.ting.android.live.hall.fragment.radio;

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

import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveSwitch;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RadioPresideMicWaitFragment extends BaseVerticalSlideContentFragment {

    public final String tag = "RadioPresideMicWaitFragment";
    private IEntHallRoom.IView rootComponent;
    private IEntMessageManager messageManager;
    private RecyclerView recyclerView;
    WaitUserAdapter adapter;

    /**
     * This is the display list the adapter reads. It is only rebuilt as presideUsers followed by
     * normalUsers and is never edited on its own.
     */
    final List<WaitUser> waitUsers = new LinkedList<>();
    /**
     * These sets keep insertion order, so the queue follows arrival order and an equal user added
     * twice appears once.
     */
    final LinkedHashSet<WaitUser> normalUsers = new LinkedHashSet<>();
    final LinkedHashSet<WaitUser> presideUsers = new LinkedHashSet<>();

    /**
     * Each flag is set when a queue request goes out; while it is set, a further request of that
     * type returns early.
     */
    boolean loadingPreside;
    boolean loadingNormal;

    public static RadioPresideMicWaitFragment newInstance(Bundle args) {
        RadioPresideMicWaitFragment fragment = new RadioPresideMicWaitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_radio_preside_mic_wait;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setNoContentTitle("暂无人排麦哦");

        if (LiveSwitch.isEnabled()) {
            setNoContentImageView(R.drawable.live_common_icon_base_empty_xiaoya);
        } else {
            setNoContentImageView(R.drawable.host_no_content_white);
        }

        recyclerView = (RecyclerView) findViewById(R.id.live_rv_wait_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WaitUserAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Registered on the adapter so the observer sees each notifyDataSetChanged issued by the
        // two notify handlers.
        adapter.registerAdapterDataObserver(dataObserver);

        LiveBaseAttributeRecord.getInstance().bindPageData(this);
    }

    @Override
    protected void loadData() {
        // Without a network connection, the no-content page is shown and no request is made.
        if (!NetworkUtils.isNetworkAvaliable(getContext())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            return;
        }
        // messageManager comes from onCreate; when it is null, neither queue is requested and the
        // page keeps its current state.
        if (messageManager == null) return;

        requestPresideList();
        requestNormalList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rootComponent is read here, so setRootComponent has to be called before the fragment is
        // created.
        if (messageManager == null) {
            messageManager = (IEntMessageManager) rootComponent.getManager("EntMessageManager");
        }
    }

    /**
     * Only the set of the wait type the response carries is cleared, so a full list of one type
     * leaves the other as it was.
     */
    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp rsp) {
        if (rsp == null || !canUpdateUi()) return;

        // A null list counts as empty, so the matching set is just cleared; null entries in the
        // list are skipped below.
        int count = rsp.mWaitUserList == null ? 0 : rsp.mWaitUserList.size();
        boolean isPreside = rsp.mWaitType == 1;
        if (isPreside) presideUsers.clear();
        else normalUsers.clear();
        for (int i = 0; i < count; i++) {
            if (rsp.mWaitUserList.get(i) == null) continue;
            if (isPreside) {
                presideUsers.add(toWaitUser(rsp.mWaitUserList.get(i), isPreside));
            } else {
                normalUsers.add(toWaitUser(rsp.mWaitUserList.get(i), isPreside));
            }

        }
        // Example: presideUsers is {A} and normalUsers is {B, C}. A type-0 list of [D] empties
        // normalUsers and adds D, so waitUsers becomes [A, D].
        waitUsers.clear();
        waitUsers.addAll(presideUsers);
        waitUsers.addAll(normalUsers);
        adapter.notifyDataSetChanged();
    }

    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (message == null || message.mWaitUser == null || !canUpdateUi()) return;

        // Join and leave change only the set named by mUserType: 1 for preside, and any other
        // value for normal.
        boolean isPreside = message.mUserType == 1;
        if (message.mIsJoin) {//加入麦序
            if (isPreside) presideUsers.add(toWaitUser(message.mWaitUser, isPreside));
            else normalUsers.add(toWaitUser(message.mWaitUser, isPreside));
        } else {//离开麦序
            // Removal builds a new WaitUser, so it finds the queued entry only through equals and
            // hashCode, not by identity.
            if (isPreside) presideUsers.remove(toWaitUser(message.mWaitUser, isPreside));
            else normalUsers.remove(toWaitUser(message.mWaitUser, isPreside));
        }

        waitUsers.clear();
        waitUsers.addAll(presideUsers);
        waitUsers.addAll(normalUsers);
        adapter.notifyDataSetChanged();
    }

    public void setRootComponent(IEntHallRoom.IView rootComponent) {
        this.rootComponent = rootComponent;
    }

    private void requestPresideList() {
        if (loadingPreside) return;

        // Marks the page as loading before sending the type-1 request, whose callback holds this
        // fragment.
        onPageLoadingCompleted(LoadCompleteType.LOADING);

        loadingPreside = true;
        messageManager.reqWaitUserList(1, new PresideWaitListCallback(this));
    }

    private void requestNormalList() {
        if (loadingNormal) return;

        onPageLoadingCompleted(LoadCompleteType.LOADING);

        loadingNormal = true;
        // Type 0 asks for the normal queue, matching the non-1 branch in the notify handlers.
        messageManager.reqWaitUserList(0, new NormalWaitListCallback(this));
    }

    /**
     * Created during field initialisation with this fragment and registered on the adapter in
     * initUi.
     */
    RecyclerView.AdapterDataObserver dataObserver = new WaitListObserver(this);

    /**
     * gold records whether the user came from the preside queue; the adapter picks the row's label
     * and background from it.
     */
    static class WaitUser extends CommonEntMicUser {
        public boolean gold;
    }

    class WaitUserAdapter extends RecyclerView.Adapter<WaitUserViewHolder> {

        private final String goldColor = "#B86811";
        private final String whiteColor = "#FFFFFF";
        private final String goldLabel = "黄金守护";
        private final String normalLabel = "青铜守护";
        private LayoutInflater inflater;

        public WaitUserAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return waitUsers == null ? 0 : waitUsers.size();
        }

        @NonNull
        @Override
        public WaitUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WaitUserViewHolder(inflater.inflate(R.layout.live_item_radio_mic_wait_preside, parent, false));
        }

        @Override
        public void onBindViewHolder(WaitUserViewHolder holder, int position) {
            final WaitUser user = waitUsers.get(position);
            if (user == null) return;

            // Rows are numbered from 1 by position, so the number follows the combined
            // preside-then-normal order.
            holder.indexView.setText(String.format(Locale.CHINA, "%d", position + 1));
            // An empty or null nickname falls back to a fixed placeholder name.
            if (TextUtils.isEmpty(user.mNickname)) {
                holder.nameView.setText("一位不愿透露姓名的朋友");
            } else {
                holder.nameView.setText(user.mNickname);
            }

            // Preside users get the gold label and background, and all others get the normal label
            // and background.
            if (user.gold) {
                holder.typeView.setText(goldLabel);
                holder.typeView.setTextColor(Color.parseColor(goldColor));
                holder.typeView.setBackgroundResource(R.drawable.live_bg_radio_mic_wait_preside_tag_gold);
            } else {
                holder.typeView.setText(normalLabel);
                holder.typeView.setTextColor(Color.parseColor(whiteColor));
                holder.typeView.setBackgroundResource(R.drawable.live_bg_radio_mic_wait_preside_tag_normal);
            }

            // The avatar is looked up by uid, with the default avatar resource passed along.
            ChatUserAvatarCache.self().displayImage(holder.avatarView, user.mUid, AvatarOptions.getDefaultAvatarRes());

            // New listeners are made on each bind, so they carry the user now at this position
            // rather than one from an earlier bind of a recycled holder.
            holder.acceptView.setOnClickListener(new AcceptClickListener(this, user));
            holder.rejectView.setOnClickListener(new RejectClickListener(this, user));

            holder.nameView.setTextColor(Color.WHITE);
            holder.typeView.setTextColor(Color.WHITE);
            holder.acceptView.setVisibility(View.VISIBLE);
            holder.rejectView.setVisibility(View.VISIBLE);
            holder.dividerView.setBackgroundColor(getResources().getColor(R.color.live_color_white_10));
        }

        /**
         * Logs first, then sends a connect request for the user's uid. Nothing is sent when the
         * manager or the user is null.
         */
        final void connect(CommonEntMicUser user) {
            logDebug("接通：" + user);
            if (messageManager == null || user == null) return;

            messageManager.reqConnect(user.mUid, new ConnectCallback(this));
        }

        /**
         * Works the same way as connect, but sends a hang-up request for the uid.
         */
        final void hangUp(CommonEntMicUser user) {
            logDebug("挂断：" + user);
            if (messageManager == null || user == null) return;

            messageManager.reqHungUp(user.mUid, new HangUpCallback(this));
        }
    }

    static class WaitUserViewHolder extends RecyclerView.ViewHolder {

        private TextView indexView;
        private RoundImageView avatarView;
        private TextView nameView;
        private TextView typeView;
        private ImageView acceptView;
        private ImageView rejectView;
        private View dividerView;

        WaitUserViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.live_tv_no);
            nameView = itemView.findViewById(R.id.live_name);
            typeView = itemView.findViewById(R.id.live_wait_user_type);
            acceptView = itemView.findViewById(R.id.live_iv_accept);
            rejectView = itemView.findViewById(R.id.live_iv_reject);
            avatarView = itemView.findViewById(R.id.live_avatar);
            dividerView = itemView.findViewById(R.id.live_view_divider);
        }
    }

    /**
     * Copies the mic number, mute type, charm value, lock flag, MVP flag, uid and nickname into a
     * new WaitUser and sets gold from the argument; any other field keeps its default. The source
     * must be non-null, which the callers check.
     */
    final WaitUser toWaitUser(CommonEntMicUser user, boolean gold) {
        WaitUser waitUser = new WaitUser();
        waitUser.mMicNo = user.mMicNo;
        waitUser.mMuteType = user.mMuteType;
        waitUser.mTotalCharmValue = user.mTotalCharmValue;
        waitUser.mLocked = user.mLocked;
        waitUser.mIsMvp = user.mIsMvp;
        waitUser.mUid = user.mUid;
        waitUser.mNickname = user.mNickname;
        waitUser.gold = gold;
        return waitUser;
    }

    /**
     * Shows the no-content page and hides the list when waitUsers is empty; otherwise it marks the
     * page loaded and shows the list.
     */
    final void updateEmptyView() {
        if (ToolUtil.isEmptyCollects(waitUsers)) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            UIStateUtil.hideViews(recyclerView);
        } else {
            onPageLoadingCompleted(LoadCompleteType.OK);
            UIStateUtil.showViews(recyclerView);
        }
    }

    /**
     * Connect and hang-up attempts are logged through this under the fragment's tag.
     */
    final void logDebug(String msg) {
        LiveHelper.Logger2.log(tag, msg, true);
    }

    /**
     * Reuses the tag as the page logic name.
     */
    @Override
    protected String getPageLogicName() {
        return tag;
    }
}
