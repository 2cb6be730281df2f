/*
 * Implements IMainFunctionAction with do-nothing answers: each void method has an empty body, and
 * each query returns false, 0 or null. The one exception is handleIting, which builds a new
 * ITingHandler and returns whether it handled the uri. No callback passed in is ever called, and
 * the class has no fields, so nothing carries over between calls.
 */
package com.ximalaya.ting.android.main.manager.fragment;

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
import com.ximalaya.ting.android.main.manager.ITingHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

/**
 * Base of the main bundle's function action: the answer for each function this app does not
 * carry (ads, dubbing, radio, voice input, ...), none of which the subclass overrides.
 */
public class MainFunctionActionImpl implements IMainFunctionAction {

    /**
     * Records nothing; the advertisement, log type and position name are ignored.
     */
    @Override
    public void adRecord(Context context, Advertis advertis, String logType, String positionName) {
    }

    /**
     * Sets no badge for the given context.
     */
    @Override
    public void applyBadgeCount(Context context) {
    }

    /**
     * Both batchAdRecord overloads ignore the list, and the second ignores its index as well.
     */
    @Override
    public void batchAdRecord(Context context, List<? extends Advertis> list, String logType, String positionName) {
    }

    @Override
    public void batchAdRecord(Context context, List<? extends Advertis> list, String logType, String positionName, int index) {
    }

    @Override
    public void cacheHappyLifeIconFromConfigCenter(Activity activity) {
    }

    /**
     * Requests no permission and never calls iPermissionListener, so code that continues only from
     * that listener does not continue.
     */
    @Override
    public void checkPermission(@NonNull Activity activity, @NonNull ISetRequestPermissionCallBack iSetRequestPermissionCallBack, @NonNull Map<String, Integer> map, IPermissionListener iPermissionListener) {
    }

    /**
     * Same as checkPermission: nothing is requested and the listener is not called.
     */
    @Override
    public void checkPermissionWithoutGuideDialog(@NonNull Activity activity, @NonNull ISetRequestPermissionCallBack iSetRequestPermissionCallBack, @NonNull Map<String, Integer> map, IPermissionListener iPermissionListener) {
    }

    @Override
    public void clearAppBadge() {
    }

    @Override
    public void communityShareDialog(Activity activity, int shareType, long communityId, long articleId, ShareManager.Callback callback) {
    }

    /**
     * Writes nothing to filePath and returns false for any content, size, padding or logo.
     */
    @Override
    public boolean createQRImage(String content, int width, int height, int padding, Bitmap logo, String filePath) {
        return false;
    }

    @Override
    public void disLike(Map<String, String> map, IDataCallBack<JSONObject> iDataCallBack) {
    }

    @Override
    public void doSomethingOnMainActivityOnDestroy() {
    }

    @Override
    public void doSomethingOnWindowFocusChanged(Activity activity) {
    }

    /**
     * 0 for every fragment, null included, since the argument is not read.
     */
    @Override
    public long getAlbumIdFromAlbumFragmentNew(Fragment fragment) {
        return 0;
    }

    /**
     * iChatTokenCallBack gets neither a token nor a failure.
     */
    @Override
    public void getChatToken(IChatTokenCallBack iChatTokenCallBack) {
    }

    /**
     * null, not a class, so a caller that instantiates the result must check it first.
     */
    @Override
    public Class getDubShowPPTPlayFragmentClass() {
        return null;
    }

    /**
     * As with every IDataCallBack taken here, the callback receives neither data nor an error.
     */
    @Override
    public void getFocusAd(Context context, long categoryId, IDataCallBack<List<BannerModel>> iDataCallBack) {
    }

    @Override
    public void getHomePage(Map<String, String> map, IDataCallBack<HomePageModel> iDataCallBack) {
    }

    @Override
    public void getNextTrackInChannel(Track track, Context context) {
    }

    @Override
    public void getPlayPageInfo(HashMap<String, String> hashMap, IDataCallBack<PlayingSoundInfo> iDataCallBack, String url) {
    }

    /**
     * null for any radio fragment.
     */
    @Override
    public IRadioAdManager getRadioAdManager(IRadioFragmentAction.IRadioFragment iRadioFragment) {
        return null;
    }

    @Override
    public void getShareAd(Map<String, String> map, IDataCallBack<List<Advertis>> iDataCallBack) {
    }

    @Override
    public void getSpecialTingList(Context context, long listId, IDataCallBack<ListModeBase<Track>> iDataCallBack) {
    }

    /**
     * Reports no unread items.
     */
    @Override
    public int getUnreadOfMySpace(Context context) {
        return 0;
    }

    /**
     * uid and type are boxed Integers but are never read, so null values cause no failure here.
     */
    @Override
    public void getUserFollower(int pageId, int pageSize, Integer uid, Integer type, IDataCallBack<ListModeBase<Anchor>> iDataCallBack) {
    }

    @Override
    public void getVideoInfoById(long trackId, IDataCallBack<String[]> iDataCallBack, Track track) {
    }

    @Override
    public void getWelcomeMadAd(Map<String, String> map, IDataCallBack<List<Advertis>> iDataCallBack) {
    }

    @Override
    public IYaoyiYaoManager getYaoyiYaoManagerInstance(Context context) {
        return null;
    }

    /**
     * Both handleITing overloads ignore their arguments; only handleIting below, with a lower-case
     * t and a boolean result, routes the uri.
     */
    @Override
    public void handleITing(Activity activity, Uri uri) {
    }

    @Override
    public void handleITing(Activity activity, PushModel pushModel) {
    }

    /**
     * A new ITingHandler is made for each call, and its handleUri result is returned unchanged.
     */
    @Override
    public boolean handleIting(Activity activity, Uri uri) {
        return new ITingHandler().handleUri(activity, uri);
    }

