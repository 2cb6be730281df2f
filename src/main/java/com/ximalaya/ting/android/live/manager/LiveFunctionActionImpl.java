/*
 * Forwards live-streaming requests from the host app to the live feature bundles (lamia, conch,
 * KTV, listen, video and hall) through LiveRouter. Most methods wrap one router call in try/catch,
 * print any exception, and return a fallback such as null, false or "". Some methods work on
 * host-side singletons instead: VirtualRoomManager for minimized rooms, CreateLiveRoomManager for
 * the user's own room, ZegoManager for audio routing, and LivePlayRestoreUtil for play state. Two
 * cleanup methods walk MainActivity's ManageFragment stack and remove fragments whose tag equals a
 * bundle's room class name. Opening an audio room by id first asks the server for the live type
 * and passes the result to LiveEnterCallback.
 */
package com.ximalaya.ting.android.live.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.live.PersonalLiveM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoManager;
import com.ximalaya.ting.android.live.common.lib.utils.LivePlayRestoreUtil;
import com.ximalaya.ting.android.live.common.view.widget.SvgViewImpl;
import com.ximalaya.ting.android.live.host.callback.LiveHostRequest;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.live.host.manager.minimize.VirtualRoomManager;
import com.ximalaya.ting.android.live.host.createroom.CreateLiveRoomManager;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;
import com.ximalaya.ting.android.live.lib.stream.codec.PayloadCodec;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFunctionActionImpl implements ILiveFunctionAction {
    /**
     * Used as the log tag when a gift-sending method rejects its arguments.
     */
    public static final String TAG = LiveFunctionActionImpl.class.getSimpleName();

    @Override
    public void openVideLiveCreatePage(Activity activity, long categoryId) {
        try {
            // The create page is not opened here. The router is given a LiveShootInstallHandler
            // that holds this action, the activity and the category id, and that handler does the
            // rest.
            Router.getShootActionRouter(new LiveShootInstallHandler(this, activity, categoryId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getLiveGiftInfoByGiftId(long giftId, boolean isUseYubi) {
        // Returns null for every gift id and yubi flag, so callers must handle a missing gift.
        return null;
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle arguments) {
        try {
            // If the lamia bundle throws, the catch below makes this method return null, so
            // callers must expect no fragment.
            return LiveRouter.getLamiaAction().generatePlayFragment(model, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showRecommendAnchorPopup(int popupType, Activity baseFragment) {
        try {
            LiveRouter.getConchAction().showRecommendAnchorPopup(popupType, baseFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ISuperGift getSuperGift(MainActivity activity, ISuperGiftCallback giftCallback) {
        try {
            return LiveRouter.getLamiaAction().getSuperGift(activity, giftCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void callSyncSuperGift() {
        try {
            LiveRouter.getLamiaAction().callSyncSuperGift();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMinimizeLivePublishing() {
        // True while a minimized room, or a minimized KTV room, is publishing.
        return VirtualRoomManager.getInstance().hasPublishingRoom() || VirtualRoomManager.getInstance().hasPublishingKtvRoom();
    }

    @Override
    public void clearMinimizeVirtualRoom() {
        // Both the minimized room records and the floating room window are cleared, so no
        // minimized room is left either in state or on screen.
        VirtualRoomManager.getInstance().clearRooms();
        FloatingServiceManager.getInstance().closeFloatingRoom();
    }

    @Override
    public boolean startKtvRoomFragment(Activity mainActivity, PlayableModel playableModel, Bundle bundle) {
        try {
            return LiveRouter.getKtvAction().startKtvRoomFragment(mainActivity, playableModel, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void startKtvRoomFragment(Activity mainActivity, long roomId) {
        try {
            LiveRouter.getKtvAction().startKtvRoomFragment(mainActivity, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startListenRoomFragment(Activity mainActivity, long roomId) {
        try {
            LiveRouter.getListenAction().startListenRoomFragment(mainActivity, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLiveAudioPlayFragment(Activity mainActivity, long roomId, long liveId) {
        try {
            LiveRouter.getLamiaAction().startLiveAudioPlayFragment(mainActivity, roomId, liveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLiveAudioPlayFragmentWithPlaySource(Activity activity, long roomId, long liveId, int playSource) {
        try {
            // This overload always passes playNow as false, then the play source, to the lamia
            // bundle.
            LiveRouter.getLamiaAction().startLiveAudioPlayFragmentWithPlaySource(activity, roomId, liveId, false, playSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLiveAudioPlayFragment(Activity activity, long roomId, long liveId, long providerUid) {
        try {
            LiveRouter.getLamiaAction().startLiveAudioPlayFragment(activity, roomId, liveId, providerUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPersonalVideoLiveFragment(Activity mainActivity, long uid) {
        try {
            LiveRouter.getVideoAction().startPersonalVideoLiveRoomFragment(mainActivity, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startVideoLiveFragment(Activity activity, long roomId) {
        try {
            LiveRouter.getVideoAction().startVideoLiveRoomFragment(activity, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMyLiveRoomInfo(Activity activity) {
        // Same as the two-argument overload further down with isUseSTEnter set to true.
        CreateLiveRoomManager.getInstance().checkRoomStatus(activity, true);
    }

    @Override
    public void startVideoLiveListFragment(Activity activity, int categoryId, int contentType) {
        try {
            LiveRouter.getVideoAction().startVideoLiveHomeFragment(activity, categoryId, contentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean startLiveNormalRoom(Activity mainActivity, PlayableModel playableModel, Bundle bundle) {
        // Bundle parameters are used only when the includeLiveParams flag is set. In that case
        // only liveType 0 is handled, and a missing liveType reads as -1, which returns false
        // without falling back to the playable model.
        if (bundle != null && bundle.getBoolean("includeLiveParams")) {
            int liveType = bundle.getInt("liveType", -1);
            if (liveType == 0) {
                // The room id takes precedence and the live id is read only when the room id is
                // not positive. Example: roomId 0 and liveId 88 plays by live id 88 and returns
                // true.
                long roomId = bundle.getLong("roomId", 0);
                if (roomId > 0) {
                    // The caller must pass a FragmentActivity; any other Activity makes this cast
                    // throw.
                    PlayTools.playLiveAudioByRoomId(((FragmentActivity) mainActivity), roomId);
                    return true;
                } else {
                    long liveId = bundle.getLong("liveId");
                    if (liveId > 0) {
                        PlayTools.playLiveAudioByLiveId(((FragmentActivity) mainActivity), liveId);
                        return true;
                    }
                }
            }
        } else {
            // Without the bundle flag, the ids come from the playable model, again with the room
            // id tried before the live id.
            long roomId = PlayTools.getLiveRoomId(playableModel);
            if (roomId > 0) {
                PlayTools.playLiveAudioByRoomId(((FragmentActivity) mainActivity), roomId);
                return true;
            }

            long liveId = PlayTools.getLiveId(playableModel);
            if (liveId > 0) {
                PlayTools.playLiveAudioByLiveId(((FragmentActivity) mainActivity), liveId);
                return true;
            }
        }
        // Reached when no positive id was found, or when the bundle names a live type other than
        // 0.
        return false;
    }

    @Override
    public boolean notShowNotification(Fragment f) {
        try {
            // The conch bundle is asked only if lamia says the fragment is not its room fragment.
            // An exception from either bundle gives false, so the notification is then shown.
            return LiveRouter.getLamiaAction().isRoomFragment(f) || LiveRouter.getConchAction().isRoomFragment(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean canShowCurrent(BaseFragment baseFragment, PlayableModel playableModel, Bundle arguments) {
        try {
            return LiveRouter.getLamiaAction().canShowCurrent(baseFragment, playableModel, arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False is the fallback when the lamia bundle throws.
        return false;
    }

    @Override
    public boolean startEntHallRoomFragment(Activity mainActivity, PlayableModel playableModel, Bundle bundle) {
        try {
            return LiveRouter.getHallAction().startEntHallRoomFragment(mainActivity, playableModel, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void startEntHallRoomFragment(Activity activity, long roomId) {
        try {
            LiveRouter.getHallAction().startEntHallRoomFragment(activity, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openGiftPanel(FragmentActivity baseFragment2) {
        try {
            LiveRouter.getLamiaAction().openGiftPanel(baseFragment2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openGiftPanel(FragmentActivity activity, long uid, long roomId, long activityId, long chatId) {
        try {
            LiveRouter.getLamiaAction().openGiftPanel(activity, uid, roomId, activityId, chatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handHomePageLiveViewVisible(BaseFragment2 baseFragment2, View liveTabPagerView, View topBarSearchBg) {
        // Logs the fragment before delegating, so visibility changes can be traced even if the
        // bundle call fails.
        XmLogger2.log("xm_live", "handHomePageLiveViewVisible " + baseFragment2);
        try {
            LiveRouter.getLamiaAction().handHomePageLiveViewVisible(baseFragment2, liveTabPagerView, topBarSearchBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseLiveVoideo() {
        try {
            LiveRouter.getVideoAction().pauseLiveVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handClickEventByLive(int type, View view, Fragment parentFragment) {
        XmLogger2.log("xm_live", "handClickEventByLive ");
        try {
            LiveRouter.getLamiaAction().handClickEventByLive(type, view, parentFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasCurrentUserSentGift() {
        // No sent-gift state is kept in this class: this always reports false and the reset below
        // does nothing.
        return false;
    }

    @Override
    public void resetCurrentUserSentGiftFlag() {
    }

    @Override
    @Deprecated
    public void preUpdateKSongGiftList() {

    }

    @Override
    @Deprecated
    public void updateKSongPackageList() {

    }

    @Override
    @Deprecated
    public void updateKSongGiftList() {

    }

    @Override
    public ISinglePopPresentLayout getSinglePopPresentLayout(Context context) {
        try {
            return LiveRouter.getLamiaAction().getSinglePopPresentLayout(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onLivePlayPause(boolean isMuted) {
        LivePlayRestoreUtil.markPauseStatus(isMuted);
    }

    @Override
    public void onPlayLiveAudioError() {
        LivePlayRestoreUtil.onPlayerError();
    }

    @Override
    public void removeNoPlayerPageFragment(MainActivity mainActivity) {
        // Returns quietly when there is no activity or manage fragment to inspect.
        if (mainActivity == null || mainActivity.getManageFragment() == null)
            return;
        List<ManageFragment.MySoftReference> list = mainActivity.getManageFragment().mStacks;
        if (ToolUtil.isEmptyCollects(list))
            return;

        // Walks from the top of the stack down. If removing a fragment shrinks mStacks, the
        // entries not yet visited keep their indices.
        for (int i = list.size() - 1; i >= 0; i--) {
            ManageFragment.MySoftReference softReference = list.get(i);
            String tag = softReference.getFragmentTag();
            // A soft reference whose fragment has already been collected is skipped, because there
            // is nothing to remove.
            if (softReference.get() != null && isNoPlayerRoomClass(tag)) {
                mainActivity.removeFramentFromManageFragment(softReference.get());
            }
        }
    }

    @Override
    public void closeVideoFloatWindow() {

    }

    @Override
    public void removeLiveListenOrLiveVideoPageFragment(MainActivity mainActivity) {
        // Same walk as removeNoPlayerPageFragment, but it matches the listen and video room
        // classes.
        if (mainActivity == null || mainActivity.getManageFragment() == null)
            return;
        List<ManageFragment.MySoftReference> list = mainActivity.getManageFragment().mStacks;
        if (ToolUtil.isEmptyCollects(list))
            return;

        for (int i = list.size() - 1; i >= 0; i--) {
            ManageFragment.MySoftReference softReference = list.get(i);
            String tag = softReference.getFragmentTag();
            // Only live fragments whose tag equals the video or listen room class name are
            // removed; all other entries stay.
            if (softReference.get() != null && isListenOrVideoRoomClass(tag)) {
                mainActivity.removeFramentFromManageFragment(softReference.get());
            }
        }
    }

    // Matches the fragment tag against the room classes of the video and listen bundles.
    private boolean isListenOrVideoRoomClass(String className) {
        // An empty or null tag returns false before any bundle is asked for its room class.
        if (TextUtils.isEmpty(className))
            return false;

        String videoRoomClassName = null;
        String listenRoomClassName = null;

        try {
            // Each lookup has its own try block, so one failing bundle does not stop the other
            // from matching. A failed lookup leaves the name null, and TextUtils.equals of a
            // non-empty tag with null is false.
            videoRoomClassName = LiveRouter.getVideoAction().getRoomClass().getCanonicalName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            listenRoomClassName = LiveRouter.getListenAction().getRoomClass().getCanonicalName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a tag equal to the video room class's canonical name returns true even when the
        // listen lookup failed.
        return TextUtils.equals(className, videoRoomClassName) || TextUtils.equals(className, listenRoomClassName);
    }

    // Matches the fragment tag against the room classes of the audio, hall and KTV bundles.
    private boolean isNoPlayerRoomClass(String className) {
        if (TextUtils.isEmpty(className))
            return false;

        String listenRoomClassName = null;
        String hallRoomClassName = null;
        String ktvRoomClassName = null;

        try {
            // Despite its name, listenRoomClassName holds the lamia bundle's room class here, not
            // the listen bundle's.
            listenRoomClassName = LiveRouter.getLamiaAction().getRoomClass().getCanonicalName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            hallRoomClassName = LiveRouter.getHallAction().getRoomClass().getCanonicalName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ktvRoomClassName = LiveRouter.getKtvAction().getRoomClass().getCanonicalName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True when the tag equals any of the three names that were resolved.
        return TextUtils.equals(className, listenRoomClassName) || TextUtils.equals(className, hallRoomClassName) || TextUtils.equals(className, ktvRoomClassName);
    }

    @Override
    public boolean checkChildrenModeOpen(Context context) {
        // Reports whether child protection mode is on, as decided by LiveHostUtils.
        return LiveHostUtils.checkChildProtect(context);
    }

    @Override
    public boolean checkOpenCalling(Context context, IActionCallback actionCallback) {
        // The boolean and any later callback come from LiveHostUtils.tryOpenLiveFunction.
        return LiveHostUtils.tryOpenLiveFunction(context, actionCallback);
    }

    @Override
    public void openGiftPackageItem(FragmentActivity activity, long uid, long roomId) {
        try {
            LiveRouter.getLamiaAction().openGiftPackageItem(activity, uid, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchToHomePageSpecifiedTabByCategoryId(BaseFragment2 baseFragment2, long categoryId) {
        try {
            LiveRouter.getLamiaAction().switchToHomePageSpecifiedTabByCategoryId(baseFragment2, categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMyLiveRoomInfo(Activity activity, boolean isUseSTEnter) {
        // The isUseSTEnter flag is passed through unchanged to the room status check.
        CreateLiveRoomManager.getInstance().checkRoomStatus(activity, isUseSTEnter);
    }

    @Override
    public Boolean checkMyRoomIsALive() {
        try {
            return LiveRouter.getConchAction().checkMyRoomIsALive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False, boxed to Boolean, is returned when the conch bundle throws.
        return false;
    }

    @Override
    public boolean isUserOnSeat(long uid) {
        try {
            return LiveRouter.getConchAction().isUserOnSeat(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failing conch bundle makes the user count as not on a seat.
        return false;
    }

    @Override
    public void closePublicVoiceWheneadsetHLinking(Context context) {
        // The speaker is turned off only when the Zego engine has started and a headset is
        // connected, checked with the application context. Otherwise the audio route is left as it
        // is.
        ZegoManager zegoManager = ZegoManager.getInstance();
        if (zegoManager.isStarted()
                && zegoManager.isHeadsetConnected(context.getApplicationContext())) {
            zegoManager.setBuiltInSpeakerOn(false);
        }
    }

    @Override
    public void leaveMic() {
        try {
            LiveRouter.getLamiaAction().leaveMic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public java.lang.String getHangerAvatarPath(int type) {
        try {
            return LiveRouter.getConchAction().getHangerAvatarPath(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty path is the fallback when the conch bundle throws.
        return "";
    }

    @Override
    public void startLiveAudioPlayFragmentWithPlaySource(Activity activity, long roomId, long liveId, boolean playNow, int playSource) {
        // A positive room id starts an asynchronous server check of the live type.
        // LiveEnterCallback receives every argument so it can choose the room to open once the
        // answer arrives.
        if (roomId > 0) {
            Map<String, String> params = new HashMap<>();
            // The request carries only the room id, sent as a decimal string.
            params.put("roomId", String.valueOf(roomId));
            LiveHostRequest.getCheckLiveType(params, new LiveEnterCallback(this, activity, roomId, liveId, playNow, playSource));
        } else {
            try {
                // With no positive room id, no type check is done and the lamia bundle is asked
                // directly. Example: roomId 0 and liveId 5 skip the network request.
                LiveRouter.getLamiaAction().startLiveAudioPlayFragmentWithPlaySource(activity, roomId, liveId, playNow, playSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getAnchorPersonalLive(long anchorUid, IDataCallBack<PersonalLiveM> callback) {
        // An invalid anchor id or a null callback returns without calling the callback.
        if (anchorUid <= 0 || callback == null) {
            return;
        }
        try {
            LiveRouter.getLamiaAction().getAnchorPersonalLive(anchorUid, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encryptAppKeyForAVService(byte[] msg) {
        // The message bytes go to PayloadCodec.encode unchanged, and its string result is
        // returned as is.
        return PayloadCodec.encode(msg);
    }

    @Override
    public void showLiveUserCard(FragmentActivity activity, long anchorUid) {
        try {
            LiveRouter.getLamiaAction().showLiveUserCard(activity, anchorUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseFragment newLiveAlbumFragment(long targetUid) {
        return null;
    }

    @Override
    public void requestVideoLiveAuthCheck(long liveId, long targetUid, IDataCallBack<VideoLiveAuthCheckRes> callBack) {
        // A non-positive live id fails at once with code -1 and an empty message, before any
        // bundle is involved.
        if (liveId <= 0) {
            if (callBack != null) {
                callBack.onError(-1, "");
            }
            return;
        }
        try {
            // The caller's callback is wrapped in LiveAuthCheckCallback together with this action.
            // If the router throws, the exception is only printed and the callback is not called.
            LiveRouter.getVideoAction()
                .requestVideoLiveAuthCheck(liveId, targetUid, new LiveAuthCheckCallback(this, callBack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ISvgView getSvgView(Activity activity, ISvgPlayCallback callback) {
        // Returns null when the activity is no longer alive.
        if (!LiveHostUtils.isActivityAlive(activity)) return null;
        if (activity == null) return null;
        // Each call creates a new SvgViewImpl and sets the play callback on it before returning
        // it.
        ISvgView iSvgView = new SvgViewImpl(activity);
        iSvgView.setSvgPlayCallback(callback);
        return iSvgView;
    }

    @Override
    public ISendGift sendGroupChatGift(Activity activity, long receiverUid, long groupId, String giftId,
            String giftName, boolean autoSign,String requestSource, ISendGiftCallback callback) {
        // Only zero ids are rejected, and the rejection is logged; negative ids pass through.
        // Example: groupId 0 logs the arguments and returns null without contacting the bundle.
        if (activity == null || receiverUid == 0 || groupId == 0) {
            XmLogger2.logError(TAG, "arguments error ,activity = " + activity + ",receiverUid = " + receiverUid + ",groupId = " + groupId);
            return null;
        }
        try {
            LiveRouter.getLamiaAction().sendGroupChatGift(activity, receiverUid, groupId, giftId, giftName, autoSign,requestSource, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ISendGift sendAnchorGift(Activity activity, long anchorUid, ISendGiftCallback callback) {
        // A null activity or a zero anchor id is logged and returns null.
        if (activity == null || anchorUid == 0) {
            XmLogger2.logError(TAG, "arguments error ,activity = " + activity + ",receiverUid = " + anchorUid);
            return null;
        }
        try {
            LiveRouter.getLamiaAction().sendAnchorGift(activity, anchorUid, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @Deprecated
    public ISendGift sendKtvGift(BaseFragment baseFragment2, long roomId, long anchorUid, long activityId, IReceiverInfoProvider receiverInfoProvider, ISendGiftCallback callback) {
        // This deprecated method returns null for all arguments.
        return null;
    }

    @Override
    public ISendGift sendHomePageGift(Activity activity, long receiverUid, String giftId, String giftName,
            boolean autoSign, ISendGiftCallback callback) {

        // A null activity or a zero receiver id is logged and returns null before the lamia bundle
        // is reached.
        if (activity == null || receiverUid == 0) {
            XmLogger2.logError(TAG, "arguments error ,activity = " + activity + ",receiverUid = " + receiverUid);
            return null;
        }
        try {
            // Unlike the group-chat and anchor variants, this returns the lamia bundle's ISendGift
            // result.
            return LiveRouter.getLamiaAction().sendHomePageGift(activity, receiverUid, giftId, giftName, autoSign, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ISendGift sendTrackGift(Activity activity, long receiverUid, long trackId, String giftId, String giftName, boolean autoSign, ISendGiftCallback callback) {

        // The track id must also be non-zero. Example: receiverUid 7 with trackId 0 is logged and
        // returns null.
        if (activity == null || receiverUid == 0 || trackId == 0) {
            XmLogger2.logError(TAG, "arguments error ,activity = " + activity + ",receiverUid = " + receiverUid + ",trackId = " + trackId);
            return null;
        }
        try {
            // Returns the lamia result, or null from the fallback below if the bundle throws.
            return LiveRouter.getLamiaAction().sendTrackGift(activity, receiverUid, trackId, giftId, giftName, autoSign, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
