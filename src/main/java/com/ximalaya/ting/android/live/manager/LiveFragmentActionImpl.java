/*
 * Builds or locates the live-streaming screens and dialogs that the host app asks for through the
 * live fragment-action interface. Most factory methods forward to a sub-module action obtained
 * from LiveRouter. Any exception from that call is printed and turned into a null result, so
 * callers must check for null. Lookup by fid first checks a local class map, then asks sub-modules
 * in a fixed order, and only builds by reflection when the local map supplied a class. Several
 * show methods only send local broadcasts with named actions, and navigation into live rooms is
 * refused while this device is already streaming as an anchor.
 */
package com.ximalaya.ting.android.live.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.firework.dialog.FireworkBaseDialogFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFragmentAction;
import com.ximalaya.ting.android.host.util.constant.BundleKeyConstants;
import com.ximalaya.ting.android.live.biz.radio.fragment.MyJoinedGuardianFragment;
import com.ximalaya.ting.android.live.common.decorate.fragment.DecorateCenterFragment;
import com.ximalaya.ting.android.live.common.dialog.web.FirstRechargeDialogFragment;
import com.ximalaya.ting.android.live.common.lib.giftrank.fragment.LiveGiftRankFragment;
import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoManager;
import com.ximalaya.ting.android.live.host.dialog.LiveMysticalNobleGuideFragment;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;

import java.util.Map;

public class LiveFragmentActionImpl implements ILiveFragmentAction {
    /**
     * Local registry of fragment classes keyed by fid, built with a reference back to this action
     * object. Both fid lookups consult it before asking any sub-module, so an fid registered here
     * always wins over the same fid in a sub-module.
     */
    private Map<Integer, Class<? extends BaseFragment>> fragmentClasses = new LiveFragmentMap(this);

    @Override
    public BaseFragment newHallListFragment() {
        // Always returns null, so callers of this factory never receive a fragment from this
        // implementation.
        return null;
    }

    @Override
    public BaseFragment newAnchorSpaceSponsorRankFragment(long uid, String anchorName, String anchorAvatar, IFragmentFinish listener) {
        Bundle args = new Bundle();
        // Rank type 2 is used for the anchor-space ranking, while the track variant below uses 1;
        // otherwise the two bundles differ only by track_id. All keys are handed to
        // LiveGiftRankFragment.newInstance together with the finish listener.
        args.putInt("rank_type", 2);
        args.putLong("anchor_id", uid);
        args.putString("anchor_avatar", anchorAvatar);
        args.putString("anchor_name", anchorName);
        args.putBoolean("show_my_rank", true);
        BaseFragment fragment = LiveGiftRankFragment.newInstance(args, listener);
        // The fid is stamped after construction. Both sponsor-ranking variants share fid 1005.
        fragment.fid = 1005;
        return fragment;
    }

    @Override
    public BaseFragment newTrackSponsorRankFragment(long uid, String anchorName, String anchorAvatar, long trackId, IFragmentFinish listener) {
        Bundle args = new Bundle();
        args.putInt("rank_type", 1);
        args.putLong("anchor_id", uid);
        args.putString("anchor_avatar", anchorAvatar);
        args.putString("anchor_name", anchorName);
        // Only the track ranking carries a track id; the rest of the arguments mirror the
        // anchor-space variant.
        args.putLong("track_id", trackId);
        args.putBoolean("show_my_rank", true);
        BaseFragment fragment = LiveGiftRankFragment.newInstance(args, listener);
        fragment.fid = 1005;
        return fragment;
    }

