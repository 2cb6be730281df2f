/*
 * Declares, as an IAction, the screens the host can ask of the live bundle. Factory methods return
 * BaseFragment, BaseFragment2 or BaseDialogFragment instances that the caller must show itself.
 * The start and show methods take a MainActivity, Context or Activity and open the page or dialog
 * from inside the implementation. String constants name local broadcast actions and an extra key
 * that senders and receivers must match exactly, and the LiveType annotation limits marked ints to
 * two values. Only the four trailing methods have bodies, each an empty default, so every other
 * method must be implemented.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILiveFragmentAction extends IAction {
    /**
     * Action names for local broadcasts that open live dialogs; matching is by exact string, so a
     * receiver must register the same value the sender uses.
     */
    String LOCAL_BROADCAST_ACTION_OPEN_CUSTOMER_DIALOG = "com.ximalaya.ting.android.live" + ".OPEN_CUSTOMER_DIALOG";
    String LOCAL_BROADCAST_ACTION_OPEN_LISTEN_AWARD = "com.ximalaya.ting.android.live" + ".OPEN_LISTEN_AWARD";
    String LOCAL_BROADCAST_ACTION_OPEN_PODCAST_DIALOG = "com.ximalaya.ting" + ".android.live_OPEN_PODCAST_DIALOG";

    /**
     * These two are used together: a broadcast sent with this action carries its payload under
     * USER_ENTER_LIVE_NOTICE_EXTRA_KEY, and a receiver that reads any other key gets no value.
     */
    String USER_ENTER_LIVE_NOTICE_BROADCAST_ACTION = "enter_live_notice_action";
    String USER_ENTER_LIVE_NOTICE_EXTRA_KEY = "enter_live_notice_extra_data";

    /**
     * Kept for existing callers; the WithPlaySource variant takes the same three arguments plus a
     * play source code.
     */
    @Deprecated
    BaseFragment newLiveCommonListFragment(int type, long categoryId, String hotWord);


    BaseFragment newLiveCommonListFragmentWithPlaySource(int type, long categoryId, String hotWord, int livePlaySource);

    BaseFragment newLiveRecordListFragment(int shouldEmptyPage);

    BaseFragment2 newEditDanmuGiftFragment();

    BaseFragment newTrackSponsorRankFragment(long trackId, String calledId, String liveType, long pageId, IFragmentFinish fmFininshListener);

    BaseFragment newAnchorSpaceSponsorRankFragment(long targetUid, String calledId, String liveType, IFragmentFinish fmFininshListener);

    BaseFragment newCategoryListFragmentWithPlaySource(long categoryId, @ILivePlaySource int livePlaySource);

    void startRecommendLive(MainActivity mainActivity, String hotword, String category, int playSource);

    void startDialogWebViewFragment(MainActivity activity, String venusViewVenusPickAllUrl);

    void startAdvertiseLiveRoom(MainActivity activity, int livingUserId);

    void startMyLivesFragment(MainActivity activity);

    void startMyJoinGuardianFragment(MainActivity activity);

    void showListenAwardDialog(MainActivity mainActivity, String activityInfo);

    void showPodcastBottomDialog(MainActivity mainActivity, String liveType, int pageId, int entranceId);

    void showPkResultDialog(MainActivity mainActivity, long pkId, long roomId);

    BaseFragment2 newKtvHomeItemFragment();

    BaseFragment2 newEntHomeFragment();

    BaseFragment newHallListFragment();

    BaseFragment newUpdateEntHallFragment();

    /**
     * Three overloads build the audio live fragment: with a play source and a track id, with only
     * a play source, or with neither.
     */
    BaseFragment newLiveAudioFragmentWithPlaySource(boolean isChatOpen, @ILivePlaySource int livePlaySource, long trackId);

    BaseFragment newLiveAudioFragmentWithPlaySource(boolean isChatOpen, @ILivePlaySource int livePlaySource);

    BaseFragment newLiveAudioFragment(boolean isChatOpen);

    /**
     * Both lookups are by integer fid: one returns the Class, the other an instance. Only the
     * instance builder declares the checked BundleException, so its callers must catch or rethrow
     * it.
     */
    Class findLiveBundleFragmentClassByFid(int fid);

    BaseFragment newFragmentByFid(int fid) throws BundleException;

    BaseFragment2 newLiveListenRoomFragment(long roomId);

    BaseFragment2 newLiveListenRoomListFragment(long roomId, long targetUid);

    BaseFragment newLiveChannelFragment(long id, String name);

    /**
     * SOURCE retention means the allowed values 0 and 1 are checked only by lint at build time; at
     * run time any int reaches an implementation.
     */
    @IntDef({LIVE_TYPE_AUDIO, LIVE_TYPE_BROADCAST})
    @Retention(RetentionPolicy.SOURCE)
    @interface LiveType {
    }

    int LIVE_TYPE_AUDIO = 0;
    int LIVE_TYPE_BROADCAST = 1;

    BaseDialogFragment newQuestionDialogFragment(boolean fromMainActivity, long anchorUid);

    BaseFragment2 newDecorateCenterFragment(int position);

    BaseFragment newVideoAnchorCreateFragment();

    BaseDialogFragment newMysticalNobleGuideFragment(boolean openFromAnchor, View.OnClickListener listener);

    void showProvideForH5CustomerDialog(MainActivity mainActivity, Bundle bundle);

    BaseFragment newAdminManagerFragment(long desRoomId);

    BaseFragment newCategoryListFragment();

    BaseFragment newCategoryListFragment(long categoryId);

    BaseFragment newComposeLiveFragment(long categoryId);

    BaseDialogFragment newCreateLiveListenRoomDialogFragment(String categoryName, long categoryId, long subCategoryId);


    /*
     * Play pages of kinds this app's live bundle does not have (audio live, PPT live, weike courses). PlayTools asks
     * for them when a sound of such a kind is played; a bundle that has the page overrides these, the others do
     * nothing.
     */

    default void startLiveAudioFragment(Context context, Bundle bundle) {
    }

    default void startPPTLiveFragment(Context context, Bundle bundle) {
    }

    default void startWeikeLiveFragment(Context context, Bundle bundle) {
    }

    default void startWeikeSimplePlayrFragment(Context context, Bundle bundle) {
    }
}
