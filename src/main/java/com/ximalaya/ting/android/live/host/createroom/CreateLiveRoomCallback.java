/*
 * Handles the result of fetching the user's personal and course live records while a live room is
 * being created. Both outcomes first close the manager's loading dialog and the shared
 * LoadingDialogManager, and clear requesting and fetchingRoomInfo so a new attempt can start. On
 * success, a record with a positive id and status 9 opens a GoLivingDialogFragment instead of
 * creating a room; otherwise manager.openLiveRoom runs with the room info this callback was built
 * with. Each dialog show is paired with a PluginAgent afterDFShow notice.
 */
package com.ximalaya.ting.android.live.host.createroom;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialogManager;
import com.ximalaya.ting.android.host.model.live.MyRoomInfo;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.host.data.detail.PersonalLive;
import com.ximalaya.ting.android.live.host.dialog.GoLivingDialogFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class CreateLiveRoomCallback implements IDataCallBack<PersonalLive> {
    /**
     * Shared state lives on the manager, and this callback writes its flags and dialog field
     * directly.
     */
    final CreateLiveRoomManager manager;
    final Activity activity;
    final MyRoomInfo roomInfo;

    CreateLiveRoomCallback(CreateLiveRoomManager manager, Activity activity, MyRoomInfo roomInfo) {
        this.manager = manager;
        this.activity =  activity;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onError(int code, String message) {
        manager.loadingDialog.dismiss();
        LoadingDialogManager.getInstance().dismiss();
        CustomToast.showFailToast(!TextUtils.isEmpty(message) ? message : "请求失败");
        manager.requesting = false;
        manager.fetchingRoomInfo = false;
        // Sends the failure message to XDCS under the CreateLiveRoomManager tag.
        XDCSCollectUtil.statErrorToXDCS("CreateLiveRoomManager", "获取我的直播列表失败：" + message);
    }

    @Override
    public void onSuccess(PersonalLive personalLive) {
        manager.loadingDialog.dismiss();
        LoadingDialogManager.getInstance().dismiss();
        manager.requesting = false;
        manager.fetchingRoomInfo = false;
        // Reset on every success so a previous result cannot leave radio mode set; it is turned
        // back on below only for a matching personal record.
        manager.radioMode = false;

        // The flags are already cleared at this point, so a failed network check leaves the
        // manager ready for a retry and opens nothing.
        if (!NetworkUtils.isNetworkAvaliable(activity)){
            CustomToast.showFailToast("网络不可用，请检查网络设置");
            return;
        }

        // If personalLive is null, or both of its records are null, the else branch opens the room
        // directly.
        if (personalLive != null && (personalLive.personalRecord != null || personalLive.courseRecord != null)) {
            PersonalLive.LiveRecord record = personalLive.personalRecord;

            if (record != null){
                // This branch does not return. For example, recordId 42 with status 5 and
                // mediaType 1 sets radioMode to true and liveRoomId to 42; the flow then reaches
                // the course check and openLiveRoom.
                if (record.recordId > 0 && record.status == 5 && record.mediaType==1){
                    manager.radioMode = true;
                    manager.liveRoomId = personalLive.personalRecord.recordId;
                }

                // A personal record with status 9 takes precedence over the course record and ends
                // the flow without opening a room.
                if (record.recordId > 0 && record.status == 9) {
                    // A dialog that is already showing makes this result a no-op, so a second
                    // dialog is never stacked on top of it.
                    if (manager.liveDialog != null && manager.liveDialog.isShowing()){
                        return;
                    }
                    // The last argument is false for the personal record; the course branch passes
                    // true.
                    manager.liveDialog = GoLivingDialogFragment.newInstance(activity, record.recordId, record.roomId, record.deviceType, record.mediaType,false);
                    BaseLoadDialogFragment dialogFragment = manager.liveDialog;
                    // Requires activity to be a MainActivity; any other Activity fails the cast.
                    FragmentManager supportFragmentManager = ((MainActivity) activity).getSupportFragmentManager();
                    // The join point is built before show and reported in finally, so PluginAgent
                    // is notified even if show throws.
                    JoinPoint joinPoint = Factory.makeJP(showPointFirst, this,dialogFragment,supportFragmentManager, "GoLivingDialogFragment");

                    try {
                        dialogFragment.show(supportFragmentManager, "GoLivingDialogFragment");
                    }finally {
                        PluginAgent.aspectOf().afterDFShow(joinPoint);
                    }
                    return;
                }
            }

            PersonalLive.LiveRecord courseRecod = personalLive.courseRecord;

            // Checked only when the personal record did not open a dialog.
            if (courseRecod!=null && courseRecod.recordId > 0 && courseRecod.status == 9) {
                if (manager.liveDialog != null&&manager.liveDialog.isShowing()) {
                    return;
                }
                manager.liveDialog = GoLivingDialogFragment.newInstance(activity, courseRecod.recordId, courseRecod.roomId, courseRecod.deviceType, courseRecod.mediaType,true);
                BaseLoadDialogFragment dialogFragment = manager.liveDialog;
                FragmentManager supportFragmentManager = ((MainActivity) activity).getSupportFragmentManager();
                JoinPoint joinPoint = Factory.makeJP(showPointSecond, this,dialogFragment,supportFragmentManager, "GoLivingDialogFragment");
                try {
                    dialogFragment.show(supportFragmentManager, "GoLivingDialogFragment");
                }finally {
                    PluginAgent.aspectOf().afterDFShow(joinPoint);
                }
                return ;
            }

            // Neither record opened a dialog, so room creation proceeds and the step is logged
            // through the XDCS error channel.
            manager.openLiveRoom(activity, roomInfo);
            XDCSCollectUtil.statErrorToXDCS("CreateLiveRoomManager", "进入创建直播");

        } else {
            manager.openLiveRoom(activity, roomInfo);
        }
    }
    /**
     * Static parts created once when the class loads, one for each of the two show call sites.
     */
    private static JoinPoint.StaticPart showPointFirst;
    private static JoinPoint.StaticPart showPointSecond;
    static {
        initShowPoints();
    }
    private static void initShowPoints() {
        Factory factory = new Factory("CreateLiveRoomManager.java", CreateLiveRoomCallback.class);
        // Both parts describe GoLivingDialogFragment.show(FragmentManager manager, String tag)
        // returning void, and differ only in their final argument.
        showPointFirst = factory.makeSJP("method-call", factory.makeMethodSig("1", "show",
                "com.ximalaya.ting.android.live.host.dialog.GoLivingDialogFragment",
                "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 199);
        showPointSecond = factory.makeSJP("method-call", factory.makeMethodSig("1", "show",
                "com.ximalaya.ting.android.live.host.dialog.GoLivingDialogFragment",
                "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 212);
    }
}
