/*
 * Runs the seat panel of a conch room by wrapping a UGCSeatContainer, which it builds in initViews
 * and attaches to the room component. After bindListeners, the container reports every seat click
 * and long click to this component. The component picks out the cases it handles itself and passes
 * the rest to the SeatContainerClickListener it installed first. Seat data setters push into the
 * container and then register a sticky observer for room click events, which can drive the mic
 * guide popup. The online user list and mic request dialogs reach seating through handleUserInvite
 * and inviteToSeat.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ximalaya.ting.android.host.event.RoomClickEvent;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.conch.components.seatactions.BaseSeatClickHandler;
import com.ximalaya.ting.android.live.conch.components.seatactions.SeatClickHandler;
import com.ximalaya.ting.android.live.conch.components.seatactions.SimpleSeatClickHandler;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineListFragmentForMicRequest;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.impl.seat.EntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.view.popup.MicGuideSeatWindow;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Serves as both the container's click listener and a conch room component that exposes its
 * hosting fragment as an IConchSeatFragment.
 */
public class ConchSeatPanelComponent extends EntSeatPanelComponent
        implements UGCSeatContainer.IOnSeatViewContainerClickListener, IConchRoomComponent<ConchSeatPanelComponent.IConchSeatFragment> {

    protected IConchSeatFragment roomFragment;
    protected UGCSeatContainer seatContainer;

    boolean observing = false;

    /**
     * Set once a room click event has been handled or has timed out, so the guide shows at most
     * once.
     */
    boolean seatEventHandled = false;

    /**
     * Observer for sticky room click events, registered against the fragment's view lifecycle by
     * observeRoomClicks.
     */
    private Observer<RoomClickEvent> seatObserver = new SeatViewUpdateObserver(this);

    /**
     * The listener that was on the container before this component replaced it; clicks this class
     * does not handle are forwarded to it.
     */
    protected UGCSeatContainer.IOnSeatViewContainerClickListener containerClickListener;

    /**
     * Chosen in init according to whether the current user is the room host.
     */
    protected BaseSeatClickHandler seatClickHandler;

    private MicGuideSeatWindow guideWindow;

    /**
     * roomFragment stays null when the container does not implement IConchSeatFragment. The
     * handler is chosen by comparing the room's host uid with the logged-in uid: the host gets
     * SeatClickHandler, everyone else gets SimpleSeatClickHandler.
     */
    @Override
    public void init(IComponentContainer container, View root, long uid, long roomId) {
        super.init(container, root, uid, roomId);
        if (container instanceof IConchSeatFragment) {
            this.roomFragment = (IConchSeatFragment) container;
        }
        if (getRoomComponent().getHostUid() == UserInfoMannage.getUid()){
            seatClickHandler = new SeatClickHandler(this);
        }else {
            seatClickHandler = new SimpleSeatClickHandler(this);
        }
    }

    @Override
    public void onClickGuestSeatView(View v, EntSeatInfo data) {
        containerClickListener.onClickGuestSeatView(v, data);
    }

    /**
     * An occupied preside seat opens the seated user through the fragment. An empty seat, or null
     * data, goes to the forwarded listener.
     */
    @Override
    public void onClickPresideSeatView(View v, EntSeatInfo data) {
        if (data != null && data.mSeatUser != null) {
            roomFragment.onSeatUserClick(data.mUid);
        } else {
            containerClickListener.onClickPresideSeatView(v, data);
        }
    }

    @Override
    public void onClickSeatView(View v, EntSeatInfo data) {
        seatClickHandler.onSeatClick(v, data);
    }

    /**
     * After the seat container and guide popup are torn down, an empty RoomClickEvent is posted on
     * the same bus key that observeRoomClicks listens to.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        if (seatContainer != null) {
            seatContainer.destroy();
        }
        dismissGuideWindow();
        LiveEventBus.get("live_key_user_room_click").post(new RoomClickEvent());
    }

    @Override
    public void onLongClickGuestSeatView(View v, EntSeatInfo data) {
        containerClickListener.onLongClickGuestSeatView(v, data);
    }

    @Override
    public void onLongClickPresideSeatView(View v, EntSeatInfo data) {
        containerClickListener.onLongClickPresideSeatView(v, data);
    }

    @Override
    public void onLongClickSeatView(View v, EntSeatInfo data) {
        containerClickListener.onLongClickSeatView(v, data);
    }

    @Override
    public void setEntMode(int entMode) {
        if (seatContainer != null) {
            seatContainer.setEntMode(entMode);
        }
    }

    @Override
    public void setGuestSeatData(EntSeatInfo data) {
        if (seatContainer != null) {
            seatContainer.setGuestSeatData(data);
        }
        observeRoomClicks();
    }

    /**
     * Reports the preside seat's user id to the room component. It reports -1 when data is null.
     */
    @Override
    public void setPresideSeatData(EntSeatInfo data) {
        if (seatContainer != null) {
            seatContainer.setPresideSeatData(data);
        }
        long officialClubId = -1;
        if (data != null) {
            officialClubId = data.getSeatUserId();
        }
        roomComponent.updatePresideUid(officialClubId);
        observeRoomClicks();
    }

    @Override
    public void setSeatData(EntSeatInfo data) {
        if (seatContainer != null) {
            seatContainer.setSeatData(data);
        }
        observeRoomClicks();
    }

    @Override
    public void setSeatDataList(List list) {
        if (seatContainer != null) {
            seatContainer.setSeatData(list);
        }
        observeRoomClicks();
    }

    /**
     * Returns null while the container has not been built by initViews.
     */
    @Override
    public EntSeatInfo getSeatData(long userId) {
        if (seatContainer != null) {
            return seatContainer.getCurSeatData(userId);
        }
        return null;
    }

    @Override
    public void setStreamRoleType(int roleType) {
        if (seatContainer != null) {
            seatContainer.setStreamRoleType(roleType);
        }
    }

    @Override
    protected void initViews() {
        seatContainer = new UGCSeatContainer(getContext());
        if (roomComponent != null) {
            roomComponent.attachSeatPanelView(seatContainer);
        }
    }

    /**
     * The order matters. SeatContainerClickListener is installed first and read back into
     * containerClickListener, and only then is this component installed in its place. If the order
     * were swapped, containerClickListener would point back at this class and the forwarding
     * methods would call themselves.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        seatContainer.setOnSeatViewContainerClickListener(new SeatContainerClickListener(this));
        containerClickListener = seatContainer.getOnSeatViewContainerClickListener();
        seatContainer.setOnSeatViewContainerClickListener(this);
    }

    void dismissGuideWindow() {
        if (guideWindow != null && guideWindow.isShowing()) {
            guideWindow.dismiss();
        }
    }

    /**
     * Called after every seat data update. Any IllegalStateException from getViewLifecycleOwner
     * only prints a stack trace, so the observer is not registered on that call.
     */
    private void observeRoomClicks() {
        if (observing) return;

        try {
            // The observer is bound to the fragment's view lifecycle.
            // Fragment.getViewLifecycleOwner throws IllegalStateException when no view exists yet,
            // and that case is only logged. roomComponent must be a Fragment or the cast fails.
            LiveEventBus.get("live_key_user_room_click", RoomClickEvent.class)
                    .observeSticky(((Fragment) roomComponent).getViewLifecycleOwner(), seatObserver);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void autoStartPresideMic() {
        seatContainer.presideAutoStartMic();
    }

    public BaseSeatClickHandler getSeatClickHandler() {
        return seatClickHandler;
    }

    @Override
    public IConchSeatFragment getRoomFragment() {
        return roomFragment;
    }

    /**
     * Works as a toggle. If a dialog with this class-name tag is already showing, it is dismissed
     * and nothing new opens. Otherwise a fresh list for the current room and host is shown under
     * that tag, so the next call can find it.
     */
    public void showOnlineUserList() {
        OnlineUserListFragment f = (OnlineUserListFragment) getRoomComponent().getChildFragmentManager().findFragmentByTag(OnlineUserListFragment.class.getSimpleName());
        if (f != null && f.isShowing()) {
            f.dismissAllowingStateLoss();
            return;
        }
        OnlineUserListFragment fragment =
                OnlineUserListFragment.newInstance(
                        getRoomComponent().getRoomId(), getRoomComponent().getHostUid());
        fragment.setOnAvatarClickListener(new SeatPanelAvatarClickListener(this));
        fragment.show(getRoomComponent().getChildFragmentManager(),
                OnlineUserListFragment.class.getSimpleName());
        fragment.addDismissListener(new SeatPanelOnlineUserDismissListener(this, fragment));
    }

    /**
     * Uses the same toggle scheme as showOnlineUserList, keyed by the mic request fragment's class
     * name. data must be non-null, because its seat number is read when the dialog is created.
     */
    public void showMicRequest(EntSeatInfo data) {
        OnlineListFragmentForMicRequest f = (OnlineListFragmentForMicRequest) getRoomComponent().getChildFragmentManager().findFragmentByTag(OnlineListFragmentForMicRequest.class.getSimpleName());
        if (f != null && f.isShowing()) {
            f.dismissAllowingStateLoss();
            return;
        }
        OnlineListFragmentForMicRequest fragment =
                OnlineListFragmentForMicRequest.newInstance(
                        getRoomComponent().getRoomId(), getRoomComponent().getHostUid(), data.mSeatNo);
        fragment.show(getRoomComponent().getChildFragmentManager(),
                OnlineListFragmentForMicRequest.class.getSimpleName());
        fragment.addDismissListener(new SeatPanelMicRequestDismissListener(this, fragment, data));
    }

    public void onSeatUserClicked(long uid) {
        roomFragment.onSeatUserClick(uid);
    }

    /**
     * Does something only for the host's SeatClickHandler. With SimpleSeatClickHandler the call
     * has no effect.
     */
    public void inviteToSeat(long uid, String name, int seatNo) {
        if (seatClickHandler instanceof SeatClickHandler) {
            ((SeatClickHandler) seatClickHandler).inviteToSeat(uid, name, seatNo);
        }
    }

    /**
     * When the current user is seated, another user who is not yet on a seat is invited to the
     * seat number in data. Example: if the current user is on a seat and user 42 is off seat, 42
     * is invited to data.mSeatNo.
     */
    protected void handleUserInvite(ConchRoomOnlineUser user, EntSeatInfo data) {
        // 自己在麦上
        if (SeatDataManager.getInstance().isCurrentUserOnSeat()) {
            long uid = UserInfoMannage.getUid();
            if (user.uid != uid && !SeatDataManager.getInstance().isUserOnSeat(user.uid)) {
                inviteToSeat(user.uid, user.nickname, data.mSeatNo);
            }
        } else { // 自己不在麦上
            if (user.uid == UserInfoMannage.getUid()) {
                SeatDataManager.getInstance().isUserOnSeat(user.uid);
            }
        }
    }

    /**
     * Follows the same rules as the overload above, but invites to seat number 0 instead of a seat
     * taken from seat data.
     */
    protected void handleUserInvite(ConchRoomOnlineUser user) {
        // 自己在麦上
        if (SeatDataManager.getInstance().isCurrentUserOnSeat()) {
            long uid = UserInfoMannage.getUid();
            if (user.uid != uid && !SeatDataManager.getInstance().isUserOnSeat(user.uid)) {
                inviteToSeat(user.uid, user.nickname, 0);
            }
        } else { // 自己不在麦上
            if (user.uid == UserInfoMannage.getUid()) {
                SeatDataManager.getInstance().isUserOnSeat(user.uid);
            }
        }
    }

    // Shows the mic guide popup centred above the given seat, kept inside the screen width
    void showGuideWindow(SeatView view) {
        guideWindow = new MicGuideSeatWindow(roomComponent.getContext());
        guideWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
        guideWindow.setOutsideTouchable(false);
        guideWindow.setFocusable(false);
        guideWindow.setTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int windowWidth = AutoSizeUtils.dp2px(rootView.getContext(), 107.0F);
        int windowHeight = AutoSizeUtils.dp2px(rootView.getContext(), 63.0F);
        int x = location[0] - (windowWidth - view.getWidth()) / 2;
        int y = location[1] - windowHeight;
        if (x < 0) {
            x = 0;
        } else if (x > ScreenUtils.getScreenWidth() - windowWidth) {
            x = ScreenUtils.getScreenWidth() - windowWidth;
        }
        guideWindow.showAtLocation(rootView, Gravity.TOP | Gravity.START, x, y);
        guideWindow.setOnClickListener(new GuideWindowClickListener(this));
    }


    /**
     * The hosting fragment contract this panel needs on top of IConchRoomFragment: handling a
     * normal mic click from the bottom bar, and opening a seated user by uid.
     */
    public interface IConchSeatFragment extends IConchRoomFragment {
        void bottomClickMicNormal(EntSeatInfo seatData);
        void onSeatUserClick(long uid);
    }


}
