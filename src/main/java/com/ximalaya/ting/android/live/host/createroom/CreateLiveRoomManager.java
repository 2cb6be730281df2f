/*
 * Runs the flow that begins a live broadcast. checkRoomStatus shows a loading dialog and requests
 * the user's room info with a RoomInfoCallback bound to this instance and the activity.
 * handleRoomInfo sends a second request, for the notice or living record, with a
 * CreateLiveRoomCallback that also carries that room info. openLiveRoom then opens a compose page
 * or a dialog for choosing the live type, and showError toasts failures. The single shared
 * instance keeps its flags and dialog in package-visible fields across these asynchronous steps.
 */
package com.ximalaya.ting.android.live.host.createroom;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialog;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialogManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.live.MyRoomInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.host.callback.LiveHostRequest;
import com.ximalaya.ting.android.live.host.dialog.ChooseLiveTypeDialogFragment;
import com.ximalaya.ting.android.live.host.dialog.GoLivingDialogFragment;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;

public class CreateLiveRoomManager {

    private static final String TAG = "CreateLiveRoomManager";
    /**
     * While true, checkRoomStatus returns at once; handleRoomInfo clears it when it bails out
     * early.
     */
    boolean requesting;
    LoadingDialog loadingDialog;
    /**
     * Set once handleRoomInfo has sent the second request; while it is set, later handleRoomInfo
     * calls only dismiss the dialogs and return.
     */
    boolean fetchingRoomInfo;
    /**
     * When false, openLiveRoom skips the type-choice dialog and goes straight to a compose page.
     */
    private boolean authEnabled;

    long liveRoomId;
    /**
     * When set, openLiveRoom opens the compose page that includes radio, for liveRoomId with type
     * 2, instead of the normal compose page.
     */
    boolean radioMode;
    GoLivingDialogFragment liveDialog;

    private static class InstanceHolder {
        private static final CreateLiveRoomManager INSTANCE = new CreateLiveRoomManager();
    }

    public static CreateLiveRoomManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 校验创建房间或查看入口意图
     *
     * @param activity
     * @param needIntent 是否需要检查到认证
     */
    public void checkRoomStatus(Activity activity, boolean needIntent) {
        // Stored before the requesting check, so a call that is ignored still changes the auth
        // mode used later by openLiveRoom.
        authEnabled = needIntent;

        if (requesting){
            return;
        }

        if (activity == null) {
            // With no activity given, the current top activity hosts the dialogs and the pages
            // that follow.
            activity = BaseApplication.getTopActivity();
        }

        // Created once, bound to the first activity seen, and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        LoadingDialogManager.getInstance().show(activity, "", true);

        LiveHostRequest.getMyRoomInfo(LiveHelper.buildNoCacheParams(), new RoomInfoCallback(this, activity));
    }

    void handleRoomInfo(Activity activity, MyRoomInfo roomInfo) {
        if (!UserInfoMannage.hasLogined() || fetchingRoomInfo || activity == null) {
            loadingDialog.dismiss();
            LoadingDialogManager.getInstance().dismiss();
            requesting = false;
            return;
        }
        fetchingRoomInfo = true;

        LiveHostRequest.getMyNoticeOrLivingRecord(LiveHelper.buildNoCacheParams(), new CreateLiveRoomCallback(this, activity, roomInfo));
    }

    final void openLiveRoom(Activity activity, MyRoomInfo myRoomInfo) {
        // && binds tighter than ||, so this reads (no video auth and no enthall auth) or auth
        // disabled. For example, video auth true with authEnabled true reaches the choice dialog.
        if (!myRoomInfo.isVideoAuth() && !myRoomInfo.isEnthallAuth() || !authEnabled) {
            if (radioMode) {
                try {
                    // The radio page gets liveRoomId rather than the room info id, plus a "type"
                    // argument of 2.
                    Fragment fragment = LiveRouter.getAnchorAction().newComposeIncludeRadioFragment(liveRoomId, null);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    fragment.setArguments(bundle);
                    ((MainActivity) activity).startFragment(fragment);
                } catch (Exception e) {
                    // A router failure or a host that is not a MainActivity both end here, and no
                    // page is opened.
                    e.printStackTrace();
                }
            } else {
                try {
                    ((MainActivity) activity).startFragment(LiveRouter.getAnchorAction().newComposeLiveFragment(myRoomInfo.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A resultType of 0 is passed as a boolean flag, along with both auth flags, radio
            // mode and liveRoomId.
            BaseLoadDialogFragment fragment = ChooseLiveTypeDialogFragment.newInstance(activity, myRoomInfo.getId(), myRoomInfo.getResultType() == 0, myRoomInfo.isVideoAuth(), myRoomInfo.isEnthallAuth(), radioMode, liveRoomId);
            fragment.show(((MainActivity) activity).getSupportFragmentManager(), "ChooseLiveTypeDialogFragment");
        }
    }

    final void showError(String errorMsg) {
        // A null or empty message falls back to a fixed network-error text.
        CustomToast.showFailToast(TextUtils.isEmpty(errorMsg) ? "网络请求异常，请稍后重试" : errorMsg);
    }

}
