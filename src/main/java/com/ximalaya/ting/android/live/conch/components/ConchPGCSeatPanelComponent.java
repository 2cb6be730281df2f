/*
 * Seat panel for a PGC conch room that sits between the seat view container and the room fragment.
 * bindSeatClickListener puts this component in front of the container's own listener. Plain seat
 * clicks go to a host or guest click handler chosen on each click, and occupied preside seats
 * report their user to the fragment. Other clicks fall back to the saved listener. It also toggles
 * the online-user and mic-request dialogs, and the mic-request dialog's selection can lead to an
 * invite to the chosen seat.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.DialogInterface;
import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.conch.components.seatactions.BasePgcSeatClickHandler;
import com.ximalaya.ting.android.live.conch.components.seatactions.PgcSeatClickHandler;
import com.ximalaya.ting.android.live.conch.components.seatactions.PgcSimpleSeatClickHandler;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineListFragmentForMicRequest;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;
import com.ximalaya.ting.android.live.conchugc.components.impl.seat.PGCEntSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.view.seat.PGCSeatViewContainer;

public class ConchPGCSeatPanelComponent extends PGCEntSeatPanelComponent implements PGCSeatViewContainer.IOnSeatViewContainerClickListener, IConchRoomComponent<ConchPGCSeatPanelComponent.IConchSeatFragment> {

    /**
     * Room container cast in init; stays null when the container does not implement
     * IConchSeatFragment.
     */
    protected IConchSeatFragment seatFragment;

    /**
     * Contract the hosting room fragment implements; onSeatUserClick is how seat user clicks reach
     * it.
     */
    public interface IConchSeatFragment extends IConchRoomFragment {
        void onSeatUserClick(long mUid);
        void bottomClickMicNormal(EntSeatInfo seat);
    }

    /**
     * Parent container's listener, saved in bindSeatClickListener. It is null until then, so seat
     * callbacks must not arrive before binding.
     */
    protected PGCSeatViewContainer.IOnSeatViewContainerClickListener defaultSeatClickListener;
    /**
     * Handler last picked by init or resolveClickHandler; both role handlers are built once in
     * init and reused.
     */
    protected BasePgcSeatClickHandler currentClickHandler;
    private BasePgcSeatClickHandler guestClickHandler;
    private BasePgcSeatClickHandler hostClickHandler;

    /**
     * The room-info setup and attach steps are skipped when roomView is null, which leaves the
     * container unattached.
     */
    @Override
    protected void initViews() {
        seatContainer = new PGCSeatContainer(getContext());
        if (roomView != null) {
            seatContainer.setRoomInfo(roomView.getHostUid(), roomView.getRoomMode());
            roomView.attachSeatPanelView(seatContainer);
        }
    }
    /**
     * Re-evaluated on every seat click, so a user who becomes owner or preside after init gets the
     * host handler; roomView must be set before any click arrives.
     */
    public BasePgcSeatClickHandler resolveClickHandler() {
        if (roomView.isCurrentOwnerOrPreside()) {
            currentClickHandler = hostClickHandler;
        } else {
            currentClickHandler = guestClickHandler;
        }
        return currentClickHandler;
    }

    /**
     * A preside uid of zero or below is read as no preside being seated.
     */
    public boolean isNoPreside() {
        return getCurrentPresideUid() <= 0;
    }

    /**
     * Acts as a toggle: if the list dialog is already showing under its class-name tag, it is
     * dismissed and no new one opens.
     */
    public void showUserListDialog() {
        OnlineUserListFragment dialogFragment = (OnlineUserListFragment) getRoomComponent().getChildFragmentManager()
                .findFragmentByTag(OnlineUserListFragment.class.getSimpleName());
        if (dialogFragment != null && dialogFragment.isShowing()) {
            dialogFragment.dismissAllowingStateLoss();
            return;
        }

        dialogFragment =
                OnlineUserListFragment.newInstance(getRoomComponent().getRoomId(), getRoomComponent().getHostUid());
        dialogFragment.setOnAvatarClickListener(new AvatarClickListener(this));
        
        dialogFragment.show(
                getRoomComponent().getChildFragmentManager(),
                OnlineUserListFragment.class.getSimpleName());
        dialogFragment.addDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    public void autoStartPresideMic() {
        seatContainer.presideAutoStartMic();
    }

    /**
     * Both click handlers are built here and receive this component. The first choice compares the
     * room host uid with the logged-in uid; resolveClickHandler later replaces it with the
     * owner-or-preside test.
     */
    @Override
    public void init(IComponentContainer container, View view, long hostUid, long roomId) {
        super.init(container, view, hostUid, roomId);
        if (container instanceof IConchSeatFragment) {
            seatFragment = (IConchSeatFragment) container;
        }
        hostClickHandler = new PgcSeatClickHandler(this);
        guestClickHandler = new PgcSimpleSeatClickHandler(this);

        if (getRoomComponent().getHostUid() == UserInfoMannage.getUid()) {
            currentClickHandler = hostClickHandler;
        } else {
            currentClickHandler = guestClickHandler;
        }
    }

    @Override
    public void onClickGuestSeatView(View view, EntSeatInfo seat) {
        defaultSeatClickListener.onClickGuestSeatView(view, seat);
    }

    /**
     * An occupied preside seat reports its uid to the room fragment and skips the default
     * behaviour; an empty or null seat falls back to the container's listener.
     */
    @Override
    public void onClickPresideSeatView(View view, EntSeatInfo seat) {
        if (seat != null && seat.mSeatUser != null) {
            seatFragment.onSeatUserClick(seat.mUid);
            return;
        }
        defaultSeatClickListener.onClickPresideSeatView(view, seat);
    }

    /**
     * Plain seat clicks never reach the default listener; they go to whichever role handler
     * resolveClickHandler picks at the moment of the click.
     */
    @Override
    public void onClickSeatView(View view, EntSeatInfo seat) {
        resolveClickHandler().onSeatClick(view, seat);

    }

    @Override
    public void onLongClickGuestSeatView(View view, EntSeatInfo seat) {
        defaultSeatClickListener.onLongClickGuestSeatView(view, seat);
    }

    @Override
    public void onLongClickPresideSeatView(View view, EntSeatInfo seat) {
        defaultSeatClickListener.onLongClickPresideSeatView(view, seat);
    }

    @Override
    public void onLongClickSeatView(View view, EntSeatInfo seat) {
        defaultSeatClickListener.onLongClickSeatView(view, seat);
    }

    /**
     * Order matters: the listener installed by super is saved before this component replaces it,
     * so the delegating callbacks have the container's earlier listener to fall back on.
     */
    @Override
    protected void bindSeatClickListener() {
        super.bindSeatClickListener();
        defaultSeatClickListener = seatContainer.getOnSeatViewContainerClickListener();
        seatContainer.setOnSeatViewContainerClickListener(this);
    }

    /**
     * Toggles like showUserListDialog; seat must be non-null because its seat number is read when
     * the new dialog is built.
     */
    public void showMicRequestDialog(final EntSeatInfo seat) {
        OnlineListFragmentForMicRequest dialogFragment = (OnlineListFragmentForMicRequest) (getRoomComponent().getChildFragmentManager())
                .findFragmentByTag(OnlineListFragmentForMicRequest.class.getSimpleName());
        if (dialogFragment != null && dialogFragment.isShowing()) {
            dialogFragment.dismissAllowingStateLoss();
            return;
        }
        final OnlineListFragmentForMicRequest micRequestFragment =
                OnlineListFragmentForMicRequest.newInstance(getRoomComponent().getRoomId(), getRoomComponent().getHostUid(), seat.mSeatNo);
        micRequestFragment.show(
                getRoomComponent().getChildFragmentManager(),
                OnlineListFragmentForMicRequest.class.getSimpleName());

        // When the dialog closes, the selected user, if any, is handled against the seat captured
        // here; closing with no selection does nothing.
        micRequestFragment.addDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConchRoomOnlineUser user = micRequestFragment.getSelectedUser();
                if (user != null) {
                    handleUserClickWithSeat(user, seat);
                }
            }
        });
    }

    @Override
    public IConchSeatFragment getRoomFragment() {
        return seatFragment;
    }

    public void notifySeatUserClick(long mUid) {
        seatFragment.onSeatUserClick(mUid);
    }

    /**
     * Invites only when the resolved handler is a PgcSeatClickHandler, as the host handler built
     * in init is; otherwise the call does nothing.
     */
    public void inviteUserToMic(long uid, String nickname, int seatNo) {
        BasePgcSeatClickHandler handler = resolveClickHandler();
        if (handler instanceof PgcSeatClickHandler) {
            ((PgcSeatClickHandler) handler).inviteToSeat(uid, nickname, seatNo);
        }
    }

    /**
     * Invites only when the current user is seated and the picked user is someone else who is not
     * yet seated. Example: the current user is seated and picks unseated uid 42 with seat number
     * 3, which leads to inviteUserToMic(42, nickname, 3).
     */
    protected void handleUserClickWithSeat(ConchRoomOnlineUser onlineUser, EntSeatInfo seat) {
        if (SeatDataManager.getInstance().isCurrentUserOnSeat()) {
            if (onlineUser.uid != UserInfoMannage.getUid()) {
                if (!SeatDataManager.getInstance().isUserOnSeat(onlineUser.uid)) {
                    inviteUserToMic(onlineUser.uid, onlineUser.nickname, seat.mSeatNo);
                }
            }
        } else {
            if (onlineUser.uid == UserInfoMannage.getUid()) {
                SeatDataManager.getInstance().isUserOnSeat(onlineUser.uid);
            }
        }

    }

    /**
     * Same checks as handleUserClickWithSeat, but with no seat known the invite passes seat number
     * 0.
     */
    protected void handleUserClick(ConchRoomOnlineUser onlineUser) {
        if (SeatDataManager.getInstance().isCurrentUserOnSeat()) {
            if (onlineUser.uid != UserInfoMannage.getUid()) {
                if (!SeatDataManager.getInstance().isUserOnSeat(onlineUser.uid)) {
                    inviteUserToMic(onlineUser.uid, onlineUser.nickname, 0);
                }
            }
        } else {
            if (onlineUser.uid == UserInfoMannage.getUid()) {
                SeatDataManager.getInstance().isUserOnSeat(onlineUser.uid);
            }
        }

    }
}
