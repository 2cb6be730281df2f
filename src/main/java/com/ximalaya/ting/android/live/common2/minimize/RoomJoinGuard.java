/*
 * Decides, before a live room is joined or created, whether the first room held by
 * VirtualRoomManager is in the way. checkJoinRoom and handleRoomConflict compare that room's host
 * uid and room id with the logged-in account. They either return false so the caller goes ahead,
 * exit all rooms at once, or show a confirm dialog and return true. When they return true, the
 * caller's callback is handed, wrapped, to the dialog.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

public class RoomJoinGuard {

    public RoomJoinGuard() {
    }

    /**
     * True only when a first room exists and its host uid equals the logged-in uid.
     */
    public boolean isRoomHost() {
        VirtualRoom virtualRoom = VirtualRoomManager.getInstance().getFirstRoom();
        return virtualRoom != null && virtualRoom.getHostUid() == UserInfoMannage.getUid();
    }

    /**
     * Returns true only when the user hosts the first room and roomId differs. For example, a user
     * hosting room 100 who joins 200 gets the dialog, while joining 100 returns false with no
     * action. A non-host joining a different room has all rooms exited at once and also gets
     * false.
     */
    public boolean checkJoinRoom(final Activity activity, final long roomId, final DialogBuilder.DialogCallback callback) {
        VirtualRoom firstRoom = VirtualRoomManager.getInstance().getFirstRoom();
        if (firstRoom == null) {
            return false;
        }
        if (firstRoom.getHostUid() == UserInfoMannage.getUid()) {
            if (roomId != firstRoom.getRoomId()) {
                showJoinCreatedRoomDialog(activity, roomId, new ExitAllRoomsThenCallback(this, callback));
                return true;
            }
            return false;
        } else if (roomId != firstRoom.getRoomId()) {
            VirtualRoomManager.getInstance().exitAllRooms();
            return false;
        } else {
            return false;
        }
    }

    /**
     * In all three dialog helpers, only the OK button's callback wraps the caller's callback;
     * Cancel gets a wrapper built from the guard alone.
     */
    protected void showJoinOtherRoomDialog(Activity activity, DialogBuilder.DialogCallback callback) {
        DialogBuilder cancelDialog  = new DialogBuilder(activity);
        cancelDialog.setTitle("加入其他房间会导致你在其他房间下麦，是否加入");
        cancelDialog.setOkBtn("加入", new ForwardDialogCallback(this, callback));
        cancelDialog.setCancelBtn("取消", new NoOpDialogCallback(this));
        cancelDialog.showConfirm();
    }

    /**
     * The host of the first room gets the recreate dialog, and a room pending a switch gets the
     * join-other dialog; both cases return true. Otherwise all rooms are exited and callback runs
     * at once, so callback must be non-null in that case.
     */
    public boolean handleRoomConflict(final Activity activity, final DialogBuilder.DialogCallback callback) {
        VirtualRoom firstRoom = VirtualRoomManager.getInstance().getFirstRoom();
        if (firstRoom == null) {
            return false;
        }
        if (firstRoom.getHostUid() == UserInfoMannage.getUid()) {
            showRecreateRoomDialog(activity, new ExitAllRoomsConfirmCallback(this, callback));
            return true;
        } else if (firstRoom.isPendingRoomSwitch()) {
            showJoinOtherRoomDialog(activity, new ExitAllRoomsOkCallback(this, callback));
            return true;
        } else {
            VirtualRoomManager.getInstance().exitAllRooms();
            callback.onExecute();
            return false;
        }
    }

    protected void showRecreateRoomDialog(Activity activity, DialogBuilder.DialogCallback callback) {
        DialogBuilder cancelDialog = new DialogBuilder(activity);
        cancelDialog.setTitle("再次创建房间会导致当前房间解散，是否创建");
        cancelDialog.setOkBtn("创建", new ForwardCallback(this, callback));
        cancelDialog.setCancelBtn("取消", new NoOpCallback(this));
        cancelDialog.showConfirm();
    }

    protected void showJoinCreatedRoomDialog(Activity activity, long roomId, DialogBuilder.DialogCallback callback) {
        DialogBuilder cancelDialog  = new DialogBuilder(activity);
        cancelDialog.setTitle("加入其他房间会导致你创建的房间解散，是否加入");
        cancelDialog.setOkBtn("加入", new ForwardRoomCallback(this, callback));
        cancelDialog.setCancelBtn("取消", new NoOpRoomCallback(this));
        cancelDialog.showConfirm();
    }
}
