/*
 * Handles leaving a live room: a confirm dialog for closing the room, a full exit, a minimize, a
 * close-room request, and an exit sheet whose title depends on whether the user is publishing or
 * connected. Exit and minimize follow the same pattern. Each sets closing, exits all virtual
 * rooms, resets the floating player, destroys the stream manager, sets the restore flags, tracks
 * the click and finishes the view. Exit also leaves the mic by role and disables EnterRoomConfig.
 * Minimize may stop publishing and request leave, and it re-enables EnterRoomConfig.
 * showCloseAlertDialog wraps the fragment show in a join point that is reported to PluginAgent.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LivePlayRestoreUtil;
import com.ximalaya.ting.android.live.common2.minimize.IExitRoomHandler;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoom;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoomManager;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.fragment.exit.ConchExitRoomFragment;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conchugc.components.impl.BaseEntRoomExitComponent;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConchRoomExitComponent extends BaseEntRoomExitComponent {
    /**
     * Static join-point descriptor, built once in the static initializer. Each show call in
     * showCloseAlertDialog pairs it with that call's runtime arguments.
     */
    private static JoinPoint.StaticPart showExitPointPart = null;

    protected ConchExitRoomFragment exitFragment;
    /**
     * Null when the view does not implement IExitRoomHandler, which sends minimizeRoom down its
     * own teardown path instead of delegating.
     */
    protected IExitRoomHandler exitHandler;
    /**
     * Read once in the constructor and passed to each exit fragment, so later mode changes on the
     * view are not picked up here.
     */
    private int roomMode;

    public ConchRoomExitComponent(@NonNull IEntHallRoom.IView view) {
        super(view);

        if (view instanceof IExitRoomHandler) {
            this.exitHandler = (IExitRoomHandler) view;
        }
        roomMode = view.getRoomMode();
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ConchRoomExitComponent.java", ConchRoomExitComponent.class);
        // Describes the public void show(FragmentManager, String) call on ConchExitRoomFragment,
        // with parameters manager and tag.
        showExitPointPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.exit.ConchExitRoomFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 139);
    }

    protected void showLeaveConfirmDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.setTitle("关闭房间将导致房间解散\n确定关闭？");
        // The OK button runs RoomCloseDialogCallback bound to this component, and cancel runs
        // EmptyDialogCallback.
        dialogBuilder.setOkBtn("确定", new RoomCloseDialogCallback(this));
        dialogBuilder.setCancelBtn("取消", new EmptyDialogCallback(this));
        dialogBuilder.showConfirm();
    }

    public void exitRoom() {
        closing = true;

        VirtualRoomManager.getInstance().exitAllRooms();
        FloatingServiceManager.getInstance().resetPlayer();

        // A null stream manager counts as not host.
        leaveMicByRole((streamManager != null) && streamManager.isHost());

        // Exit passes true where minimizeRoom passes false. Exit also disables EnterRoomConfig and
        // forces restore to pause, the reverse of minimize.
        destroyStreamManager(true);
        EnterRoomConfig.setEnabled(false);
        LivePlayRestoreUtil.setForcePaused(true);
        trackExitClick("退出");

        SeatDataManager.getInstance().reset();

        finishView();
    }

    protected void minimizeRoom() {
        // Worked case: a listener with no started publish and mUserStatus 0 gives false, so
        // minimizing skips stopPublishIfStarted and reqLeave.
        boolean hasPublished = ((streamManager != null) && streamManager.isPublishStarted());
        boolean hasConnectedWithHost = ((userStatusRsp != null) && (userStatusRsp.mUserStatus != 0));

        boolean shouldMinimizeRoom = hasPublished || hasConnectedWithHost;

        // When this delegates, nothing below runs, including the seat reset, player stop and
        // finishView.
        if (VirtualRoom.enabled && exitHandler != null) {
            closing = true;
            exitHandler.onMinimizeRoomRequest();
            return;
        }

        SeatDataManager.getInstance().reset();

        XmPlayerManager.getInstance(activity).stop();
        VirtualRoomManager.getInstance().exitAllRooms();
        FloatingServiceManager.getInstance().resetPlayer();

        closing = true;

        // stopPublishIfStarted and reqLeave run only when the user was publishing or connected.
        if (shouldMinimizeRoom) {
            stopPublishIfStarted();
            reqLeave();
        }

        destroyStreamManager(false);
        EnterRoomConfig.setEnabled(true);
        LivePlayRestoreUtil.setForcePaused(false);
        trackExitClick("最小化");

        finishView();
    }

    protected void requestCloseRoom() {
        // The result of the close request is delivered to IntegerDataCallback, which is bound to
        // this component.
        ConchRoomRequest.closePlay(view.getRoomId(), new IntegerDataCallback(this));
    }

    @Override
    public void showCloseAlertDialog() {
        Context context = ContextUtils.getSafeMainActivity(activity);
        // If there is no main-activity context, no resources or no view, the method returns
        // without showing anything.
        if (context == null || context.getResources() == null || view == null) {
            return;
        }

        String title = context.getResources().getString(R.string.live_close_room_alert);
        boolean hasPublished = ((streamManager != null) && streamManager.isPublishStarted());
        boolean hasConnectedWithHost = ((userStatusRsp != null) && (userStatusRsp.mUserStatus != 0));

        boolean shouldMinimizeRoom = hasPublished || hasConnectedWithHost;

        // Order of precedence is host, then mic queue, then any other connected user. For example,
        // a non-host who is publishing and in the queue gets the mic-wait text. When neither
        // publishing nor connected, the default close alert is kept.
        if (shouldMinimizeRoom) {
            if (streamManager != null && streamManager.isHost()) {
                title = context.getResources().getString(R.string.live_ent_host_close_room_alert);
            } else if (isInMicQueue()) {
                title = context.getResources().getString(R.string.live_ent_mic_wait_cancel_room_alert);
            } else {
                title = context.getResources().getString(R.string.live_ent_mic_close_room_alert);
            }
        }

        exitFragment = ConchExitRoomFragment.newInstance(view.getHostUid(), roomMode);
        // The field is replaced on every call, so only the latest fragment is held.
        exitFragment.addDismissListener(new ExitRoomDialogListener(this));

        ConchExitRoomFragment fragment = exitFragment;
        FragmentManager fragmentManager = view.getChildFragmentManager();
        String tag = ConchExitRoomFragment.class.getSimpleName();

        // The join point is built before show, and finally reports afterDFShow even if show
        // throws.
        JoinPoint joinPoint = Factory.makeJP(showExitPointPart, this, fragment, fragmentManager, tag);
        try {
            fragment.show(fragmentManager, tag);
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
    }
}
