/*
 * Manages the hall room's gift dialog. init stores a soft reference to the room view and its
 * activity, the first show or sendGiftToUser builds a ConchHallGiftDialog, and that dialog is
 * reused until onLifeCycleDestroy dismisses and destroys it. Online-user notifications rebuild the
 * receiver list (presider, first guest, then mic users), and the show paths pass that list to the
 * dialog. sendGiftToUser passes a one-person list instead. The listeners and adapters built in
 * createGiftDialog hold this component and reach back into roomRef, giftDialog and
 * openInteractionWebPanel, and each dialog or fragment show is wrapped with a join point so
 * PluginAgent hears of it afterwards.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.dialog.web.PenguinFullScreenWebViewDialogFragment;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.conchugc.components.IEntGiftPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog;
import com.ximalaya.ting.android.live.conchugc.view.gift.GiftReceiverItem;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 礼物面板组件实现
 */
public class EntGiftPanelComponent extends MvpBaseView implements IEntGiftPanelComponent.IView,
        IEntGiftPanelOwner {

    public EntGiftPanelComponent() {
    }

    private String resolveGuestIdentity() {
        // This is the label for the single guest slot in refreshReceiverItems, chosen by
        // isGoldRoomMode.
        return isGoldRoomMode() ? "黄金" : "嘉宾";
    }

    @Override
    public void init(IComponentContainer container) {
        // Any other container type leaves roomRef and activity null, and a null activity makes
        // every show path return early.
        if (container instanceof IEntHallRoom.IView) {
            IEntHallRoom.IView iEntHallRoomView = (IEntHallRoom.IView) container;
            // Because this is a SoftReference, get() can return null once the room view is
            // collected, so readers such as isGoldRoomMode and getRoomView check both the
            // reference and get().
            roomRef = new SoftReference<>(iEntHallRoomView);
            activity = iEntHallRoomView.getActivity();
        }
    }

    @Override
    public boolean isGiftPanelShowing() {
        return giftDialog != null && giftDialog.isShowing();
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // The dialog is dismissed before it is destroyed, and the field is then nulled so a later
        // show builds a fresh dialog.
        if (giftDialog != null) {
            giftDialog.dismiss();
            giftDialog.destroy();
            giftDialog = null;
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp onlineUserListResults) {
        // The list is rebuilt even with no dialog yet, so a dialog created later starts from the
        // latest receivers.
        refreshReceiverItems(onlineUserListResults);
        if (giftDialog != null) {
            giftDialog.setOnMicUsers(receiverItems);
        }
    }

    /**
     * 送礼物给主标的人
     */
    @Override
    public void sendGiftToUser(long roomId, long uid, long receiverUid, String nickName) {
        // Non-positive room or user ids, or a missing activity, make the call return silently.
        if (roomId <= 0 || uid <= 0 || activity == null) {
            return;
        }
        if (giftDialog == null) {
            createGiftDialog(roomId, uid);
        }

        // A separate one-item list is built, so the dialog offers only this receiver while
        // receiverItems stays untouched until the next online-user notification.
        List<GiftReceiverItem> dialogGiftReceiverItems = new ArrayList<>();
        GiftReceiverItem userInfoModel = new GiftReceiverItem();
        userInfoModel.setSelected(true);
        userInfoModel.nickname = nickName;
        userInfoModel.uid = receiverUid;
        dialogGiftReceiverItems.add(userInfoModel);
        giftDialog.setUserInfoModel(userInfoModel);
        giftDialog.setOnMicUsers(dialogGiftReceiverItems, receiverUid);

        XmBaseDialog dialog = giftDialog;
        // This join point uses showHallGiftPoint, while showGiftDialogForUser uses
        // showHallGiftRefreshPoint.
        JoinPoint joinPoint = Factory.makeJP(showHallGiftPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            // This is in finally, so the after-show hook runs even when show throws.
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    @Override
    public void setDismissCallback(IDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void show(long roomId, long uid) {
        // With no dialog yet, uid is passed as the receiver to select; once the dialog exists, 0
        // is passed so the list-only setOnMicUsers is used. For example, show(10, 42) first gives
        // showGiftDialogForUser(10, 42, 42), and a later call gives (10, 42, 0).
        showGiftDialogForUser(roomId, uid, giftDialog != null ? 0 : uid);
    }

    // Package-level entry point for openInteractionWebPanel.
    static void accessOpenInteractionWebPanel(EntGiftPanelComponent component, BaseItem item) {
        component.openInteractionWebPanel(item);
    }

    private boolean isGoldRoomMode() {
        // A missing or collected room view gives false; otherwise the view's getRoomMode must
        // equal 3.
        return roomRef != null
                && roomRef.get() != null
                && roomRef.get().getRoomMode() == 3;
    }

    /**
     * 点谁给谁送礼物
     */
    @Override
    public void show(long roomId, long uid, long receiverUid) {
        showGiftDialogForUser(roomId, uid, receiverUid);
    }

    /**
     * 显示礼物面板
     *
     * @param receiverUid 点击的U，也就是礼物接收者
     */
    private void showGiftDialogForUser(long roomId, long uid, long receiverUid) {
        // The guard is the same as in sendGiftToUser: bad ids or no activity mean nothing is
        // shown.
        if (roomId <= 0 || uid <= 0 || activity == null) {
            return;
        }
        // isCreate records whether this call built the dialog, and that picks the receiver
        // selection below.
        boolean isCreate = false;
        if (giftDialog == null) {
            isCreate = true;
            createGiftDialog(roomId, uid);
        }
        // A receiverUid of 42 selects uid 42. With receiverUid 0 on a dialog just created with
        // items [presider 7, mic 9], the first item, 7, is selected. With receiverUid 0 on an
        // existing dialog, or with an empty list, only the list is passed.
        if (receiverUid > 0) {
            giftDialog.setOnMicUsers(receiverItems, receiverUid);
        } else {
            if (isCreate && receiverItems.size() > 0) {
                giftDialog.setOnMicUsers(receiverItems, receiverItems.get(0).uid);
            } else {
                giftDialog.setOnMicUsers(receiverItems);
            }
        }
        XmBaseDialog dialog = giftDialog;
        JoinPoint joinPoint = Factory.makeJP(showHallGiftRefreshPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    protected void createGiftDialog(long roomId, long uid) {
        // This overwrites giftDialog, so callers check that it is null first.
        IEntHallRoom.IView iEntHallRoomView = null;
        if (roomRef != null) {
            iEntHallRoomView = roomRef.get();
        }
        Fragment fragment = null;
        // The room view is passed as the dialog's fragment only when it is a Fragment; otherwise
        // the builder gets null.
        if (iEntHallRoomView instanceof Fragment) {
            fragment = (Fragment) iEntHallRoomView;
        }
        // Each listener built here holds this component and reads its current fields when it
        // fires, not the values at build time.
        giftDialog = (ConchHallGiftDialog) new ConchHallGiftDialog.SendBuilder(activity, roomId, uid)
                .setOnShowUserInfo(new UserInfoClickListener(this))
                .setCallback(new GiftSendCallback(this))
                .setOnGiftLongClickListener(new GiftLongClickListener(this))
                .setFragment(fragment)
                .build();
        giftDialog.setOnDismissListener(new GiftPanelDismissListener(this));
        // The local variable shadows the field with the SendGiftDialog type that setRepeatHitHand
        // and createRepeatHandler take.
        SendGiftDialog giftDialog = this.giftDialog;
        // The repeat handler gets a DialogShowCallback, which shows giftDialog again when a hit
        // sequence finishes.
        giftDialog.setRepeatHitHand(createRepeatHandler(giftDialog, new DialogShowCallback(this)));

    }

    private SendGiftDialog.IInteractionFragment createRepeatHandler(SendGiftDialog giftDialog, GiftHitFinishCallback tempCallback) {
        // GiftRoomAdapter gives the handler the room's UI state and child fragment manager through
        // this component's roomRef.
        return new GiftRepeatHandImpl(giftDialog, new GiftRoomAdapter(this), tempCallback);
    }

    private void openInteractionWebPanel(BaseItem selectedItem) {
        // The panel opens only if the room view and its child fragment manager exist, the user is
        // logged in (otherwise the login screen opens), the item is a GiftInfo with giftType 7,
        // and it has a non-empty interactionLink.
        if (roomRef == null || roomRef.get() == null
                || roomRef.get().getChildFragmentManager() == null) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(activity);
            return;
        }
        if (!(selectedItem instanceof GiftInfoCombine.GiftInfo)) {
            return;
        }
        GiftInfoCombine.GiftInfo giftNumber = (GiftInfoCombine.GiftInfo) selectedItem;
        if (giftNumber.giftType != 7) {
            return;
        }
        String realUrl = giftNumber.interactionLink;
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }
        if (giftDialog != null) {
            // The gift dialog is dismissed but kept, so later show calls reuse the same instance.
            giftDialog.dismiss();
        }
        FragmentManager fm = roomRef.get().getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // An earlier panel under the same tag is removed in the transaction handed to show, so the
        // new panel replaces it rather than stacking on it.
        PenguinFullScreenWebViewDialogFragment prev = (PenguinFullScreenWebViewDialogFragment) fm.findFragmentByTag("PenguinFullScreenWebViewDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        PenguinFullScreenWebViewDialogFragment dialog = PenguinFullScreenWebViewDialogFragment.newInstance2(realUrl, roomRef.get().getRoomUid(), selectedItem, 3);
        dialog.setSelectedGift(selectedItem);
        // This callback lets the web panel bring the gift panel back by posting
        // ShowGiftPanelRunnable to the main thread.
        dialog.setGiftPanelCallBack(new GiftPanelCallbackImpl(this));
        JoinPoint joinPoint = Factory.makeJP(showFragmentPoint, this, dialog, ft, "PenguinFullScreenWebViewDialogFragment");
        try {
            dialog.show(ft, "PenguinFullScreenWebViewDialogFragment");
        } finally {
            // The after-show hook runs in finally even when show throws.
            PluginAgent.aspectOf().afterDFShowT(joinPoint);
        }
    }


    /**
     * 依次加入主持位、嘉宾位、麦上用户
     */
    private void refreshReceiverItems(CommonEntOnlineUserRsp onlineUserListResults) {
        // The list is cleared first, so a null response leaves it empty.
        receiverItems.clear();
        if (onlineUserListResults == null) {
            return;
        }
        // The presider is labelled as room owner when their uid equals the room's uid, and as host
        // otherwise; a presider with a non-positive uid is skipped.
        if (onlineUserListResults.mPreside != null && onlineUserListResults.mPreside.mUid > 0) {
            GiftReceiverItem receiverItem;
            if (roomRef != null && roomRef.get() != null && onlineUserListResults.mPreside.mUid == (roomRef.get().getRoomUid())) {
                receiverItem = buildReceiverItem(onlineUserListResults.mPreside, "type_preside", "房主");
            } else {
                //主持人不是房主
                receiverItem = buildReceiverItem(onlineUserListResults.mPreside, "type_preside", "主持");
            }
            if (null != receiverItem) {
                receiverItems.add(receiverItem);
            }
        }
        // Only the first guest is added, and any further entries in mGuestList are ignored.
        if (!ToolUtil.isEmptyCollects(onlineUserListResults.mGuestList)) {
            String label = resolveGuestIdentity();
            GiftReceiverItem receiverItem = buildReceiverItem(onlineUserListResults.mGuestList.get(0), "type_guest", label);
            if (null != receiverItem) {
                receiverItems.add(receiverItem);
            }
        }
        if (!ToolUtil.isEmptyCollects(onlineUserListResults.mOnlineUserList)) {
            for (CommonEntMicUser micUserInfo : onlineUserListResults.mOnlineUserList) {
                // Mic users are appended in list order, and buildReceiverItem's null result drops
                // those with a non-positive uid.
                GiftReceiverItem receiverItem = buildReceiverItem(micUserInfo, "type_mic", getMicLabel(micUserInfo));
                if (null != receiverItem) {
                    receiverItems.add(receiverItem);
                }
            }
        }
    }

    private String getMicLabel(CommonEntMicUser micUserInfo) {
        // For example, mic 2 gives "2麦", and when isGoldRoomMode is true mic 1 gives "青铜" instead.
        if (isGoldRoomMode() && micUserInfo.mMicNo == 1) {
            return "青铜";
        }
        // Locale.CHINA is fixed, so the number is formatted the same whatever the device locale.
        return String.format(Locale.CHINA, "%d麦", micUserInfo.mMicNo);
    }

    private GiftReceiverItem buildReceiverItem(CommonEntMicUser commonChatUser, String type, String identifyTag) {
        // This returns null for a null user, a non-positive uid or an empty label, and each caller
        // skips nulls.
        if (commonChatUser == null || commonChatUser.mUid <= 0 || TextUtils.isEmpty(identifyTag)) {
            return null;
        }
        GiftReceiverItem giftReceiverItem = new GiftReceiverItem();
        giftReceiverItem.uid = commonChatUser.mUid;
        giftReceiverItem.nickname = commonChatUser.mNickname;
        giftReceiverItem.identityType = type;
        giftReceiverItem.identity = identifyTag;
        // The avatar is looked up by uid in ChatUserAvatarCache, not taken from the mic user
        // record.
        giftReceiverItem.avatar = ChatUserAvatarCache.self().getAvatarUrl(giftReceiverItem.uid);
        return giftReceiverItem;
    }

    @Override
    public IBasePresenter getPresenter() {
        // No presenter is used, and setPresenter ignores its argument.
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    private Activity activity;
    /**
     * This is package-private so GiftRoomAdapter, GiftPanelCallbackImpl and ShowGiftPanelRunnable
     * can read the room view.
     */
    SoftReference<IEntHallRoom.IView> roomRef;
    /**
     * This is rebuilt by refreshReceiverItems, and the same list object is passed to setOnMicUsers
     * on each call.
     */
    private List<GiftReceiverItem> receiverItems = new ArrayList<>();
    /**
     * This is null until the first show or sendGiftToUser, and null again after
     * onLifeCycleDestroy.
     */
    protected ConchHallGiftDialog giftDialog;
    IDismissCallback dismissCallback;

    /**
     * These join-point descriptions are filled once at class load by initJoinPoints and read each
     * time a show call is wrapped.
     */
    private static JoinPoint.StaticPart showHallGiftPoint = null;

    private static JoinPoint.StaticPart showHallGiftRefreshPoint = null;

    private static JoinPoint.StaticPart showFragmentPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EntGiftPanelComponent.java", EntGiftPanelComponent.class);
        showHallGiftPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "show", "com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog", "", "", "", "void"), 104);
        showHallGiftRefreshPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "show", "com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog", "", "", "", "void"), 157);
        showFragmentPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.common.dialog.web.PenguinFullScreenWebViewDialogFragment", "androidx.fragment.app.FragmentTransaction:java.lang.String", "transaction:tag", "", "int"), 299);
    }

    public interface IDismissCallback {
        void onDismiss();
    }

    @Override
    public void onGiftLongClick(BaseItem data) {
        // A long press on a gift goes through all the checks in openInteractionWebPanel.
        openInteractionWebPanel(data);
    }

    @Override
    public IEntHallRoom.IView getRoomView() {
        // This returns null when init never saw an IEntHallRoom.IView or the view has been
        // collected.
        return roomRef != null ? roomRef.get() : null;
    }
}
