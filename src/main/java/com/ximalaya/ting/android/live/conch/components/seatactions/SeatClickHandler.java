/*
 * Routes taps on non-PGC panel seats. An occupied seat, or any tap by someone other than the room
 * host, opens a user card. When the host taps an empty seat, a popup offers to pull a user onto
 * the seat or to lock and unlock it. Popup choices come back through onSeatActionPopItemClick.
 * That method asks the component for a mic request or sends a lock request through the room's
 * EntMessageManager. The popupMenu field carries state from one tap to the next, so a second tap
 * only closes the popup.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import android.view.View;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.common.popupwindow.BaseActionWindow;
import com.ximalaya.ting.android.host.common.popupwindow.IOptionItemClickListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;
import com.ximalaya.ting.android.live.conch.fragment.seat.impl.LockableSeatActionPopup;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;

public class SeatClickHandler extends BaseSeatClickHandler implements IOptionItemClickListener {

    public SeatClickHandler(ConchSeatPanelComponent component) {
        super(component);
    }

    @Override
    public void onSeatClick(View v, EntSeatInfo seatInfo) {
        // Closing an open popup consumes the tap, so two menus are never shown at once.
        if (this.popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return;
        }

        // 麦上有人或当前用户不是房主时，打开用户资料卡
        if (seatInfo.mSeatUser != null && seatInfo.mSeatUser.mUid > 0
                || component.getRoomComponent().getHostUid() != UserInfoMannage.getUid()) {
            openUserCard(seatInfo.mUid);
            return;
        }
        // Stored so the next onSeatClick can dismiss the popup. setData lets the item callback
        // recover the seat through getData.
        this.popupMenu = new LockableSeatActionPopup(component.getRoomComponent().getActivity(), seatInfo);
        popupMenu.setData(seatInfo);
        popupMenu.setItemClickListener(this);

        // Anchors on the avatar child when it exists, and on the tapped view otherwise.
        View anchorView = v.findViewById(R.id.live_seat_avatar);
        if (anchorView == null) {
            anchorView = v;
        }
        popupMenu.setAnchorView(anchorView).show();
    }

    @Override
    public void onSeatActionPopItemClick(BaseActionWindow actionWindow, int position, ActionWindowItem item) {
        // Items are matched by their displayed text, so these strings must equal the popup's
        // labels exactly.
        if ("抱人上麦".equals(item.text)) {
            EntSeatInfo seatInfo = (EntSeatInfo) actionWindow.getData();
            component.showMicRequest(seatInfo);
        } else if ("锁麦位".equals(item.text)) {
            // Lock and unlock share toggleSeatLock, which sends the seat's current lock flag.
            toggleSeatLock((EntSeatInfo) actionWindow.getData());
        } else if ("解麦位".equals(item.text)) {
            toggleSeatLock((EntSeatInfo) actionWindow.getData());
        }
    }

    /**
     * 邀请上麦
     */
    public void inviteToSeat(long targetUid, String targetName, int position) {
        if (component.getRoomComponent() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(component.getRoomComponent().getActivity())) {
            CustomToast.showFailToast(com.ximalaya.ting.android.live.conchugc.R.string.host_network_error);
            return;
        }
        IEntMessageManager entMessageManager = (IEntMessageManager) component.getRoomComponent().getManager("EntMessageManager");
        if (entMessageManager == null) {
            return;
        }
        if (targetUid > 0 && !TextUtils.isEmpty(targetName)) {
            entMessageManager.reqInviteJoin(targetUid, 0, targetName, new InviteSendCallback(this));
        }
    }

    /**
     * Sends the seat number, converted by NumberUtil.intOrZero, along with the current mIsLocked
     * value. A null seat, a missing component, no network or a missing manager stops it before
     * sending.
     */
    protected void toggleSeatLock(EntSeatInfo mEntSeatInfo) {
        if (mEntSeatInfo == null) {
            return;
        }
        if (component.getRoomComponent() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(component.getRoomComponent().getActivity())) {
            CustomToast.showFailToast(com.ximalaya.ting.android.live.conchugc.R.string.host_network_error);
            return;
        }
        IEntMessageManager entMessageManager = (IEntMessageManager) component.getRoomComponent().getManager("EntMessageManager");
        if (entMessageManager == null) {
            return;
        }
        entMessageManager.reqLockSeat(0, NumberUtil.intOrZero(mEntSeatInfo.mSeatNo), mEntSeatInfo.mIsLocked, new LockSeatCallback(this));
    }

    /**
     * The last popup built by onSeatClick. It stays null until the host first taps an empty seat.
     */
    protected BaseActionWindow popupMenu;


}
