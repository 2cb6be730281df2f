/*
 * Declares a large action contract, extending IAction, through which callers obtain fragment and
 * dialog instances, or their classes, for playback, albums, search, reporting, payment, messaging,
 * the dynamic feed, settings and other screens. Each factory takes its ids and options as
 * positional arguments; only newRegisterStepThreeFragment takes a Bundle. Some factories declare
 * BundleException, which callers must handle. The interface also holds two int constants, an
 * IntDef for notification types and a plain data holder for video playback state.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.main;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.share.model.ShareCommonModel;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectInfo;
import com.ximalaya.ting.android.host.model.imchat.ImChatReportInfo;
import com.ximalaya.ting.android.host.model.setting.InterestCardSwitchInfo;
import com.ximalaya.ting.android.host.model.share.SharePosterModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public interface IMainFragmentAction extends IAction {

    /**
     * FROM_PLAYING_SOUND and FROM_LIVE_PLAYING_SOUND hold 1 and 2; they are plain ints with no
     * IntDef, so the compiler does not restrict any parameter to them.
     */
    int FROM_PLAYING_SOUND = 1;
    int FROM_LIVE_PLAYING_SOUND = 2;

    /**
     * Source-retention IntDef allowing TYPE_LIKED (0) and TYPE_COMMENT (1); the annotation is
     * dropped after compilation, so it only guides lint on parameters that carry it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {IDynamicMessageNotificationType.TYPE_LIKED, IDynamicMessageNotificationType.TYPE_COMMENT})
    @interface IDynamicMessageNotificationType {
        int TYPE_LIKED = 0;
        int TYPE_COMMENT = 1;
    }

    BaseDialogFragment newDubPosterDialogFragment(ShareCommonModel shareCommonModel);

    BaseDialogFragment newPayResultSimpleDialog(boolean paySucceed);

    BaseDialogFragment newPrivilegeResultFragment(String msg);

    BaseFragment newMyProductionFragment();

    BaseFragment2 newDubbingUserInfoFragment(long uid);

    /**
     * Returns a raw Class rather than an instance, so the caller decides whether to compare it or
     * create the fragment.
     */
    Class getPlayFragmentClass();

    /**
     * Typed as Class<?>, unlike the raw Class returned by getPlayFragmentClass and findClassByFid.
     */
    Class<?> getQrCodeScanFragment();
    /**
     * Mutable holder with public fields and no constructor, so every field starts at 0 or false
     * until a caller sets it.
     */
    class VideoPlayCallbackData {
        public long currentPosition;
        public long currentPlayCount;
        public long currentComments;
        public boolean autoPlay;
        public boolean complete;
        public boolean paySuccess;
    }

    void startCreateDynamicFragment();

    BaseFragment2 newTalkViewFragmentDisableRedDot(long uid, boolean disableRedDotAfterEnter);

    BaseFragment2 newMineSpaceFragment();

    /**
     * Overloaded with newDynamicContentFragment(long statusId); this form adds a target user id
     * and a target comment id.
     */
    BaseFragment2 newDynamicContentFragment(long statusId, long targetUid, long targetCommentId);

    /**
     * Overloaded with newAnchorSpaceFragment(long uid), which omits the from code.
     */
    BaseFragment newAnchorSpaceFragment(long uid, int from);

    /**
     * Overloads with (long, boolean), (long, boolean, long[]) and (long, long): in a call with two
     * arguments, a second argument of true picks this form, while 0 or 0L widens to long and picks
     * the (long, long) form.
     */
    BaseFragment newVideoPlayFragment(long trackId, boolean needPlay);

    BaseFragment2 newImageZoomFragment(int position, List<String> imageUrls);

    DialogFragment newRedEnvelopDialogFragment(String descUrl, FragmentManager fm);

    DialogFragment newCoinBoxFragment(long uid);

    BaseFragment newAnchorSpaceFragment(long uid);

    BaseFragment newTitleBarSessionFragment();

    BaseFragment2 newCustomizeFragment(InterestCardSwitchInfo interestCardSwitchInfo);

    BaseFragment newManageCenterFragment();

    BaseFragment2 newImportantUpdateInfoFragment();

    BaseFragment newDownloadFragment() throws BundleException;

    BaseFragment newVipCardDetailFragment(long memberId);

    BaseDialogFragment newNotificationOpenFragment();

    BaseFragment newHistoryFragment(boolean selectType, boolean onlyAudioHistory, boolean onlyVideoHistory);

    /**
     * The diamond amount is a double, as are the price and gracePrice of newH5PayDialog.
     */
    BaseFragment newRechargeDiamondFragment(int pageId, double mDiamondNum) throws BundleException;

    BaseFragment newOneKeyPlayFragment() throws BundleException;

    BaseFragment2 newOtherSpaceFragment(long mUid);

    BaseDialogFragment newH5PayDialog(String payResultTabUrl, double price, double gracePrice, JSPayModule.IPayInH5 pay);

    BaseDialogFragment newPlanTerminateFragment();

    BaseFragment newPostCommentFragment(AlbumM albumM);

    BaseFragment newQRShareFragment(int type, long id, long coverPath, boolean stowEnable, boolean isFromPlayPage, String title);

    BaseFragment2 newLikeBoxFragment();

    BaseFragment newBoughtBothFragment();

    BaseFragment newMyWalletFragment();

    BaseFragment newAlarmSettingFragment(int id);

    BaseFragment newAnchorSubscribeFragment(int fromType, long uid);

    BaseFragment newBuyPresentFragment(long albumId, String albumTitle, String albumCoverPath);

    BaseFragment newPhotoSelectFragment(int maxCount, String selectedUriStr, IFragmentFinish listener);

    /**
     * The next four factories have the same signatures as in ILoginFragmentAction; the two
     * interfaces are separate, so each implementation supplies its own.
     */
    BaseDialogFragment newSmsLoginProxyFragment();

    BaseFragment newModifyPwdFragment();

    BaseFragment newRegisterFragment();

    BaseFragment newRegisterStepThreeFragment(Bundle bundle);

    BaseDialogFragment newFreshGiftDialog();

    BaseFragment newCommentListFragment(long trackId, int trackKind);

    BaseFragment2 newTalkViewFragment(long mUid);

    BaseFragment2 newVisitorListFragment();

    BaseFragment newSettingFragment() throws BundleException;

    boolean switchChildTabInFindingFragment(Fragment hostFragment, String tag);

    /**
     * Pairs with newFragmentByFid: this returns only the class for an int fid, while that one
     * builds an instance and may throw BundleException.
     */
    Class findClassByFid(int fid);

    BaseDialogFragment newMileStoneDialogFragment(SharePosterModel sharePosterModel);

    BaseFragment newMyDetailFragment();

    BaseFragment2 newFindFriendSettingFragment();

    BaseFragment newFragmentByFid(int fid) throws BundleException;

    BaseDialogFragment newBugtagsDialog();

    BaseFragment2 newRegionSelectFragment();

    BaseFragment newFindDubFragment(boolean findRecommend);

    BaseFragment newMemberFragmentDetailIntro(long cardId);

    BaseFragment newSearchFragment2();

    BaseFragment newReportFragmentByIm(ImChatReportInfo model);

    /**
     * Argument order differs from newReportFragmentByDynamicComment: here uid comes before
     * content, there content comes before uid, so a call copied between them still compiles with
     * the values swapped.
     */
    BaseFragment newReportFragmentByDynamic(long feedId, long commentId, long uid, String content, String type, ArrayList<String> images);

    BaseFragment2 newReportFragmentByDynamicComment(long feedId, long commentId, String content, long uid, long commentUid);

    BaseFragment newRichPlayFragment(long id) throws BundleException;

    BaseFragment newReportFragmentByLiveId(long ksongId);

    BaseFragment newReportFragmentByKSONG(long id, String type, long uid);

    BaseFragment newBuyAlbumFragment(long albumId, int from);

    BaseFragment newFeedBackMainFragment();

    /**
     * Overloaded with the no-argument newFeedBackMainFragment; this form takes an array of option
     * strings.
     */
    BaseFragment newFeedBackMainFragment(String[] mOptions);

    BaseFragment newReportFragmentByEntHallId(long id, long mUid);

    BaseFragment newInstanceByRadio(long id);

    /**
     * Shares its parameter list with newAlbumFragment except the first argument, a boolean here
     * and a String key there; only coverPathStr and bigContentTypeStr are marked nullable.
     */
    BaseFragment newWholeAlbumFragment(
            boolean formPayAlbum,
            long albumId,
            int chosenSort,
            int chosenSet,
            @Nullable String coverPathStr,
            @Nullable String bigContentTypeStr,
            int categoryId,
            AlbumEventManage.AlbumFragmentParams albumFragmentParam);

    BaseFragment newCategoryContentFragment(int categoryId, String keyWord, String contentType);

    BaseFragment2 newTalkViewFragmentFromGreet(long mUid, boolean showSendGreet);

    BaseFragment newHistoryFragmentByChooseType(int chooseType);

    BaseFragment newPayAlbumSuccessFragment(long mAlbumId, long trackId, String albumTitle, String logoPic, String mPayExhibitTemplateJson);

    BaseDialogFragment newQuitAdDialog();

    /**
     * Expected values are the IDynamicMessageNotificationType constants 0 and 1, but the parameter
     * carries no annotation, so lint accepts any int here.
     */
    BaseFragment2 newDynamicMessageNotificationListFragment(int notificationType);

    BaseFragment2 newRechargeFragment(int entrance, double residualDiamond);

    BaseFragment2 newCoinTaskListFragment();

    /**
     * This and the next two factories return the plain androidx Fragment type, not a host base
     * fragment.
     */
    Fragment newAlbumListFragmentByCoupon(int couponId);

    /**
     * Takes four arguments, while ILoginFragmentAction.getGetAndVerifySmsCodeFragment adds
     * confirmShowDeleteDialog and declares BundleException.
     */
    BaseFragment newGetAndVerifyFragment(long uid, String phoneNum, boolean isLogin, boolean needBack);

    Fragment newGetAndVerifySmsCodeFragment(boolean isLogin, int fromType);

    Fragment newRankContentListFragment(int rankingListType, String rankId, String categoryId, int subCategoryId, int type, String title);

    BaseFragment2 newChildProtectionRemindFragment(ChildProtectInfo childProtectInfo);

    BaseFragment2 newDynamicContentFragment(long statusId);

    /**
     * Search overloads: newSearchFragment(true) selects this form, newSearchFragment(1) the int
     * form returning BaseFragment2, and newSearchFragment() the no-argument form;
     * newSearchFragment2 is a separately named method.
     */
    BaseFragment newSearchFragment(boolean isKtvNewSong);

    BaseFragment newVideoPlayFragment(long videoTrackId, boolean isNeedTracks, long[] reRaceTrackList);

    BaseFragment newSimpleQRShareFragment(SharePosterModel sharePosterParams, int type);

    BaseFragment newVideoPlayFragment(long trackId, long initToTrackId);

    /**
     * The final modifier on an interface parameter binds no implementation, which may still
     * reassign its own parameter.
     */
    BaseFragment2 newPlayCompleteFragment(final Track track);

    BaseFragment2 newChooseResourcePageFragment(int recordMode, boolean anchor);

    /**
     * Five positional arguments, three of them booleans (isDubbing, anchor, multiResType), so
     * their order must be kept exact.
     */
    BaseFragment2 newChooseShareResFragmentByChat(long playingDubbingId, boolean isDubbing, int recordType, boolean anchor, boolean multiResType);

    BaseFragment2 newPreH5RecordFragment();

    BaseFragment2 newSearchTrackFragment(long mAlbumId);

    BaseFragment newAlbumFragment(
            String chosenUniqueKey,
            long albumId,
            int chosenSort,
            int chosenSet,
            @Nullable String coverPathStr,
            @Nullable String bigContentTypeStr,
            int categoryId,
            AlbumEventManage.AlbumFragmentParams albumFragmentParam);

    BaseFragment newDailyRecommendFragment();

    BaseFragment newMyAttentionFragment();

    BaseFragment2 newSearchFragment(int type);

    BaseFragment newDubbingPlayFragment();

    BaseFragment newSearchFragment();

    BaseFragment newTagFillFragment();

    BaseFragment newInfoFillFragment();

    /**
     * Same (long, int) shape as newAnchorSpaceFragment(long uid, int from) and
     * newBuyAlbumFragment, so the id meaning depends only on which method is called.
     */
    BaseFragment newAlbumListFragment(long mAnnouncerId, int from);
}
