/*
 * Holds the gift panel for an entertainment hall room: it builds a lazily created gift dialog and
 * keeps the list of people who can receive a gift. Receiver items are rebuilt from each
 * online-user notification and pushed into the dialog if it exists. Showing the panel selects
 * which receiver is preselected. A long click on a gift can swap the dialog for a full screen web
 * page. The room view is reached through a weak reference that is set in init and read by the
 * helper listeners through getRoomView.
 */
package com.ximalaya.ting.android.live.hall.components.impl;


import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.components.impl.GiftLongClickListener;
import com.ximalaya.ting.android.live.conchugc.components.impl.IEntGiftPanelOwner;
import com.ximalaya.ting.android.live.conchugc.components.impl.UserInfoClickListener;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.dialog.web.PenguinFullScreenWebViewDialogFragment;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.hall.components.IEntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.view.gift.GiftReceiverItem;
import com.ximalaya.ting.android.live.hall.view.gift.HallGiftDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntGiftPanelComponent extends BaseMvpComponent
        implements IEntGiftPanelComponent.IView, IEntGiftPanelOwner {

    /**
     * Created on the first show and reused afterwards; it is set back to null on destroy so that a
     * later show builds a fresh one.
     */
    protected HallGiftDialog giftDialog;
    /**
     * The same list instance is cleared and refilled on each notification, and then handed to the
     * dialog.
     */
    private List<GiftReceiverItem> receiverItems = new ArrayList<>();
    private Activity activity;

    /**
     * A weak reference, so this component does not keep the room alive; every reader must allow
     * for get() returning null.
     */
    WeakReference<IEntHallRoom.IView> roomRef;

    IDismissCallback dismissCallback;

    @Override
    public void init(IComponentContainer componentContainer) {
        // If the container is not a hall room view, roomRef and activity stay null, and
        // showGiftPanel then returns without doing anything.
        if (componentContainer instanceof IEntHallRoom.IView) {
            roomRef = new WeakReference<>((IEntHallRoom.IView) componentContainer);
            activity = ((IEntHallRoom.IView) componentContainer).getActivity();
        }
    }

    @Override
    public boolean isGiftPanelShowing() {
        return giftDialog != null && giftDialog.isShowing();
    }

    @Override
    public void onLifeCycleDestroy() {
        // The dialog is dismissed before it is destroyed.
        super.onLifeCycleDestroy();
        if (giftDialog != null) {
            giftDialog.dismiss();
            giftDialog.destroy();
            giftDialog = null;
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp notifyMessage) {
        // The receiver list is rebuilt even if no dialog exists yet, so the first show already has
        // current receivers.
        refreshReceivers(notifyMessage);
        if (giftDialog != null) {
            giftDialog.setOnMicUsers(receiverItems);
        }
    }

    @Override
    public void setDismissCallback(IDismissCallback call) {
        this.dismissCallback = call;
    }

    @Override
    public void show(long anchorId, long avatarRoomId) {
        showGiftPanel(anchorId, avatarRoomId, 0);
    }

    /**
     * Room mode 2 switches the guest label to another fixed string.
     */
    private String getGuestIdentityLabel() {
        if (isSpecialRoomMode()) {
            return "\u9ec4\u91d1";
        }
        return "\u5609\u5bbe";
    }

    @Override
    public void show(long coHostUid, long avatarRoomId, long targetUid) {
        showGiftPanel(coHostUid, avatarRoomId, targetUid);
    }

    private void showGiftPanel(long coHostUid, long avatarRoomId, long targetUid) {
        // Invalid ids, or an init that never received a room view, cancel the show.
        if (coHostUid <= 0 || avatarRoomId <= 0 || activity == null) {
            return;
        }

        boolean isFirstShow = false;
        if (giftDialog == null) {
            createGiftDialog(coHostUid, avatarRoomId);
            isFirstShow = true;
        }
        // Preselection order: an explicit target first, then the first receiver on the first show
        // only, then no preselection. For example, with targetUid 0, a first show and a host of
        // uid 5 first in the list, uid 5 is preselected.
        if (targetUid > 0) {
            giftDialog.setOnMicUsers(receiverItems, targetUid);
        }
        // on first show, preselect the first receiver
        else if (isFirstShow && receiverItems.size() > 0) {
            GiftReceiverItem item = receiverItems.get(0);
            giftDialog.setOnMicUsers(receiverItems, item.uid);
        }
        else {
            giftDialog.setOnMicUsers(receiverItems);
        }
        giftDialog.show();
    }

    protected void createGiftDialog(long coHostUid, long avatarRoomId) {
        IEntHallRoom.IView iView = roomRef != null ? roomRef.get() : null;
        // The fragment is passed only when the room view is a Fragment; otherwise null is passed.
        Fragment fragment = iView instanceof Fragment ? (Fragment) iView : null;
        giftDialog = (HallGiftDialog) new HallGiftDialog.SendBuilder(activity, coHostUid, avatarRoomId)
                .setOnShowUserInfo(new UserInfoClickListener(this))
                .setCallback(new GiftPanelCallback(this))
                .setOnGiftLongClickListener(new GiftLongClickListener(this))
                .setFragment(fragment)
                .build();
        giftDialog.setOnDismissListener(new GiftDialogDismissListener(this));
    }

    private void openInteractionDialog(BaseItem giftItem) {
        // Needs the live room and its child fragment manager to host the web dialog.
        if (roomRef == null || roomRef.get() == null || roomRef.get().getChildFragmentManager() == null) {
            return;
        }

        // Users who are not logged in are sent to login and no page opens.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(activity);
            return;
        }
        // gift type 7 opens its interaction page in a full screen web dialog
        if (giftItem instanceof GiftInfoCombine.GiftInfo && ((GiftInfoCombine.GiftInfo) giftItem).giftType == 7) {
            String interactionLink = ((GiftInfoCombine.GiftInfo) giftItem).interactionLink;
            if (TextUtils.isEmpty(interactionLink)) {
                return;
            }
            // The gift dialog is dismissed first so the web page is not shown under it.
            if (null != giftDialog) {
                giftDialog.dismiss();
            }
            FragmentManager fm = roomRef.get().getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            PenguinFullScreenWebViewDialogFragment dialogFragment =
                    (PenguinFullScreenWebViewDialogFragment) fm.findFragmentByTag("PenguinFullScreenWebViewDialogFragment");
            // Any earlier page with the same tag is removed in the same transaction that shows the
            // new one, so only one stays attached.
            if (dialogFragment != null) {
                ft.remove(dialogFragment);
            }
            PenguinFullScreenWebViewDialogFragment interactionFragment = PenguinFullScreenWebViewDialogFragment.newInstance(interactionLink, roomRef.get().getRoomUid(),
                    giftItem, 3);
            interactionFragment.setGiftItem(giftItem);
            interactionFragment.setDismissListener(new InteractionDismissListener(this));
            interactionFragment.show(ft, "PenguinFullScreenWebViewDialogFragment");

        }
    }

    /**
     * Clearing first means a null notification leaves the list empty. Order of the result: the
     * host, then only the first guest, then every online mic user, and any entry that fails
     * buildReceiverItem is skipped.
     */
    private void refreshReceivers(CommonEntOnlineUserRsp data) {
        receiverItems.clear();

        if (data == null) {
            return;
        }
        CommonEntMicUser usePresideData = data.mPreside;
        if (usePresideData != null && usePresideData.mUid > 0) {
            GiftReceiverItem hostItem = buildReceiverItem(usePresideData, "type_preside", "\u4e3b\u6301");
            if (hostItem != null) {
                receiverItems.add(hostItem);
            }
        }

        if (!ToolUtil.isEmptyCollects(data.mGuestList)) {
            String identity = getGuestIdentityLabel();
            GiftReceiverItem guestItem = buildReceiverItem(data.mGuestList.get(0), "type_guest", identity);
            if (guestItem != null) {
                receiverItems.add(guestItem);
            }
        }

        if (!ToolUtil.isEmptyCollects(data.mOnlineUserList)) {
            for (CommonEntMicUser item : data.mOnlineUserList) {
                String micText = getMicLabel(item);
                GiftReceiverItem micItem = buildReceiverItem(item, "type_mic", micText);
                if (micItem != null) {
                    receiverItems.add(micItem);
                }
            }
        }
    }

    /**
     * In room mode 2, mic number 1 gets a fixed label; any other mic gets its number followed by a
     * fixed suffix, so mic 3 becomes "3" plus that suffix.
     */
    private String getMicLabel(CommonEntMicUser item) {
        if (isSpecialRoomMode() && item.mMicNo == 1) {
            return "\u9752\u94dc";
        }
        return String.format(Locale.CHINA, "%d\u9ea6", item.mMicNo);
    }

    private boolean isSpecialRoomMode() {
        // Returns false when the room has been released.
        return roomRef != null && roomRef.get() != null && roomRef.get().getRoomMode() == 2;
    }

    /**
     * Returns null for a missing user, a uid of 0 or less, or an empty label; callers skip null
     * results. The avatar is looked up in the avatar cache by uid.
     */
    private GiftReceiverItem buildReceiverItem(CommonEntMicUser item, String identityType, String identity) {
        if (item == null || item.mUid <= 0 || TextUtils.isEmpty(identity)) {
            return null;
        }
        GiftReceiverItem receiverItem = new GiftReceiverItem();
        receiverItem.uid = item.mUid;
        receiverItem.nickname = item.mNickname;
        receiverItem.identityType = identityType;
        receiverItem.identity = identity;
        receiverItem.avatar = ChatUserAvatarCache.self().getAvatarUrl(receiverItem.uid);
        return receiverItem;
    }

    @Override
    public IBasePresenter getPresenter() {
        // No presenter is used; the component drives the dialog directly.
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {
    }

    public interface IDismissCallback {
        void onDismiss();
    }

    @Override
    public void onGiftLongClick(BaseItem data) {
        openInteractionDialog(data);
    }

    @Override
    public IEntHallRoom.IView getRoomView() {
        return roomRef != null ? roomRef.get() : null;
    }
}