    @Override
    public void handlerAdClick(Context context, Advertis advertis, String logType, String positionName) {
    }

    @Override
    public void handlerAdClick(Context context, Advertis advertis, String logType, String positionName, int categoryId, int index) {
    }

    /**
     * Returns false without requesting anything or using the callback.
     */
    @Override
    public boolean hasPermissionAndRequest(@NonNull Activity activity, @NonNull ISetRequestPermissionCallBack iSetRequestPermissionCallBack, @NonNull Map<String, Integer> map) {
        return false;
    }

    @Override
    public void initFlyVoice(Context context, String appId) {
    }

    @Override
    public void initSomethingBeforeAddHomeFragment() {
    }

    @Override
    public void initSomethingOnMainActivityCreate() {
    }

    /**
     * false for every album id.
     */
    @Override
    public boolean isAlbumAsc(Context context, long albumId) {
        return false;
    }

    @Override
    public boolean isAlbumFragmentNew(Fragment fragment) {
        return false;
    }

    @Override
    public boolean isInChildProtectFragmentFlow(Fragment fragment) {
        return false;
    }

    /**
     * false for any fragment, so this check never identifies a play page.
     */
    @Override
    public boolean isPlayFragment(Fragment fragment) {
        return false;
    }

    @Override
    public boolean isResumingRaidoContentFragment(BaseFragment baseFragment) {
        return false;
    }

    @Override
    public boolean isSameTrackId(BaseFragment baseFragment, long trackId) {
        return false;
    }

    /**
     * Both overloads return null and never run okHandle or cancelHandle.
     */
    @Override
    public Dialog newAdAppDownloadRemindDialog(Activity activity, String appName, IHandleOk okHandle) {
        return null;
    }

    @Override
    public Dialog newAdAppDownloadRemindDialog(Activity activity, String appName, IHandleOk okHandle, IHandleOk cancelHandle) {
        return null;
    }

    /**
     * Each fragment factory from here to newVipTabsFragment returns null, so no fragment is
     * created by this class.
     */
    @Override
    public AbstractFindingFragment newFindingFragment() {
        return null;
    }

    @Override
    public AbstractHomePageFragment newHomePageFragment() {
        return null;
    }

    @Override
    public AbstractListenNoteFragment newListenNoteFragment() {
        return null;
    }

    @Override
    public BaseFragment2 newMyspaceFragment(boolean fromTab) {
        return null;
    }

    @Override
    public BaseFragment2 newVipTabsFragment() {
        return null;
    }

    /**
     * false, with no click performed.
     */
    @Override
    public boolean performTimeoffClick() {
        return false;
    }

    @Override
    public void playDubShow(Context context, View view, Bundle bundle, boolean autoPlay) {
    }

    /**
     * Returns false and never calls callback.
     */
    @Override
    public boolean playListCompleteHint(@NonNull Context context, IAction.ICallback<Void> callback) {
        return false;
    }

    @Override
    public void playWifiDisconnectHint(@NonNull Context context) {
    }

    @Override
    public void pushUserDAUState() {
    }

    @Override
    public void putAdStateManagerAlearDownloadMap(String key, String value) {
    }

    @Override
    public void queryDynamicMessageUnreadCount(IQueryDynamicMessageUnreadCountCallback iQueryDynamicMessageUnreadCountCallback) {
    }

    /**
     * Neither viewCallBack nor dataCallBack is called, and viewGroup is left as it is.
     */
    @Override
    public void requestFindHomePageDataAndReturnCalabashView(ViewGroup viewGroup, BaseFragment2 baseFragment2, IDataCallBack<View> viewCallBack, IDataCallBack<Pair<Object, String>> dataCallBack, String from) {
    }

    @Override
    public void resetPlanTime(Context context) {
    }

    @Override
    public void setEverydayBadge() {
    }

    @Override
    public void shareDubbing(Activity activity, ShareParams shareParams, boolean fromPlay, ShareManager.Callback callback) {
    }

    @Override
    public void shareDubbing(Activity activity, Track track, boolean fromPlay) {
    }

    @Override
    public void shareDubbing(Activity activity, Track track, boolean fromPlay, ShareManager.Callback callback) {
    }

    @Override
    public void showAnchorSkillEntrance(@NonNull BaseFragment2 baseFragment2, @NonNull ViewGroup viewGroup, int position, @Nullable View.OnClickListener onClickListener) {
    }

    /**
     * The quality dialog is not shown and the callback is not called.
     */
    @Override
    public void showChooseTrackQualityDialog(Context context, IDataCallBack<Object> iDataCallBack) {
    }

    @Override
    public void showRecommendSubscribeDialog(IDataCallBack<BaseDialogFragment> iDataCallBack) {
    }

    /**
     * Unlike communityShareDialog, this method returns a View, and that View is always null.
     */
    @Override
    public View starCommunityShareDialog(Activity activity, int shareType, long communityId, long articleId, ShareManager.Callback callback) {
        return null;
    }

    /**
     * audioData is not read and flyCallback never receives a result.
     */
    @Override
    public void startFlyVoice(Context context, List<byte[]> audioData, FlyCallback flyCallback) {
    }

    @Override
    public void startUnknownTypeAlbumFragment(MainActivity mainActivity, long albumId, int from, int playSource, String title, String cover, int index) {
    }

    /**
     * false for any tab index; no tab changes.
     */
    @Override
    public boolean switchHomeTab(BaseFragment baseFragment, int tabIndex) {
        return false;
    }

    /**
     * Keeps no follow state for uid.
     */
    @Override
    public void updateFollowStatus(long uid, boolean isFollowed) {
    }

    /**
     * Fetches and stores no hot words.
     */
    @Override
    public void updateSearchHotWord() {
    }
}
