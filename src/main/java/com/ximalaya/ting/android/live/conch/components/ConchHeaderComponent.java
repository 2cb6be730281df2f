/*
 * Drives the header strip of a live room: host avatar, nickname, follow button, room-mode title,
 * coin box icon and timer, and a share-for-coins entry. init must run first. It casts the
 * container to ConchEntRoomFragment and IEntHallRoom.IView, inflates the header through initView,
 * registers with CoinTaskTimingManager and FollowManager, and starts loading the box list; destroy
 * removes both registrations. bindData then fills the views from an EntRoomDetail, and onClick
 * routes each tap to the mode change, user panel, coin box, share dialog or follow action. Follow
 * changes and stream state come back through callbacks that toggle the follow button and cache the
 * status dot drawable.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.drawable.DrawableFactory;
import com.ximalaya.ting.android.host.util.view.ViewVisibilityUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conch.components.share.ShareTabFragmentProvider;
import com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.hall.entity.EntRoomDetail;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.main.coin.BoxTimerView;
import com.ximalaya.ting.android.main.coin.fragment.RoomBoxOpenFragment;
import com.ximalaya.ting.android.main.coin.fragment.share.ShareToThirdFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinLoadListener;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;

public class ConchHeaderComponent
        implements View.OnClickListener, IHeaderComponent,
        IConchRoomComponent<ConchHeaderComponent.IConchHeaderFragment>,
        FollowManager.FollowCallback, ICoinLoadListener {

    protected IEntHallRoom.IView hostView;
    protected IConchHeaderFragment roomFragment;
    protected Context context;
    protected ConchEntRoomFragment entRoomFragment;
    protected ViewGroup containerView;
    protected View contentView;
    protected long roomId;
    protected EntRoomDetail roomDetail;
    protected EntUserInfoModel userInfo;
    protected RoundImageView avatarView;
    protected TextView nicknameView, followView;
    private TextView entModeView;
    protected View coinIconView;
    protected View shareCoinView;
    protected BoxTimerView boxTimerView;

    /**
     * 当前状态图标资源 id
     */
    private int currentStatusIconRes = -1;
    /**
     * 状态图标 drawable 缓存
     */
    private SparseArray<WeakReference<Drawable>> drawableCache;

    /**
     * Null data is ignored. A null nickname clears the text instead of leaving the previous name.
     * The avatar is loaded from uidAvater.
     */
    public void updateHeader(EntRoomDetail data) {
        if (data == null) {
            return;
        }
        if (nicknameView != null) {
            String nickname = data.masterNicName;
            if (nickname != null) {
                nicknameView.setText(nickname);
            } else {
                nicknameView.setText("");
            }
        }
        if (avatarView != null) {
            DisplayUtil.getInstance().load(data.uidAvater).into(avatarView).display();
        }
    }

    protected void initView() {
        // Without a container nothing is inflated and every view field stays null. Later methods
        // that touch these views assume initView got past this check.
        if (containerView == null) {
            CustomToast.showDebugFailToast("EntHeaderComponent initView 失败");
            return;
        }
        // The header is inflated without a parent, then given full width and a fixed height of 75
        // dp before it is added to the container.
        View v = LayoutInflater.from(context).inflate(getLayoutId(), null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(context, 75)));
        UIStateUtil.addViewToParent(containerView, v);

        // Views are looked up in the container rather than in the inflated view. The close button
        // gets its own listener, while every other view shares onClick.
        View closeView = containerView.findViewById(R.id.live_ent_room_close);
        closeView.setOnClickListener(new CloseClickListener(this));
        AutoTraceHelper.bindTraceData(closeView, "");

        entModeView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode);
        entModeView.setOnClickListener(this);

        avatarView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_room_header_user_avatar);
        avatarView.setOnClickListener(this);
        nicknameView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_room_header_user_nickname);
        nicknameView.setOnClickListener(this);
        followView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_room_header_user_follow);
        followView.setOnClickListener(this);

        coinIconView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_ent_header_coin_iv);
        coinIconView.setOnClickListener(this);
        boxTimerView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_ent_header_coin_timer_tv);
        boxTimerView.setOnClickListener(this);

        shareCoinView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_ent_header_share_coin_tv);
        shareCoinView.setOnClickListener(this);
    }

    @Override
    public void bindData(IRoomDetail iRoomDetail) {
        // Only an EntRoomDetail is accepted. Any other detail is ignored and roomDetail keeps its
        // previous value, which onClick and updateFollowState read later.
        if (!(iRoomDetail instanceof EntRoomDetail)) {
            return;
        }
        roomDetail = (EntRoomDetail) iRoomDetail;
        DisplayUtil.getInstance().load(roomDetail.middleCoverUrl).into(avatarView).display();
        // The follow button gets a white rounded background with a 20 dp radius and red text.
        Drawable drawable = DrawableFactory.createRoundRectDrawable(Color.WHITE, BaseUtil.dp2px(hostView.getContext(), 20));
        followView.setBackground(drawable);
        followView.setTextColor(ContextCompat.getColor(hostView.getContext(), com.ximalaya.ting.android.live.conch.R.color.live_red_f86543));
        nicknameView.setText(roomDetail.masterNicName);
        setRoomTitle(roomDetail.title);
        // updateHeader then sets the nickname again and loads the avatar from uidAvater.
        updateHeader(roomDetail);

        // The timer receives the room id that init stored.
        boxTimerView.setRoomId(roomId);
    }

    @Override
    public void destroy() {
        // Unregistering from both singletons stops their callbacks from reaching this component.
        CoinTaskTimingManager.getInstance().removeListener(this);
        FollowManager.getInstance().removeFollowCallback(this);
    }


    @Override
    public void init(IComponentContainer componentContainer,
                     ViewGroup containerView,
                     View contentView,
                     long roomId) {
        // The container must be both a ConchEntRoomFragment and an IEntHallRoom.IView, or these
        // casts throw ClassCastException.
        this.entRoomFragment = (ConchEntRoomFragment) componentContainer;
        this.context = entRoomFragment.getContext();
        this.containerView = containerView;
        this.contentView = contentView;
        this.roomId = roomId;
        this.hostView = (IEntHallRoom.IView) componentContainer;
        // The views are created before roomFragment is set and before any manager listener is
        // registered.
        this.initView();

        // roomFragment is set only when the container also implements IConchHeaderFragment;
        // otherwise it stays null.
        if (componentContainer instanceof ConchHeaderComponent.IConchHeaderFragment) {
            this.roomFragment = (IConchHeaderFragment) componentContainer;
        }

        // The manager gets this room id before the listener is added and the box list is
        // requested.
        CoinTaskTimingManager.getInstance().setRoomId(roomId);
        CoinTaskTimingManager.getInstance().addListener(this);
        CoinTaskTimingManager.getInstance().loadBoxList(new BoxListLoadCallback(this));
        FollowManager.getInstance().addFollowCallback(this);
    }

    @Override
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList coinBoxTaskList) {

    }

    @Override
    public void onLoadBoxTaskListError(int code, String message) {

    }

    @Override
    public void onBoxOpenSuccess(CoinBoxTask coinBoxTask) {
        // The dialog shows the opened box's coin value together with the seconds of the current
        // timing task, or 0 when no task is timing.
        CoinBoxTask timingTask = CoinTaskTimingManager.getInstance().getTimingTask();
        RoomBoxOpenFragment newRoomBoxOpenFragment;
        if (timingTask != null) {
            newRoomBoxOpenFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(coinBoxTask.coinValue,
                    timingTask.secsValue);
        } else {
            newRoomBoxOpenFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(coinBoxTask.coinValue, 0);
        }
        // Uses roomFragment, which init sets only for containers that implement
        // IConchHeaderFragment.
        newRoomBoxOpenFragment.show(roomFragment.getChildFragmentManager(),
                RoomBoxOpenFragment.class.getSimpleName());
    }


    @Override
    public void onClick(View v) {
        // The mode title reacts only for the room host, meaning the logged-in uid equals the host
        // uid. An open CreateConchRoomFragment is dismissed first. The mode dialog then opens with
        // this room's id, category and title. For a non-host tap on the title, none of the later
        // branches match, so nothing happens.
        if (entModeView == v && UserInfoMannage.getUid() == hostView.getHostUid()) {
            CreateConchRoomFragment settingsFragment =
                    (CreateConchRoomFragment) hostView.getChildFragmentManager()
                            .findFragmentByTag(CreateConchRoomFragment.class.getSimpleName());
            if (settingsFragment != null) {
                settingsFragment.dismissAllowingStateLoss();
            }
            ChangRoomModeFragment modeFragment =
                    ChangRoomModeFragment.newInstance(roomId, roomDetail.appCategoryId, roomDetail.title);
            modeFragment.show(hostView.getChildFragmentManager(), CreateConchRoomFragment.class.getSimpleName());
            modeFragment.addDismissListener(new ModeDialogDismissListener(this, modeFragment));
        } else if (v == avatarView || v == nicknameView) {
            getRoomFragment().showUserInfoPanel(getRoomFragment().getHostUid(), false);
        } else if (v == coinIconView || v == boxTimerView) {
            // Any exception from the router lookup or from showing the dialog is printed, and no
            // dialog appears.
            try {
                DialogFragment coinBoxFragment =
                        Router.getMainActionRouter().getFragmentAction().newCoinBoxFragment(getRoomFragment().getRoomId());
                coinBoxFragment.show(getRoomFragment().getChildFragmentManager(),
                        coinBoxFragment.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (shareCoinView == v) {
            // The share dialog is given the provider that supplies its tabs and is shown on
            // roomFragment's child manager.
            ShareToThirdFragment shareToThirdFragment = new ShareToThirdFragment();
            shareToThirdFragment.setTabFragmentProvider(new ShareTabFragmentProvider());
            shareToThirdFragment.show(roomFragment.getChildFragmentManager(),
                    ShareToThirdFragment.class.getSimpleName());
        } else if (followView == v) {
            // Follows the room host. onFollow, registered in init, hides the button when
            // FollowManager reports the change.
            FollowManager.getInstance().follow(roomDetail.getHostUid(), new FollowResultCallback(this));
        }
    }

    @Override
    public void onFollow(boolean isFollow, long userId) {
        // Only events for this room's host count. Following hides the button; unfollowing shows it
        // again.
        if (roomDetail != null && roomDetail.getHostUid() == userId) {
            ViewVisibilityUtil.setVisibility(isFollow ? View.GONE : View.VISIBLE, followView);
        }
    }

    @Override
    public void startReqOnlineCount() {

    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {

    }

    @Override
    public void updateLoveValue(long loveValue) {

    }

    @Override
    public void updatePresideUid(long presideUid) {

    }

    @Override
    public void updateGuardianRankInfo(CommonChatRoomGuardianRankMessage message) {

    }

    @Override
    public void updateWeekRankInfo(CommonChatRoomFansRankMessage message) {

    }

    @Override
    public ConchHeaderComponent.IConchHeaderFragment getRoomFragment() {
        return roomFragment;
    }


    @Override
    public void onStreamState(boolean pullOk) {
        // A green dot when the stream pulls, a red dot otherwise.
        setStatusIcon(pullOk ? R.drawable.live_common_green_dot : R.drawable.live_common_red_dot);
    }


    @Override
    public void onFollowError(int code, String msg) {

    }


    public void setRoomTitle(String title) {
        if (entModeView != null) {
            // A null title is shown as empty text.
            entModeView.setText(title == null ? "" : title);
        }
    }


    private void setStatusIcon(int res) {
        // A repeat of the current resource is a no-op; for example, calling onStreamState(true)
        // twice returns at once the second time. Otherwise the drawable comes from the weak cache
        // or from the fragment's resources. It is then cached, sized to its intrinsic bounds and
        // recorded as current. If the resources cannot supply it, the current id stays unchanged.
        if (currentStatusIconRes == res) {
            return;
        }
        if (drawableCache == null) {
            drawableCache = new SparseArray<>();
        }
        Drawable drawable = null;
        WeakReference<Drawable> ref = drawableCache.get(res);
        if (ref != null) {
            drawable = ref.get();
        }
        if (drawable == null) {

            if (entRoomFragment != null && entRoomFragment.getResources() != null) {
                drawable = entRoomFragment.getResources().getDrawable(res);
            }
            if (drawable == null) {
                return;
            }
            drawableCache.put(res, new WeakReference<>(drawable));
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        currentStatusIconRes = res;
    }

    /**
     * initView reads this layout id; subclasses can override it to inflate a different header.
     */
    protected int getLayoutId() {
        return com.ximalaya.ting.android.live.conch.R.layout.live_layout_conch_room_header_component;
    }

    public void updateFollowState(EntUserInfoModel info) {
        // The info is stored even when it is null, but a null value stops here.
        this.userInfo = info;
        if (userInfo == null) {
            return;
        }

        // The button shows only when the viewer is not the host and does not already follow. For
        // example, host uid 10, viewer 20 and not followed gives VISIBLE; a viewer of 10 gives
        // GONE. This reads roomDetail, so bindData must have set it first.
        if (roomDetail.getHostUid() != UserInfoMannage.getUid() && !userInfo.isFollowed()) {
            ViewVisibilityUtil.setVisibility(View.VISIBLE, followView);
        } else {
            ViewVisibilityUtil.setVisibility(View.GONE, followView);
        }
    }

    /**
     * Adds background updating to the room fragment contract; init keeps the container as this
     * type when it implements it.
     */
    public interface IConchHeaderFragment extends IConchRoomFragment {
        void updateRoomBackground(String bgUrl);
    }
}