    @Override
    public Class findLiveBundleFragmentClassByFid(int fid) {
        // Autoboxes fid and yields null when the local map has no entry for it.
        Class clazz = fragmentClasses.get(fid);
        // Each fallback sits in its own try block, so a sub-module that throws does not stop the
        // later ones from being asked. The order is lamia, hall, ktv, then video, and the first
        // non-null class wins. For example, if fid is not local, lamia throws, hall returns null
        // and ktv returns a class, then that class is returned and video is never asked.
        try {
            if (clazz == null) {
                clazz = LiveRouter.getLamiaAction().findLiveBundleFragmentClassByFid(fid);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (clazz == null) {
                clazz = LiveRouter.getHallAction()
                        .findLiveBundleFragmentClassByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (clazz == null) {
                //ktv的
                clazz = LiveRouter.getKtvAction().findLiveBundleFragmentClassByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (clazz == null) {
                //video的
                clazz = LiveRouter.getVideoAction().findLiveBundleFragmentClassByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when neither the local map nor any of the four sub-modules knows the fid.
        return clazz;
    }

    @Override
    public BaseFragment newFragmentByFid(int fid) throws BundleException {
        // When the local map has a class, every sub-module fallback below is skipped and the class
        // is instantiated by reflection further down. This chain asks lamia, hall, ktv, then
        // anchor; the class lookup above ends with video instead.
        Class clazz = fragmentClasses.get(fid);
        BaseFragment fragment = null;

        // Each sub-module attempt is isolated in its own try, so an exception only logs and lets
        // the next one run; the first non-null fragment stops the chain.
        try {
            if (clazz == null && fragment == null) {
                //不是主断的，直接在bundle直播中创建fragment
                fragment = LiveRouter.getLamiaAction().newFragmentByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (clazz == null && fragment == null) {
                fragment = LiveRouter.getHallAction().newFragmentByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            if (clazz == null && fragment == null) {
                //不是主断的，直接在bundle直播中创建fragment
                fragment = LiveRouter.getKtvAction().newFragmentByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (clazz == null && fragment == null) {
                //不是主断的，直接在bundle直播中创建fragment
                fragment = LiveRouter.getAnchorAction().newFragmentByFid(fid);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // A fragment supplied by a sub-module gets this fid stamped and is returned at once,
        // without touching reflection.
        if (fragment != null) {
            fragment.fid = fid;
            return fragment;
        }

        // Reaching here with no class means the local map and all four sub-modules came up empty.
        // That case becomes a BundleException tagged with the live bundle name rather than a null
        // return.
        if (clazz == null) {
            throw new BundleException(Configure.liveBundleModel.bundleName, "fid:" + fid + " --> can not find the Class, maybe fragment is not registered");
        }
        try {
            // Reflective construction needs an accessible no-argument constructor.
            // InstantiationException, raised for instance for an abstract class or a missing
            // constructor, and IllegalAccessException are both rethrown as BundleException
            // carrying the fid.
            fragment = (BaseFragment) clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new BundleException(Configure.liveBundleModel.bundleName, "new a fragment by fid" + fid + " failure!,Execption:" + e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Throwable cause = e.getCause();
            if (cause != null) {
                cause.getMessage();
            }
            throw new BundleException(Configure.liveBundleModel.bundleName, "new a fragment by fid" + fid + " failure!,Execption:" + e.toString());
        }
        // Fragments built by reflection get the same fid stamp as those from sub-modules.
        if (fragment != null) {
            fragment.fid = fid;
        }
        return fragment;
    }

    @Override
    public BaseDialogFragment newCreateLiveListenRoomDialogFragment(String type, long oldRoomId, long liveId) {
        // Any exception here, and in the similar forwarding factories that follow, is printed and
        // yields null instead of propagating, so callers must null-check the result.
        try {
            return LiveRouter.getListenAction().newCreateLiveListenRoomDialogFragment(type, oldRoomId, liveId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newComposeLiveFragment(long liveId) {
        try {
            return LiveRouter.getAnchorAction().newComposeLiveFragment(liveId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newAdminManagerFragment(long anchorId) {
        try {
            return LiveRouter.getAnchorAction().newAdminManagerFragment(anchorId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newCategoryListFragment() {
        // Category, audio, channel and common list screens below are all delegated to the lamia
        // action; overloads only add a play source or category id that is passed through
        // unchanged.
        try {
            return LiveRouter.getLamiaAction().newCategoryListFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveAudioFragment(boolean isRecommend) {
        try {
            return LiveRouter.getLamiaAction().newLiveAudioFragment(isRecommend);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newCategoryListFragment(long categoryId) {
        try {
            return LiveRouter.getLamiaAction().newCategoryListFragment(categoryId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveCommonListFragment(int type, long id, String name) {
        try {
            return LiveRouter.getLamiaAction().newLiveCommonListFragment(type, id, name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveChannelFragment(long channelId, String channelName) {
        try {
            return LiveRouter.getLamiaAction().newLiveChannelFragment(channelId, channelName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newCategoryListFragmentWithPlaySource(long id, int newPlaySource) {
        try {
            return LiveRouter.getLamiaAction().newCategoryListFragmentWithPlaySource(id, newPlaySource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveCommonListFragmentWithPlaySource(int type, long id, String name, int playSource) {
        try {
            return LiveRouter.getLamiaAction().newLiveCommonListFragmentWithPlaySource(type, id, name, playSource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveAudioFragmentWithPlaySource(boolean isRecommend, int playSource, long categoryId) {
        try {
            return LiveRouter.getLamiaAction().newLiveAudioFragmentWithPlaySource(isRecommend, playSource, categoryId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveAudioFragmentWithPlaySource(boolean isRecommend, int playSource) {
        try {
            return LiveRouter.getLamiaAction().newLiveAudioFragmentWithPlaySource(isRecommend, playSource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment2 newEntHomeFragment() {
        try {
            // The entertainment home screen comes from the hall action.
            return LiveRouter.getHallAction().newEntHomeFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment2 newLiveListenRoomListFragment(long categoryId, long roomId) {
        try {
            // Listen-room list and room screens both come from the listen action and receive the
            // ids unchanged.
            return LiveRouter.getListenAction().newLiveListenRoomListFragment(categoryId, roomId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment2 newKtvHomeItemFragment() {
        try {
            // The ktv home item comes from the ktv action.
            return LiveRouter.getKtvAction().newKtvHomeItemFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment2 newLiveListenRoomFragment(long roomId) {
        try {
            return LiveRouter.getListenAction().newLiveListenRoomFragment(roomId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment2 newDecorateCenterFragment(int position) {
        try {
            // Built directly from the common decorate module instead of through LiveRouter, but
            // still wrapped so that a failure yields null.
            return DecorateCenterFragment.newInstance(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newUpdateEntHallFragment() {
        try {
            // Delegates to the hall action's method for updating the entertainment hall room; the
            // differing method name on the hall side is intentional to the interface mapping.
            return LiveRouter.getHallAction().newUpdateEntHallRoom();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment2 newEditDanmuGiftFragment() {
        try {
            return LiveRouter.getLamiaAction().newEditDanmuGiftFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseDialogFragment newQuestionDialogFragment(boolean isCreateByWeb, long currentShowPosition) {
        try {
            // The question dialog comes from the hall action; both flags are passed through
            // unchanged.
            return LiveRouter.getHallAction().newQuestionDialog(isCreateByWeb, currentShowPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment newLiveRecordListFragment(int type) {
        try {
            // Record lists come from the anchor action, which also supplies the compose and
            // admin-manager screens above.
            return LiveRouter.getAnchorAction().newLiveRecordListFragment(type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void startDialogWebViewFragment(MainActivity mainActivity, String url) {
        // A null activity makes this a silent no-op.
        if (mainActivity == null) {
            return;
        }
        // Prefers the fragment manager of the currently managed fragment. If that is missing, it
        // falls back to the manage fragment's own manager, and gives up silently when neither
        // exists.
        Fragment currentFragment = mainActivity.getCurrentFragmentInManage();
        FragmentManager fm = null;
        if (currentFragment != null) {
            fm = currentFragment.getFragmentManager();
        }
        if (fm == null) {
            if (mainActivity.getManageFragment() != null && mainActivity.getManageFragment().getFragmentManager() != null) {
                fm = mainActivity.getManageFragment().getFragmentManager();
            } else {
                return;
            }
        }
        String tag = "FirstRechargeDialogFragment";
        FragmentTransaction ft = fm.beginTransaction();
        // A dialog already shown under the same tag is removed in the same transaction as the new
        // one is added, so at most one instance with this tag is on screen. The cast assumes that
        // anything stored under this tag is a FirstRechargeDialogFragment.
        FirstRechargeDialogFragment oldDialog = (FirstRechargeDialogFragment) fm.findFragmentByTag(tag);
        if (oldDialog != null) {
            ft.remove(oldDialog);
        }
        FireworkBaseDialogFragment fragment = FirstRechargeDialogFragment.newInstance(url);
        // Showing with the transaction adds the dialog under the tag and commits it.
        fragment.show(ft, tag);
    }

    @Override
    public void startAdvertiseLiveRoom(MainActivity mainActivity, int fromType) {
        if (mainActivity == null) {
            // The toast is a debug-only failure hint; in practice the call simply does nothing.
            CustomToast.showDebugFailToast("mainActivity 为空");
            return;
        }
        ZegoManager zegoManager = ZegoManager.getInstance();
        // Navigation is refused while the Zego engine is started and this user is the anchor. It
        // shows a failure toast saying a live is in progress, so an ongoing broadcast is not
        // interrupted by jumping to another room.
        if (zegoManager.isStarted() && zegoManager.isAnchor()) {
            CustomToast.showFailToast("正在直播中，无法跳转");
            return;
        }
        try {
            LiveRouter.getLamiaAction().startAdvertiseLiveRoom(mainActivity, fromType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRecommendLive(MainActivity mainActivity, String pageId, String fromPage, int fromType) {
        if (mainActivity == null) {
            CustomToast.showDebugFailToast("mainActivity 为空");
            return;
        }
        ZegoManager zegoManager = ZegoManager.getInstance();
        // Same live-in-progress guard as the advertise entry above, applied before opening a
        // recommended live room.
        if (zegoManager.isStarted() && zegoManager.isAnchor()) {
            CustomToast.showFailToast("正在直播中，无法跳转");
            return;
        }
        try {
            LiveRouter.getLamiaAction().startRecommendLive(mainActivity, pageId, fromPage, fromType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startMyLivesFragment(MainActivity mainActivity) {
        try {
            // Unlike the two entries above, there is no null check or live-in-progress guard here;
            // the activity is passed straight to the lamia action.
            LiveRouter.getLamiaAction().startMyLivesFragment(mainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseFragment newVideoAnchorCreateFragment() {
        try {
            // The video-live creation screen comes from the video anchor action and follows the
            // same null-on-failure rule.
            return LiveRouter.getVideoAnchorAction().newCreateVideoLiveFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showProvideForH5CustomerDialog(MainActivity activity, Bundle bundle) {
        // Does nothing unless both the activity and the bundle are present.
        if (activity != null && bundle != null) {
            // Only broadcasts the request. The caller's bundle is nested as a single extra, and a
            // local broadcast reaches receivers in this process only, so nothing happens if no
            // receiver is registered for this action.
            Intent intent = new Intent("com.ximalaya.ting.android.live.OPEN_CUSTOMER_DIALOG");
            intent.putExtra(BundleKeyConstants.KEY_LIVE_PROVIDE_H5_CUSTOMER_DIALOG_BUNDLE, bundle);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    @Override
    public void showListenAwardDialog(MainActivity mainActivity, String entranceUrl) {
        // A null activity or an empty or null URL skips the broadcast entirely.
        if (mainActivity == null || TextUtils.isEmpty(entranceUrl)) {
            return;
        }
        Intent intent = new Intent("com.ximalaya.ting.android.live.OPEN_LISTEN_AWARD");
        intent.putExtra("extra_url", entranceUrl);
        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
    }

    @Override
    public void showPodcastBottomDialog(MainActivity activity, String url, int width, int hight) {
        if (activity != null && !TextUtils.isEmpty(url)) {
            // The action string here uses an underscore before OPEN, unlike the two broadcasts
            // above, so a receiver must match this exact string. The width and the hight parameter
            // travel as int extras alongside the URL.
            Intent intent = new Intent("com.ximalaya.ting.android.live_OPEN_PODCAST_DIALOG");
            intent.putExtra(BundleKeyConstants.KEY_LIVE_ENT_PODCAST_DIALOG_URL, url);
            intent.putExtra(BundleKeyConstants.KEY_LIVE_ENT_PODCAST_DIALOG_WIDTH, width);
            intent.putExtra(BundleKeyConstants.KEY_LIVE_ENT_PODCAST_DIALOG_HEIGH, hight);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    @Override
    public BaseDialogFragment newMysticalNobleGuideFragment(boolean useMystical, View.OnClickListener listener) {
        // Not wrapped in try/catch, so any exception from building the guide dialog reaches the
        // caller.
        return LiveMysticalNobleGuideFragment.newInstance(useMystical, listener);
    }

    @Override
    public void showPkResultDialog(MainActivity mainActivity, long pkResult, long roomId) {
        try {
            // The PK result and room id are passed unchanged to the lamia action; failures are
            // only printed.
            LiveRouter.getLamiaAction().showPkResultDialog(mainActivity, pkResult, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startMyJoinGuardianFragment(MainActivity mainActivity) {
        // Requires a non-null activity, since no check precedes the call. A fresh guardian
        // fragment is created on every call.
        mainActivity.startFragment(new MyJoinedGuardianFragment());
    }
}
