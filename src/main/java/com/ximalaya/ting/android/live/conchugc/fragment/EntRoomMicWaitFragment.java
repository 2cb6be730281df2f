/*
 * Shows the queue of users waiting to join the room's mic and lets the host accept or decline each
 * one. The queue lives in micUsers: loadData's request fills it, and the two notify methods
 * replace or patch it, each ignoring messages for another wait-list type. The adapter reads
 * micUsers and userType on every bind. Instances come from the static factories, which pack user
 * type, wait-list type and room mode into arguments that onCreate reads back. setRootComponent
 * must run before onCreate, because the message manager is looked up through it.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class EntRoomMicWaitFragment extends BaseVerticalSlideContentFragment implements IEntMicWaitPage {
    public final String logTag = "EntRoomMicWaitFragment";
    /**
     * This is the queue the adapter shows, kept in arrival order. getWaitUsers returns this same
     * instance, so callers see and change the same list.
     */
    final List<CommonEntMicUser> micUsers = new LinkedList<>();
    /**
     * Read from the arguments in onCreate, or -1 without them; the value 2 turns on seat numbers
     * in rows and turns off the display trace.
     */
    int userType;
    /**
     * Compared with incoming messages, so only updates for this queue touch micUsers; -1 when
     * there are no arguments.
     */
    int waitListType;
    IEntHallRoom.IView rootComponent;
    private RecyclerView recyclerView;
    private TextView titleView;
    private IEntMessageManager messageManager;
    EntRoomMicWaitFragment.WaitUserAdapter adapter;
    /**
     * Stays 4 until onCreate reads the arguments; rows number seats one higher unless the mode is
     * 9.
     */
    private int roomMode = 4;
    private int linePosition;
    /**
     * Stops loadData from sending a second request while one is outstanding; cleared through
     * setLoading.
     */
    boolean loading;
    boolean pendingFlag;

    public EntRoomMicWaitFragment() {
    }

    public void setRootComponent(IEntHallRoom.IView rootComponent) {
        this.rootComponent = rootComponent;
    }

    @Override
    protected View getNetworkErrorView() {
        // A network error shows the same view as an empty queue.
        return super.getNoContentView();
    }

    @Override
    protected View getNoContentView() {
        return super.getNoContentView();
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message) {
        if (message != null && message.mWaitUser != null) {
            if (this.canUpdateUi()) {
                if (this.waitListType == message.mUserType) {
                    // Copying into a LinkedHashSet keeps the order but drops duplicates under
                    // CommonEntMicUser's equality. A repeated join leaves the user in their first
                    // place, and a leave removes the matching entry.
                    LinkedHashSet set = new LinkedHashSet(this.micUsers);
                    if (message.mIsJoin) {
                        set.add(message.mWaitUser);
                    } else {
                        set.remove(message.mWaitUser);
                    }

                    // The list is rebuilt in place because the adapter and callers of getWaitUsers
                    // hold this same instance.
                    this.micUsers.clear();
                    this.micUsers.addAll(set);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onReceiveWaitUserListNotifyMessage(CommonEntWaitUserRsp rsp) {
        if (rsp != null) {
            if (this.canUpdateUi()) {
                if (this.waitListType == rsp.mWaitType) {
                    // A full list replaces the queue outright; mWaitUserList must be non-null,
                    // since addAll throws on null.
                    this.micUsers.clear();
                    this.micUsers.addAll(rsp.mWaitUserList);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    protected void initUi(Bundle bundle) {
        this.titleView = (TextView) this.findViewById(R.id.live_tv_title);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.live_rv_waiting_user_list);
        // Binding the list to this page and to a parent vertical-slide fragment lets it scroll
        // inside the sliding container.
        this.bindSubScrollerView(this.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.adapter = new WaitUserAdapter(this.mContext);
        this.recyclerView.setAdapter(this.adapter);
        Fragment fragment = this.getParentFragment();
        if (fragment instanceof BaseVerticalSlideContentFragment) {
            ((BaseVerticalSlideContentFragment) fragment).bindSubScrollerView(recyclerView);
        }

        this.adapter.registerAdapterDataObserver(new WaitMicAdapterObserver(this));
    }

    protected void loadData() {
        // Without a network the empty view shows at once and no request is sent.
        if (!NetworkUtils.isNetworkAvaliable(this.getContext())) {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        } else if (this.messageManager != null) {
            if (!this.loading) {
                // Set before the request, so a repeated loadData call does nothing until
                // setLoading(false) runs.
                this.loading = true;
                this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
                this.messageManager.reqWaitUserList(this.waitListType, new MicWaitListCallback(this));
            }
        }
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = this.getArguments();
        if (args != null) {
            this.userType = args.getInt("key_ent_user_type", -1);
            this.waitListType = args.getInt("key_ent_wait_list_type", -1);
            this.roomMode = args.getInt("key_ent_room_mode", 4);
        } else {
            this.userType = -1;
            this.waitListType = -1;
            this.roomMode = 4;
        }

        if (this.messageManager == null) {
            // rootComponent is used here without a null check, so setRootComponent must already
            // have been called.
            this.messageManager = (IEntMessageManager) this.rootComponent.getManager("EntMessageManager");
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_room_wait;
    }

    public void onMyResume() {
        this.tabIdInBugly = 139537;
        super.onMyResume();
    }

    /**
     * Every log line goes to LiveHelper.reportError under logTag, with the flag set to true.
     */
    void logMessage(String msg) {
        LiveHelper.reportError(this.logTag, msg, true);
    }

    private boolean isMicUserType() {
        return this.userType == 2;
    }

    public void setLinePosition(int pos) {
        this.linePosition = pos;
    }

    protected String getPageLogicName() {
        return "EntRoomMicWaitFragment";
    }

    private void trackDisplay() {
        // The display trace is sent only for user types other than 2, and only once base attribute
        // data has been recorded.
        if (!this.isMicUserType() && LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().setMetaId(15781).setServiceId("dialogView").put("currPage", "fmMainScreen").send();
        }
    }

    private void requestJoinMic() {
        if (this.messageManager != null) {
            // Positions below 1 are sent as 0: -2 and 0 both become 0, while 3 is sent unchanged.
            if (this.linePosition < 1) {
                this.linePosition = 0;
            }

            // The log call comes first, so an attempt is recorded even if the request then fails.
            this.logMessage("申请排麦");
            this.messageManager.reqJoin(this.linePosition, this.waitListType, new JoinMicCallback(this));
        }
    }

    private void cancelMicWait() {
        if (this.messageManager != null) {
            this.logMessage("取消排麦");
            this.messageManager.reqLeave(new CancelMicCallback(this));
        }
    }

    protected boolean onPrepareNoContentView() {
        this.setNoContentImageView(R.drawable.host_no_content);
        // Sets the host's no-content image and a fixed title before the base class prepares the
        // empty view.
        this.setNoContentTitle("暂无连麦申请");
        return super.onPrepareNoContentView();
    }

    private void trackButtonClick(String itemId) {
        this.logMessage(itemId);
        long roomId = -1L;
        if (this.rootComponent != null) {
            roomId = this.rootComponent.getRoomId();
        }

        // Without a root component, mode stays -1, so the roomType parameter (mode plus one) is
        // sent as 0; roomId likewise stays -1.
        int mode = -1;
        if (this.rootComponent != null) {
            mode = this.rootComponent.getMode();
        }

        ((new UserTracking()).setSrcPage("room").setSrcModule("上麦弹窗").setItem("button").setItemId(itemId).setId(7010L).setSrcPageId(roomId)).putParam("roomType", String.valueOf(mode + 1)).putParam("linePosition", String.valueOf(this.linePosition)).statIting("event", "pageClick");
    }

    private void trackItemClick(String itemId) {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().setMetaId(15782).setServiceId("dialogClick").put("currPage", "fmMainScreen").put("Item", itemId).send();
        }

    }

    /**
     * Packs the three values under the keys that onCreate reads, so they survive when Android
     * recreates the fragment from its arguments.
     */
    private static EntRoomMicWaitFragment createInstance(int userTyp, int waitListType,
                                                 int mode) {
        Bundle args = new Bundle();
        args.putInt("key_ent_user_type", userTyp);
        args.putInt("key_ent_wait_list_type", waitListType);
        args.putInt("key_ent_room_mode", mode);
        EntRoomMicWaitFragment fragment = new EntRoomMicWaitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows depend on userType, so the adapter is refreshed when it exists. Before initUi there is
     * no adapter, and only the field changes. Returns this for chaining.
     */
    public EntRoomMicWaitFragment setUserType(int userType) {
        this.userType = userType;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        return this;
    }

    public int getUserType() {
        return this.userType;
    }

    /**
     * Creates a page with user type 2, which shows seat numbers on rows, for the given queue and
     * room mode.
     */
    public static EntRoomMicWaitFragment createForListAndMode(int waitListType, int roomMode) {
        return createInstance(2, waitListType, roomMode);
    }

    /**
     * Uses the user type as given, wait-list type 0 and room mode 4.
     */
    public static EntRoomMicWaitFragment createForUserType(int userType) {
        return createInstance(userType, 0, 4);
    }

    /**
     * Same as createForUserType, but with wait-list type 1.
     */
    public static EntRoomMicWaitFragment createForUser(int userType) {
        return createInstance(userType, 1, 4);
    }

    /**
     * Holds one row's views. The decline button gets a rounded outline in the theme color and the
     * accept button a purple background; both are set once per holder, not on every bind.
     */
    static class WaitUserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView seatNumView;
        private TextView acceptView;
        private TextView rejectView;
        private RoundImageView avatarView;

        WaitUserViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.live_name);
            seatNumView = (TextView) view.findViewById(R.id.live_seat_num);
            acceptView = (TextView) view.findViewById(R.id.live_iv_accept);
            rejectView = (TextView) view.findViewById(R.id.live_iv_reject);
            avatarView = (RoundImageView) view.findViewById(R.id.live_avatar);
            rejectView.setBackground(DrawableUtil.newShapeBuilder().setShape(0)
                    .setCornerRadius((float) BaseUtil.dp2px(view.getContext(), 100.0F))
                    .setStrokeWidth(BaseUtil.dp2px(view.getContext(), 1.0F))
                    .setStrokeColor(AppColors.THEME_COLOR).build());
            rejectView.setTextColor(AppColors.THEME_COLOR);
            acceptView.setBackground(DrawableUtil.getPurpleDrawable());
        }
    }

    class WaitUserAdapter extends RecyclerView.Adapter<EntRoomMicWaitFragment.WaitUserViewHolder>
            implements IEntMicWaitUserActions {
        /** The page this adapter belongs to, as the item closures reach it. */
        final EntRoomMicWaitFragment fragment = EntRoomMicWaitFragment.this;

        private static JoinPoint.StaticPart inflateStaticPart;
        private LayoutInflater inflater;

        static {
            initStaticParts();
        }

        public WaitUserAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        // Join point describing the LayoutInflater.inflate call woven in onCreateViewHolder
        private static void initStaticParts() {
            Factory factory = new Factory("EntRoomMicWaitFragment.java", EntRoomMicWaitFragment.WaitUserAdapter.class);
            inflateStaticPart = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                            "resource:root:attachToRoot", "", "android.view.View"), 444);
        }

        @Override
        public int getItemCount() {
            return micUsers == null ? 0 : micUsers.size();
        }

        /**
         * Runs the plain inflate with the arguments it is given.
         */
        static final View inflateAroundBody(EntRoomMicWaitFragment.WaitUserAdapter adapter, LayoutInflater layoutInflater,
                                            int resource, ViewGroup root, boolean attachToRoot, JoinPoint point) {
            return layoutInflater.inflate(resource, root, attachToRoot);
        }

        @Override
        public final void hangUpUser(CommonEntMicUser user) {
            logMessage("挂断：" + user);
            // With a null user or no manager, only the log line happens; otherwise a hang-up is
            // requested by uid.
            if (messageManager != null && user != null) {
                messageManager.reqHungUp(user.mUid, new MicRejectCallback(this));
            }
        }

        @Override
        @NonNull
        public EntRoomMicWaitFragment.WaitUserViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            try {
                LayoutInflater layoutInflater = inflater;
                // attachToRoot is passed as false because RecyclerView attaches item views itself.
                int resource = R.layout.live_item_conch_ent_mic_wait;
                // The inflate goes through LayoutInflaterAspect's around advice. The join point
                // records the inflater and its arguments, and the state array packs the adapter,
                // inflater, resource, parent, attach flag and join point, in that order, for
                // MicWaitViewClosure.
                JoinPoint point = Factory.makeJP(inflateStaticPart, this, layoutInflater,
                        new Object[]{Conversions.intObject(resource), group, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, layoutInflater, Conversions.intObject(resource), group,
                        Conversions.booleanObject(false), point};
                View view = (View) aspect.inflate(new MicWaitViewClosure(state).linkClosureAndJoinPoint(4112));
                return new EntRoomMicWaitFragment.WaitUserViewHolder(view);
            } catch (Throwable throwable) {
                // Any throwable from the advice, checked or not, is rethrown unwrapped.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public void onBindViewHolder(EntRoomMicWaitFragment.WaitUserViewHolder holder, int position) {
            CommonEntMicUser user = micUsers.get(position);
            // A null entry is skipped without rebinding the row's views.
            if (user == null) {
                return;
            }
            // An empty or null nickname is replaced by a fixed placeholder name.
            if (TextUtils.isEmpty(user.mNickname)) {
                holder.nameView.setText("一位不愿透露姓名的朋友");
            } else {
                holder.nameView.setText(user.mNickname);
            }
            if (userType == 2) {
                int micNo = user.mMicNo;
                // Seat numbers show only for user type 2 and mic numbers 1 to 8.
                if (micNo >= 1 && micNo <= 8) {
                    holder.seatNumView.setVisibility(View.VISIBLE);
                    // Outside room mode 9 the label is one higher: mic 3 shows as 4 in mode 4, but
                    // as 3 in mode 9.
                    int displayNo = roomMode != 9 ? user.mMicNo + 1 : user.mMicNo;
                    holder.seatNumView.setText(String.format(Locale.CHINA, "%d号麦", Integer.valueOf(displayNo)));
                } else {
                    holder.seatNumView.setVisibility(View.GONE);
                }
            } else {
                holder.seatNumView.setVisibility(View.GONE);
            }
            ChatUserAvatarCache.self().displayImage(holder.avatarView, user.mUid, R.drawable.live_ent_img_chat_heads_default);
            // Listeners are created anew on each bind, so they capture the user now at this
            // position rather than one from an earlier bind.
            holder.acceptView.setOnClickListener(new MicWaitAcceptClickListener(this, user));
            holder.rejectView.setOnClickListener(new MicWaitDeclineClickListener(this, user));
        }

        @Override
        public final void connectUser(CommonEntMicUser user) {
            logMessage("接通：" + user);
            if (messageManager != null && user != null) {
                // A connect request is sent by uid; a null user or a missing manager sends
                // nothing.
                messageManager.reqConnect(user.mUid, new MicApplyCallback(this));
            }
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public RecyclerView.Adapter<?> getWaitUserAdapter() {
        return adapter;
    }

    @Override
    public IEntHallRoom.IView getRoomComponent() {
        return rootComponent;
    }

    @Override
    public List<CommonEntMicUser> getWaitUsers() {
        return micUsers;
    }

    @Override
    public void setLoading(boolean loading) {
        // Clearing this flag lets the next loadData call send a request again.
        this.loading = loading;
    }
}
