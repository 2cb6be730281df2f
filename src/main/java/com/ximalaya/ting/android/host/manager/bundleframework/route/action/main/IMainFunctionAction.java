/*
 * Defines the contract, extending IAction, through which host code reaches features of the main
 * module without naming its classes: ad records and clicks, permission checks, deep-link handling,
 * sharing, playback hints, data requests and fragment factories. Results come back through
 * IDataCallBack or the nested callback interfaces. The factory methods return the abstract
 * fragment bases declared at the end, so callers can refresh a fragment without knowing its class.
 * Permission checks are wired in two steps: the caller's ISetRequestPermissionCallBack receives an
 * IPermissionsResult to forward activity results into, and IPermissionListener reports the
 * outcome.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.radio.IRadioFragmentAction;
import com.ximalaya.ting.android.host.manager.share.ShareManager;
import com.ximalaya.ting.android.host.manager.share.ShareParams;
import com.ximalaya.ting.android.host.model.account.ChatTokenModel;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.model.anchor.Anchor;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.play.PlayingSoundInfo;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface IMainFunctionAction extends IAction {

    /**
     * queryDynamicMessageUnreadCount reports through this interface, delivering two counts in one
     * call; extraCount is kept apart from count.
     */
    public interface IQueryDynamicMessageUnreadCountCallback {
        void onQueryDynamicMessageUnreadCount(int count, int extraCount);
    }

    /**
     * The scroll methods take the same position arguments as the AbsListView.OnScrollListener
     * callbacks, so a list's scroll listener can pass its values straight through.
     * stopListViewPlay acts on one given ListView.
     */
    public interface IVideoPlayManager {
        void dispatchScrollChange(int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void dispatchScrollStateChange(int scrollState, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void restCurrentPlayPosition();

        void stopListViewPlay(ListView listView);
    }

    /**
     * getYaoyiYaoManagerInstance returns this for a Context. Its methods are notifications that
     * mirror player events (start, pause, progress, sound switch) and ad loading. onSoundSwitch
     * receives both the previous and the new PlayableModel.
     */
    public interface IYaoyiYaoManager {
        void onGetAdsInfo(AdvertisList advertisList);

        void onPlayPause();

        void onPlayProgress(int currPos, int duration);

        void onPlayStart();

        void onServiceDestory();

        void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

        void onStartCommand();

        void onStartGetAdsInfo();

        void onStartPlayAds(Advertis advertis, int position);
    }

    void adRecord(Context context, Advertis advertis, String logType, String positionName);

    void applyBadgeCount(Context context);

    /**
     * adRecord logs one Advertis, while the batchAdRecord overloads take a whole list under one
     * logType and positionName. The second overload also takes an index.
     */
    void batchAdRecord(Context context, List<? extends Advertis> list, String logType, String positionName);

    void batchAdRecord(Context context, List<? extends Advertis> list, String logType, String positionName, int index);

    void cacheHappyLifeIconFromConfigCenter(Activity activity);

    void checkPermission(@NonNull Activity activity, @NonNull ISetRequestPermissionCallBack iSetRequestPermissionCallBack, @NonNull Map<String, Integer> map, IPermissionListener iPermissionListener);

    void checkPermissionWithoutGuideDialog(@NonNull Activity activity, @NonNull ISetRequestPermissionCallBack iSetRequestPermissionCallBack, @NonNull Map<String, Integer> map, IPermissionListener iPermissionListener);

    void clearAppBadge();

    void communityShareDialog(Activity activity, int shareType, long communityId, long articleId, ShareManager.Callback callback);

    /**
     * Returns only a boolean, not a Bitmap; filePath is the one parameter that names a
     * destination.
     */
    boolean createQRImage(String content, int width, int height, int padding, Bitmap logo, String filePath);

    void disLike(Map<String, String> map, IDataCallBack<JSONObject> iDataCallBack);

    void doSomethingOnMainActivityOnDestroy();

    void doSomethingOnWindowFocusChanged(Activity activity);

    long getAlbumIdFromAlbumFragmentNew(Fragment fragment);

    void getChatToken(IChatTokenCallBack iChatTokenCallBack);

    Class getDubShowPPTPlayFragmentClass();

    void getFocusAd(Context context, long categoryId, IDataCallBack<List<BannerModel>> iDataCallBack);

    void getHomePage(Map<String, String> map, IDataCallBack<HomePageModel> iDataCallBack);

    void getNextTrackInChannel(Track track, Context context);

    void getPlayPageInfo(HashMap<String, String> hashMap, IDataCallBack<PlayingSoundInfo> iDataCallBack, String url);

    /**
     * The returned IRadioAdManager is tied to the IRadioFragment passed in. It takes that
     * fragment's pause, resume and sound-switch events through its playFragment methods.
     */
    IRadioAdManager getRadioAdManager(IRadioFragmentAction.IRadioFragment iRadioFragment);

    void getShareAd(Map<String, String> map, IDataCallBack<List<Advertis>> iDataCallBack);

    void getSpecialTingList(Context context, long listId, IDataCallBack<ListModeBase<Track>> iDataCallBack);

    int getUnreadOfMySpace(Context context);

    /**
     * uid and type are boxed Integers, unlike pageId and pageSize, so callers can pass null for
     * them.
     */
    void getUserFollower(int pageId, int pageSize, Integer uid, Integer type, IDataCallBack<ListModeBase<Anchor>> iDataCallBack);

    /**
     * The result arrives as a String array through the callback, and the Track is passed alongside
     * its trackId.
     */
    void getVideoInfoById(long trackId, IDataCallBack<String[]> iDataCallBack, Track track);

    void getWelcomeMadAd(Map<String, String> map, IDataCallBack<List<Advertis>> iDataCallBack);

    IYaoyiYaoManager getYaoyiYaoManagerInstance(Context context);

    /**
     * The two void handleITing overloads accept a Uri or a PushModel. handleIting below differs
     * only by letter case and returns a boolean, so a one-letter slip selects a different method.
     */
    void handleITing(Activity activity, Uri uri);

    void handleITing(Activity activity, PushModel pushModel);

    boolean handleIting(Activity activity, Uri uri);

    void handlerAdClick(Context context, Advertis advertis, String logType, String positionName);

    void handlerAdClick(Context context, Advertis advertis, String logType, String positionName, int categoryId, int index);

    /**
     * Unlike checkPermission, this takes no IPermissionListener and answers with a boolean.
     */
    boolean hasPermissionAndRequest(@NonNull Activity activity, @NonNull ISetRequestPermissionCallBack iSetRequestPermissionCallBack, @NonNull Map<String, Integer> map);

    void initFlyVoice(Context context, String appId);

    void initSomethingBeforeAddHomeFragment();

    void initSomethingOnMainActivityCreate();

    boolean isAlbumAsc(Context context, long albumId);

    boolean isAlbumFragmentNew(Fragment fragment);

    boolean isInChildProtectFragmentFlow(Fragment fragment);

    boolean isPlayFragment(Fragment fragment);

    boolean isResumingRaidoContentFragment(BaseFragment baseFragment);

    boolean isSameTrackId(BaseFragment baseFragment, long trackId);

    /**
     * The second overload adds a cancel handler; this one takes only the OK handler.
     */
    Dialog newAdAppDownloadRemindDialog(Activity activity, String appName, IHandleOk okHandle);

    Dialog newAdAppDownloadRemindDialog(Activity activity, String appName, IHandleOk okHandle, IHandleOk cancelHandle);

    /**
     * These three factories return the abstract bases declared below, which lets callers invoke
     * onRefresh, reloadTabData or clickRefresh on the result. newMyspaceFragment and
     * newVipTabsFragment return plain BaseFragment2.
     */
    AbstractFindingFragment newFindingFragment();

    AbstractHomePageFragment newHomePageFragment();

    AbstractListenNoteFragment newListenNoteFragment();

    BaseFragment2 newMyspaceFragment(boolean fromTab);

    BaseFragment2 newVipTabsFragment();

    boolean performTimeoffClick();

    void playDubShow(Context context, View view, Bundle bundle, boolean autoPlay);

    boolean playListCompleteHint(@NonNull Context context, IAction.ICallback<Void> callback);

    void playWifiDisconnectHint(@NonNull Context context);

    void pushUserDAUState();

    void putAdStateManagerAlearDownloadMap(String key, String value);

    void queryDynamicMessageUnreadCount(IQueryDynamicMessageUnreadCountCallback iQueryDynamicMessageUnreadCountCallback);

    /**
     * Results come through two separate callbacks: viewCallBack receives a View, and dataCallBack
     * receives a Pair of an Object and a String.
     */
    void requestFindHomePageDataAndReturnCalabashView(ViewGroup viewGroup, BaseFragment2 baseFragment2, IDataCallBack<View> viewCallBack, IDataCallBack<Pair<Object, String>> dataCallBack, String from);

    void resetPlanTime(Context context);

    void setEverydayBadge();

    /**
     * The shareDubbing overloads accept either prepared ShareParams or a Track. In the Track form
     * the callback is optional.
     */
    void shareDubbing(Activity activity, ShareParams shareParams, boolean fromPlay, ShareManager.Callback callback);

    void shareDubbing(Activity activity, Track track, boolean fromPlay);

    void shareDubbing(Activity activity, Track track, boolean fromPlay, ShareManager.Callback callback);

    void showAnchorSkillEntrance(@NonNull BaseFragment2 baseFragment2, @NonNull ViewGroup viewGroup, int position, @Nullable View.OnClickListener onClickListener);

    void showChooseTrackQualityDialog(Context context, IDataCallBack<Object> iDataCallBack);

    void showRecommendSubscribeDialog(IDataCallBack<BaseDialogFragment> iDataCallBack);

    /**
     * Takes the same arguments as communityShareDialog but returns a View instead of nothing.
     */
    View starCommunityShareDialog(Activity activity, int shareType, long communityId, long articleId, ShareManager.Callback callback);

    /**
     * Audio is passed as a List of byte arrays, and results come back through FlyCallback.
     * initFlyVoice is the separate call that takes an appId.
     */
    void startFlyVoice(Context context, List<byte[]> audioData, FlyCallback flyCallback);

    void startUnknownTypeAlbumFragment(MainActivity mainActivity, long albumId, int from, int playSource, String title, String cover, int index);

    boolean switchHomeTab(BaseFragment baseFragment, int tabIndex);

    void updateFollowStatus(long uid, boolean isFollowed);

    void updateSearchHotWord();

    /**
     * getChatToken reports through onError with a message or through onSuccess with a
     * ChatTokenModel.
     */
    public interface IChatTokenCallBack {
        void onError(String message);

        void onSuccess(ChatTokenModel chatTokenModel);
    }

    public interface IRadioAdManager {
        void adCloseBtnClick();

        void adCoverClick();

        void onPlayPause();

        void onPlayStart();

        void playFragmentOnPause();

        void playFragmentOnResume();

        void playFragmentSoundOnSoundSwitch(PlayableModel lastModel, PlayableModel curModel, boolean switchByUser);
    }

    /**
     * onVoiceResult carries a text result together with an isLast flag; the other three methods
     * carry no data.
     */
    public interface FlyCallback {
        void onNoData();

        void onSayAgain();

        void onSpeechBegan();

        void onVoiceResult(String result, boolean isLast);
    }

    /**
     * Reports the outcome of a permission check. userReject receives a map of the same type the
     * checks are given.
     */
    public interface IPermissionListener {
        void havedPermissionOrUseAgree();

        void userReject(Map<String, Integer> map);
    }

    /**
     * Receives the arguments of Activity.onRequestPermissionsResult plus the Activity itself.
     */
    public interface IPermissionsResult {
        void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    /**
     * The caller is handed an IPermissionsResult through setPermission; this is the link by which
     * activity permission results reach a check.
     */
    public interface ISetRequestPermissionCallBack {
        void setPermission(IPermissionsResult iPermissionsResult);
    }

    /**
     * The TYPE_ values cover 0 to 9 with no repeats. The CHOOSE_TYPE_ values 1 to 3 reuse numbers
     * from that range: CHOOSE_TYPE_TRACK and TYPE_FREE_ALBUM are both 1. A stored int can
     * therefore only be read against the group it came from.
     */
    public interface FragmentConstants {
        public static final int CHOOSE_TYPE_ALBUM = 2;
        public static final int CHOOSE_TYPE_ANCHOR = 3;
        public static final int CHOOSE_TYPE_TRACK = 1;
        public static final int TYPE_ANCHOR = 4;
        public static final int TYPE_COMMUNITY = 7;
        public static final int TYPE_COMMUNITY_ARTICLE = 8;
        public static final int TYPE_DUB_VIDEO = 9;
        public static final int TYPE_FREE_ALBUM = 1;
        public static final int TYPE_FREE_TRACK = 3;
        public static final int TYPE_FREE_VIDEO = 6;
        public static final int TYPE_PAID_ALBUM = 0;
        public static final int TYPE_PAID_TRACK = 2;
        public static final int TYPE_PAID_VIDEO = 5;
    }

    public interface IScrollViewFragment {
        void scrollToPosition(int position);
    }

    public interface ICommentTabFragment {
        View getInnerScrollView();
    }

    /**
     * Adds to IHandleOk an onReady call carrying two Bitmaps and two int arrays, location and
     * size.
     */
    public interface IDialogDismiss extends IHandleOk {
        void onReady(Bitmap background, Bitmap foreground, int[] location, int[] size);
    }

    /**
     * Mutable holder with public fields. followAnchor starts true and the boolean flags start
     * false. feedId, currentDuration and the counts start at 0 unless set.
     */
    public static class DynamicCallbackData {
        public int currentDuration;
        public boolean followAnchor = true;
        public int commitCount;
        public int praiseCount;
        public boolean isPraise = false;
        public long feedId = 0;
        public boolean deleted = false;
    }

    /**
     * Return type of newHomePageFragment; reloadTabData takes the tabs as a list of strings.
     */
    public static abstract class AbstractHomePageFragment extends BaseFragment2 {
        /**
         * Redeclaring the inherited onRefresh as abstract makes every concrete subclass implement
         * it rather than keep the BaseFragment2 version.
         */
        @Override
        public abstract void onRefresh();

        public abstract void reloadTabData(List<String> tabs);
    }

    /**
     * Return type of newFindingFragment; its only member re-abstracts onRefresh in the same way.
     */
    public static abstract class AbstractFindingFragment extends BaseFragment2 {
        @Override
        public abstract void onRefresh();
    }

    /**
     * Return type of newListenNoteFragment. clickRefresh is declared separately from the abstract
     * onRefresh.
     */
    public static abstract class AbstractListenNoteFragment extends BaseFragment2 {
        public abstract void clickRefresh();

        @Override
        public abstract void onRefresh();
    }

    public static abstract class AbstractMySpaceFragment extends BaseFragment2 {
    }
}
