/*
 * Handles leaving an entertainment hall room. It checks whether the user is publishing or waiting
 * in the mic queue, shows the matching confirm dialog, and ends mic state and streams. The stream
 * and message managers are looked up once from the room view. userStatusRsp is fed only by
 * updateUserStatus, and every status check reads that latest snapshot, so before the first update
 * the user counts as off the mic. Dialog buttons are wired to listener classes that receive this
 * component. The closing flag set by finishView lets later back presses fall through to default
 * handling.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.view.dialog.LiveCommonTwoBtnDialog;
import com.ximalaya.ting.android.live.common2.minimize.IExitRoomHandler;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

public class BaseEntRoomExitComponent implements IEntRoomExitComponent {
    protected IStreamManager streamManager;
    protected IEntHallRoom.IView view;
    protected IEntMessageManager messageManager;
    /**
     * Latest snapshot from updateUserStatus; null until the first update, which every status test
     * below treats as off the mic.
     */
    protected CommonEntUserStatusSynRsp userStatusRsp;

    protected LiveCommonTwoBtnDialog leaveDialog;
    protected LiveCommonTwoBtnDialog closeAlertDialog;

    protected DialogBuilder dialogBuilder;
    /**
     * Holds the action given to checkMicOnline while its dialog is open; destroy drops it.
     */
    protected IActionCallback callback;

    public Activity activity;

    /**
     * Set only by finishView and never cleared, so once the room starts finishing, onBackPressed
     * stops consuming back presses.
     */
    protected boolean closing;

    public BaseEntRoomExitComponent(@NonNull IEntHallRoom.IView view) {
        this.view = view;
        // The activity is captured once here, and later dialogs build their context from this
        // reference.
        this.activity = this.view.getActivity();
        // Managers are fetched by string key. A null result is tolerated because every use below
        // checks for null, but an object of another type fails here with a ClassCastException.
        streamManager = (IStreamManager) view.getManager("IStreamManager");
        messageManager = (IEntMessageManager) view.getManager("EntMessageManager");
    }

    protected void sendCheckEntPlayingBroadcast() {
        LiveLocalBroadcastManager.send("com.ximalaya.ting.android.action.CHECK_ENT_PLAYING");
    }

    protected void finishView() {
        // With no view nothing is finished and closing stays false.
        if (view != null) {
            closing = true;
            view.finish();
        }
    }

    protected FragmentManager getChildFragmentManagerOrNull() {
        return view != null ? view.getChildFragmentManager() : null;
    }

    /**
     * Returns false and runs the callback at once when the user is neither queued nor publishing.
     * Otherwise it stores the callback in the field, shows a dialog and returns true. Example: a
     * queued listener with no stream gets the leave-mic dialog and true; a publishing host gets
     * the stop-publish dialog.
     */
    @Override
    public boolean checkMicOnline(IActionCallback callback) {
        boolean inApplyMicQueue = isInMicQueue();

        boolean tagStreamStarted = streamManager != null && streamManager.isPublishStarted();

        if (!inApplyMicQueue && !tagStreamStarted) {
            if (callback != null) {
                callback.action();
            }
            return false;
        } else {
            this.callback = callback;

            if (streamManager != null && streamManager.isHost()) {
                showStopPublishDialog();
            } else {
                showLeaveMicDialog();
            }

            return true;
        }
    }

    // user status 1: waiting in the mic queue
    protected boolean isInMicQueue() {
        return userStatusRsp != null && userStatusRsp.mUserStatus == 1;
    }

    @Override
    public void destroy() {
        // Each dialog is dismissed and its field cleared, so showClickExitDialog builds a new
        // builder next time; closing is left as it was.
        if (closeAlertDialog != null) {
            closeAlertDialog.dismiss();
            closeAlertDialog = null;
        }
        if (leaveDialog != null) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
        if (dialogBuilder != null) {
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }

        if (callback != null) {
            callback = null;
        }
    }

    @Override
    public void destroyStreamManager(boolean includedPlay) {
        if (streamManager != null) {
            streamManager.destroy(includedPlay);
        }
        // The leave runnable is posted to the main thread 100 ms later whether or not a stream
        // manager exists.
        ThreadUtil.postMainDelayed(new EntRoomLeaveRunnable(this), 100L);
    }

    public void stopPublishIfStarted() {
        if (streamManager != null && streamManager.isPublishStarted()) {
            // Publishing that has not started is left alone.
            streamManager.stopPublishStream(false);
        }
    }

    protected void stopPublishAndPlayStream() {
        if (streamManager != null) {
            streamManager.stopPublishAndPlay();
        }
    }

    @Override
    public void leaveMicIfInMicWaitingQueue() {
        // Same test as isInMicQueue: only a user with status 1 sends the leave request here.
        boolean inMicQueue = userStatusRsp != null && userStatusRsp.mUserStatus == 1;
        if (inMicQueue) {
            reqLeave();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press and shows the exit alert until finishView has run; after that,
        // returning false lets back proceed.
        if (!closing) {
            showCloseAlertDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onRoomCloseMessageReceived() {
        // A room-close message finishes the view directly, with no dialog.
        finishView();
    }

    @Override
    public void reqLeave() {
        if (messageManager != null) {
            // The null callback means the request's result is not observed here.
            messageManager.reqLeave(null);
        }
    }

    @Override
    public void reqUnPreside() {
        if (messageManager != null) {
            messageManager.reqUnPreside(null);
        }
    }

    @Override
    public void showClickExitDialog(String mContent) {
        if (view == null || activity == null) {
            return;
        }

        // An empty or null text falls back to a fixed notice.
        String content = mContent;
        if (TextUtils.isEmpty(content)) {
            content = "账号在其他设备登录";
        }

        // The builder is made once and reused, so the title from the first call stays even if
        // later calls pass other text.
        if (dialogBuilder == null) {
            dialogBuilder = new DialogBuilder(activity).setTitle(content).setOkBtn("确定", new EntRoomExitDialogCallback(this)).setCancelable(false);
        }

        // Avoids showing a second warning while one is visible.
        if (dialogBuilder.isShowing()) {
            return;
        }
        dialogBuilder.showWarning();
    }

    @Override
    public void showCloseAlertDialog() {
        Context context = ContextUtils.getSafeMainActivity(activity);
        if (context == null || context.getResources() == null || view == null) {
            return;
        }

        String content = context.getResources().getString(R.string.live_close_room_alert);


        boolean playing = streamManager != null && streamManager.isPublishStarted();
        // user status 0: not on the mic and not queued
        boolean onMic = userStatusRsp != null && userStatusRsp.mUserStatus != 0;
        // Example: status 1 with no stream gives onMic true, so a non-host sees the queue-cancel
        // text. A host who is publishing gets the host text. Status 0 with no stream keeps the
        // plain close-room text and leaves isHost false.
        boolean onMicOrPlaying = playing || onMic;
        boolean isHost = false;
        if (onMicOrPlaying) {
            isHost = streamManager != null && streamManager.isHost();
            if (isHost) {
                content = context.getResources().getString(R.string.live_ent_host_close_room_alert);
            } else if (isInMicQueue()) {
                content = context.getResources().getString(R.string.live_ent_mic_wait_cancel_room_alert);
            } else {
                content = context.getResources().getString(R.string.live_ent_mic_close_room_alert);
            }
        }

        // A new dialog is built on each call and replaces the field. Both listeners get
        // onMicOrPlaying and isHost as computed above.
        closeAlertDialog  = new LiveCommonTwoBtnDialog.LiveCommonTwoBtnDialogBuilder()
                .setContext(context)
                .setFragmentManager(getChildFragmentManagerOrNull())
                .setTitle("退出房间")
                .setTitle3(content)
                .setHalfTransparent(true)
                .setPositiveButton("退出", new EntRoomExitConfirmListener(this, onMicOrPlaying, isHost))
                .setNegativeButton("最小化", new EntRoomExitMinimizeListener(this, onMicOrPlaying, isHost)).build();
        closeAlertDialog.show("close-ent-room");
    }

    @Override
    public void showLeaveMicDialog() {
        showExitDialog(false);
    }

    @Override
    public void showStopPublishDialog() {
        showExitDialog(true);
    }

    @Override
    public void updateUserStatus(CommonEntUserStatusSynRsp data) {
        this.userStatusRsp = data;
    }


    /**
     * Hosts give up presiding and others leave the mic; either way only the publish stream is
     * stopped, and only if it started.
     */
    protected void leaveMicByRole(boolean isHost) {
        if (isHost) {
            reqUnPreside();
        } else {
            reqLeave();
        }

        stopPublishIfStarted();
    }

    /**
     * isHost picks the text: hosts get the host text, and others get the queue-cancel or leave-mic
     * text according to isInMicQueue. Unlike showCloseAlertDialog it does not require a view, so
     * the fragment manager may be null.
     */
    protected void showExitDialog(boolean isHost) {
        Context context = ContextUtils.getSafeMainActivity(activity);
        if (context == null || context.getResources() == null) {
            return;
        }

        int contentStrId;
        if (isHost) {
            contentStrId = R.string.live_ent_host_close_room_alert;
        } else {
            boolean inApplyMicQueue = isInMicQueue();
            if (inApplyMicQueue) {
                contentStrId = R.string.live_ent_mic_wait_cancel_room_alert;
            } else {
                contentStrId = R.string.live_ent_mic_close_room_alert;
            }
        }

        leaveDialog = new LiveCommonTwoBtnDialog.LiveCommonTwoBtnDialogBuilder()
                .setContext(context)
                .setFragmentManager(getChildFragmentManagerOrNull())
                .setTitle("退出房间")
                .setTitle3(context.getResources().getString(contentStrId))
                .setPositiveButton("取消", new EntRoomExitEmptyListener(this))
                .setNegativeButton("确定", new EntRoomExitDelayListener(this, isHost)).build();
        leaveDialog.show("close-ent-room");
    }

    /**
     * Same role split as leaveMicByRole, but it asks the manager to stop both publishing and
     * playback without checking whether either started.
     */
    protected void leaveAndStop(boolean isHost) {
        if (isHost) {
            reqUnPreside();
            stopPublishAndPlayStream();
        } else {
            reqLeave();
            stopPublishAndPlayStream();
        }
    }

    /**
     * Hands the minimize over to the room view when it can keep the room running minimized.
     */
    protected void minimizeRoom() {
        // Views that are not an IExitRoomHandler ignore the request.
        if (view instanceof IExitRoomHandler) {
            ((IExitRoomHandler) view).onMinimizeRoomRequest();
        }
    }

    protected void trackExitClick(String id) {
        // With no view the event is still sent, with room id -1.
        long roomId = view != null ? view.getRoomId() : -1;
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule("退出弹窗")
                .setItem("button")
                .setItemId(id)
                .setId("7019")
                .setSrcPageId(String.valueOf(roomId))
                .statIting("event", "pageClick");
    }

}
