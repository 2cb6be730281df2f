/*
 * Routes taps on PGC panel seats and gives the presider a popup for pulling a user onto a seat or
 * locking and unlocking it. onSeatClick first closes any open popup. It then tries, in this order,
 * role assignment, the user card for an occupied seat, and the presider popup. Choices made in the
 * popup come back through onSeatActionPopItemClick. That method either asks the component for the
 * mic request dialog or sends a lock request through the room's EntMessageManager. The popupMenu
 * field carries state from one tap to the next.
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
import com.ximalaya.ting.android.live.conch.components.ConchPGCSeatPanelComponent;
import com.ximalaya.ting.android.live.conch.fragment.seat.impl.LockableSeatActionPopup;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;

public class PgcSeatClickHandler extends BasePgcSeatClickHandler implements IOptionItemClickListener {

    public PgcSeatClickHandler(ConchPGCSeatPanelComponent component) {
        super(component);
    }

    @Override
    public void onSeatClick(View v, EntSeatInfo seatInfo) {
        // A tap while the popup is showing only closes it. A second tap therefore never opens a
        // new menu on top of the old one.
        if (this.popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return;
        }

        // 房主或主持人（自己不在麦上且不是主持人）点击未分配且未锁的麦位
        if (component.getRoomComponent().isCurrentOwnerOrPreside()) {
            if (!component.getRoomComponent().isCurrentLoginUserOnMic()) {
                if (!component.getRoomComponent().isCurrentLoginUserPreside()) {
                    // Taken together, the checks let only an owner reach this branch, and only
                    // when that owner is off mic and not presiding. The seat must also have no
                    // seat id and not be locked.
                    if (!seatInfo.hasSeatId() && !seatInfo.mIsLocked) {
                        component.handleRoleSeatClick(seatInfo);
                        return;
                    }
                }
            }
        }

        // 有人，位置不是空
        if (seatInfo.mSeatUser != null && seatInfo.mSeatUser.mUid > 0) {
            openUserCard(seatInfo.mSeatUser.mUid);
            return;
        }

        // 主持人点击空麦位，弹出操作菜单
        if (component.getRoomComponent().getRoomCurrentPresideUid() == UserInfoMannage.getUid()) {
            // Stored so the next onSeatClick can detect the popup and dismiss it. setData attaches
            // the seat so the item callback can read it back with getData.
            this.popupMenu = new LockableSeatActionPopup(component.getRoomComponent().getActivity(), seatInfo);
            popupMenu.setData(seatInfo);
            popupMenu.setItemClickListener(this);

            // Anchors on the avatar child when the seat view has one, and on the tapped view
            // otherwise.
            View anchorView = v.findViewById(R.id.live_seat_avatar);
            if (anchorView == null) {
                anchorView = v;
            }
            popupMenu.setAnchorView(anchorView).show();
        }
    }

    @Override
    public void onSeatActionPopItemClick(BaseActionWindow actionWindow, int position, ActionWindowItem item) {
        // Items are matched by their displayed text, so these strings must equal the popup's
        // labels exactly.
        if ("抱人上麦".equals(item.text)) {
            EntSeatInfo seatInfo = (EntSeatInfo) actionWindow.getData();
            component.showMicRequestDialog(seatInfo);
        } else if ("锁麦位".equals(item.text)) {
            // Lock and unlock share one path. toggleSeatLock sends the seat's current lock flag,
            // so the same request serves either label.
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
            entMessageManager.reqInviteJoin(targetUid, 0, targetName, new PgcInviteSendCallback(this));
        }
    }

    /**
     * Sends the seat number, converted by NumberUtil.intOrZero, along with the seat's current
     * mIsLocked value. A null seat, a missing room component, no network or a missing manager
     * stops it before anything is sent.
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
        entMessageManager.reqLockSeat(0, NumberUtil.intOrZero(mEntSeatInfo.mSeatNo), mEntSeatInfo.mIsLocked, new PgcLockSeatCallback(this));
    }

    /**
     * The popup most recently built by onSeatClick. It stays null until the presider first taps an
     * empty seat.
     */
    protected BaseActionWindow popupMenu;
}
