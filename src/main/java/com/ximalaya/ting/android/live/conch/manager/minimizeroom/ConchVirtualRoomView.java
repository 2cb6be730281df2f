/*
 * Supplies a minimized conch room with an IEntHallRoom.IView that has no screen behind it, so
 * callers that expect the full room view can still call into it. Most callbacks are empty or
 * return null, 0 or false. Only two members do real work. getManager serves a lazily built
 * EntMessageManagerImpl under the "EntMessageManager" tag. A room status message with status 1
 * exits all virtual rooms and resets the floating player.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common2.minimize.IVirtualRoom;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoomManager;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoomViewAdapter;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks.EntMessageManagerImpl;
import com.ximalaya.ting.android.live.conchugc.manager.resource.IResourceLoader;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.zego.zegoavkit2.entities.AuxDataEx;

import java.util.List;

/**
 * 空房间视图
 */
public class ConchVirtualRoomView extends VirtualRoomViewAdapter implements IEntHallRoom.IView {
    protected ConchVirtualRoom room;
    protected IEntMessageManager messageManager;

    /**
     * The room must be a ConchVirtualRoom; any other IVirtualRoom fails the cast with a
     * ClassCastException.
     */
    public ConchVirtualRoomView(IVirtualRoom room) {
        super(room);
        this.room = (ConchVirtualRoom) room;
    }

    /**
     * Built on the room's connectionManager on the first call and reused after that. It is a
     * separate instance from the room's messageManager2.
     */
    public IEntMessageManager getMessageManager() {
        if (messageManager == null) {
            messageManager = new EntMessageManagerImpl(room.connectionManager);
        }
        return messageManager;
    }

    @Override
    public IManager getManager(String tag) {
        // Only the exact tag "EntMessageManager" is served here. A null tag and every other tag
        // fall through to the adapter.
        if (tag != null && tag.equals("EntMessageManager")) {
            return getMessageManager();
        }
        return super.getManager(tag);
    }

    @Override
    public void onPublishStreamStateChanged(boolean pulishing) {

    }


    /**
     * There is no Context for this view, so callers get null.
     */
    @Override
    public Context getContext() {
        return null;
    }

    /**
     * There is no presenter or child fragment manager either, so anything that needs them gets
     * null while minimized.
     */
    @Override
    public IEntHallRoom.IPresenter getPresenter() {
        return null;
    }

    @Override
    public FragmentManager getChildFragmentManager() {
        return null;
    }

    /**
     * Room mode, mode and mic type all report 0.
     */
    @Override
    public int getRoomMode() {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    /**
     * Panels, dialogs, kick-out handling and seat operations are no-ops, since nothing is
     * displayed.
     */
    @Override
    public void showGuestWaitingPanel() {

    }

    @Override
    public void showRadioWaitingPanel(Boolean auto) {

    }

    @Override
    public void onCurrentUserStreamTypeChanged(int streamType) {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void showUserInfoPanel(long uid, boolean isGuest) {

    }

    @Override
    public void showNoContent() {

    }

    @Override
    public void showRequestPullStreamUrlFailedDialog() {

    }

    @Override
    public void showPublishFailedDialog() {

    }

    @Override
    public void exitRoomByKickOut() {

    }

    @Override
    public void showSeatOperatePanel(EntSeatInfo entSeatInfo, int seatMode) {

    }

    @Override
    public void attachSeatPanelView(View panelContentView) {

    }

    /**
     * Wait-list changes, mic type changes and room mode changes are ignored.
     */
    @Override
    public void onMicWaitDataChanged(List<CommonEntMicUser> waitUserList) {

    }

    @Override
    public int getMicType() {
        return 0;
    }

    @Override
    public void onCurrentEntRoomMicType(int micType) {

    }

    @Override
    public void reqWaitUserListIfPreside() {

    }

    @Override
    public void onCurrentEntRoomMode(int mode) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onRetryClick() {

    }

    @Override
    public void updateCollectItemState(boolean isCollect) {

    }

    /**
     * Role type 0 and the false answers from the on-mic, preside and guest checks below are fixed
     * values. They do not consult the room's state.
     */
    @Override
    public int getCurrentUserRoleType() {
        return 0;
    }

    @Override
    public void onCurrentLoginUserInfo(EntUserInfoModel entUserInfoModel) {

    }

    @Override
    public void updateRedPacketList(RedPacketListModel model) {

    }

    @Override
    public void updatePresideUid(long presideUid) {

    }

    @Override
    public void onPresideUserInfo(EntUserInfoModel entUserInfoModel, boolean autoOpen) {

    }

    /**
     * Mic status syncs, stream SDK info and pull-stream URLs that reach the view are ignored.
     */
    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message) {

    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo info) {

    }

    @Override
    public void onPullStreamUrl(long uid, String url) {

    }

    /**
     * Runs the adapter's handling first. Status 1 means the room closed: it shows a debug toast,
     * exits every virtual room and resets the floating player. Other statuses and null messages do
     * nothing more.
     */
    @Override
    public void onReceiveRoomStatusChangeMessage(CommonChatRoomStatusChangeMessage message) {
        super.onReceiveRoomStatusChangeMessage(message);
        if (message != null && message.status == 1) {
            CustomToast.showDebugFailToast("房间已关闭");
            VirtualRoomManager.getInstance().exitAllRooms();
            FloatingServiceManager.getInstance().resetPlayer();
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message) {

    }

    @Override
    public void atNickName(String nickName) {

    }

    @Override
    public boolean isCurrentOwnerOrPreside() {
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return false;
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return false;
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        return false;
    }

    /**
     * Returns false without calling exitCallback, so no exit action is taken from here.
     */
    @Override
    public boolean checkMicOnline(IEntRoomExitComponent.IActionCallback exitCallback) {
        return false;
    }

    @Override
    public void showWaitingPanel(int from) {

    }

    @Override
    public void showExitDialog() {

    }

    @Override
    public void onStreamState(boolean success) {

    }

    @Override
    public void showGuardGroupDialog() {

    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {

    }

    /**
     * Gift sending and private chat requests do nothing in the minimized view.
     */
    @Override
    public void sendUserGift(long targetUid) {

    }

    @Override
    public void showPrivateChatView(long privateUid, String privateName) {

    }

    @Override
    public boolean isChatListComponentLastItemVisible() {
        return false;
    }

    @Override
    public boolean canUpdateMyUi() {
        return false;
    }

    /**
     * The room uid and the preside uid report 0, and the preside name reports null.
     */
    @Override
    public long getRoomUid() {
        return 0;
    }

    @Override
    public String getRoomCurrentPresideName() {
        return null;
    }

    @Override
    public long getRoomCurrentPresideUid() {
        return 0;
    }

    @Override
    public void showClickExitDialog(String exitMsg) {

    }

    /**
     * No aux data is supplied; the callback returns null for any dataLen.
     */
    @Override
    public AuxDataEx onAuxDataCallback(int dataLen) {
        return null;
    }

    /**
     * No resource loader is available, so callers receive null.
     */
    @Override
    public IResourceLoader getResourceLoader() {
        return null;
    }

    @Override
    public void hideNormalEnterRoomView() {

    }

    @Override
    public void onNormalEnterRoomViewVisibilityChanged(boolean isShow) {

    }

    /**
     * Reports that this view does not play the room stream and is not in radio mode.
     */
    @Override
    public boolean isPlayThisRoomStream() {
        return false;
    }

    @Override
    public boolean isRadioMode() {
        return false;
    }

    /**
     * Network errors are not shown.
     */
    @Override
    public void showNetError() {

    }
}
