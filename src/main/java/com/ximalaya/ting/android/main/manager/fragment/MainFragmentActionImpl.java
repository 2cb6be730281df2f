/*
 * Supplies the main module's screens to the host through IMainFragmentAction, keeping no fields or
 * state, so its methods may be called in any order. Each method either builds a fragment and hands
 * it back, or returns null (false for the tab switch) when this module has no screen for that
 * request. Fragments are built either with a plain constructor or through the target fragment's
 * own static factory, which gets the caller's arguments. startCreateDynamicFragment returns
 * nothing; it opens its screen through CreateDynamicFragment. Callers must null-check every result
 * before adding or showing it, because most methods here return null.
 */
package com.ximalaya.ting.android.main.manager.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.account.fragment.login.SmsLoginProxyFragment;
import com.ximalaya.ting.android.account.fragment.pre.PreH5VoiceRecordFragment;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicPhotoSelectFragment;
import com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment;
import com.ximalaya.ting.android.dynamic.fragment.notification.NotificationTabFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFragmentAction;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectInfo;
import com.ximalaya.ting.android.host.model.imchat.ImChatReportInfo;
import com.ximalaya.ting.android.host.model.setting.InterestCardSwitchInfo;
import com.ximalaya.ting.android.host.model.share.SharePosterModel;
import com.ximalaya.ting.android.host.manager.share.model.ShareCommonModel;
import com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment;
import com.ximalaya.ting.android.main.chat.fragment.TitleBarSessionListFragment;
import com.ximalaya.ting.android.main.coin.fragment.RoomCoinBoxFragment;
import com.ximalaya.ting.android.main.fragment.ReportFragment;
import com.ximalaya.ting.android.main.space.edit.Infofill.PreMainInfoFillFragment;
import com.ximalaya.ting.android.main.space.edit.lable.MyPersonalLabelFragment;
import com.ximalaya.ting.android.main.space.main.OtherSpaceFragment;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless: no method reads or writes shared data, so one instance can serve every caller. The
 * methods that return a real fragment are the two dynamic-content overloads, the pre-H5 record,
 * tag fill, ent-hall report, info fill, SMS login proxy, notification list, photo select, three
 * chat-view factories, coin box, session list and other-space methods.
 */
public class MainFragmentActionImpl implements IMainFragmentAction {
    @Override
    public BaseFragment2 newDynamicContentFragment(long dynamicId) {
        // dynamicId goes straight to the factory, and whatever
        // NewDynamicContentFragment.newInstance returns is what the caller gets.
        return NewDynamicContentFragment.newInstance(dynamicId);
    }

    @Override
    public BaseFragment2 newPreH5RecordFragment() {
        // Takes no arguments, so a new PreH5VoiceRecordFragment is built on each call with no
        // Bundle set here; any extra setup is up to the caller.
        return new PreH5VoiceRecordFragment();
    }

    @Override
    public BaseFragment newTagFillFragment() {
        // The label screen is returned under the wider BaseFragment type, so a caller needing
        // BaseFragment2 features has to cast.
        return new MyPersonalLabelFragment();
    }

    @Override
    public BaseFragment newReportFragmentByEntHallId(long hallRoomId, long entHallId) {
        // The argument order is hall room id first, then ent hall id. Both are long, so swapping
        // them still compiles and would report the wrong target.
        return ReportFragment.newEntHallReport(hallRoomId, entHallId);
    }

    @Override
    public BaseFragment newInstanceByRadio(long radioId) {
        // Returns null for every radioId; code that pushes the result without a null check would
        // fail here.
        return null;
    }

    @Override
    public BaseFragment newPayAlbumSuccessFragment(long albumId, long afterTrackId, String title, String coverUrl,
                                                   String statData1) {
        return null;
    }

    @Override
    public BaseFragment newOneKeyPlayFragment() throws BundleException {
        return null;
    }

    @Override
    public BaseFragment newReportFragmentByKSONG(long trackId, String entId, long roomId) {
        return null;
    }

    @Override
    public BaseFragment newRichPlayFragment(long trackId) throws BundleException {
        return null;
    }

    @Override
    public BaseFragment newInfoFillFragment() {
        // A new PreMainInfoFillFragment on each call, with nothing passed in; the screen gets its
        // data on its own.
        return new PreMainInfoFillFragment();
    }

    @Override
    public BaseFragment newPostCommentFragment(AlbumM album) {
        return null;
    }

    @Override
    public BaseFragment2 newVisitorListFragment() {
        return null;
    }

    @Override
    public BaseFragment newCommentListFragment(long trackId, int commentCount) {
        return null;
    }

    @Override
    public BaseFragment newSettingFragment() throws BundleException {
        return null;
    }

    @Override
    public BaseFragment newMyDetailFragment() {
        return null;
    }

    @Override
    public BaseFragment2 newFindFriendSettingFragment() {
        return null;
    }

    @Override
    public BaseFragment2 newMineSpaceFragment() {
        return null;
    }

    @Override
    public BaseFragment newDownloadFragment() throws BundleException {
        return null;
    }

    @Override
    public BaseFragment newRegisterFragment() {
        return null;
    }

    @Override
    public BaseFragment newRegisterStepThreeFragment(Bundle bundle) {
        return null;
    }

    @Override
    public BaseFragment newModifyPwdFragment() {
        return null;
    }

    @Override
    public BaseFragment newDailyRecommendFragment() {
        return null;
    }

    @Override
    public BaseDialogFragment newSmsLoginProxyFragment() {
        // SmsLoginProxyFragment is returned as a BaseDialogFragment, so the caller shows it as a
        // dialog rather than pushing it as a page.
        return new SmsLoginProxyFragment();
    }

    @Override
    public BaseFragment2 newRegionSelectFragment() {
        return null;
    }

    @Override
    public BaseFragment2 newChooseResourcePageFragment(int type, boolean needCheckType) {
        return null;
    }

    @Override
    public BaseFragment2 newDynamicContentFragment(long dynamicId, long commentId, long replyId) {
        // commentId and replyId are dropped: newDynamicContentFragment(5, 7, 9) builds the same
        // page as newDynamicContentFragment(5), so the comment and reply are not targeted.
        return NewDynamicContentFragment.newInstance(dynamicId);
    }

    @Override
    public BaseFragment newMyProductionFragment() {
        return null;
    }

    @Override
    public BaseFragment newMyWalletFragment() {
        return null;
    }

    @Override
    public BaseFragment newReportFragmentByDynamic(long toUid, long tinyId, long dymId, String reportType, String title, ArrayList<String> imgPaths) {
        return null;
    }

    @Override
    public BaseFragment2 newReportFragmentByDynamicComment(long toUid, long dynamicId, String content, long commentId,
                                                           long replyId) {
        return null;
    }

    @Override
    public BaseFragment2 newDynamicMessageNotificationListFragment(int closedEntoId) {
        // closedEntoId is forwarded unchanged to NotificationTabFragment.newInstance; this method
        // adds no checks on its range.
        return NotificationTabFragment.newInstance(closedEntoId);
    }

    @Override
    public BaseFragment newPhotoSelectFragment(int count, String source, IFragmentFinish callback) {
        // count, source and callback pass through untouched, so the limit on selectable photos and
        // the result delivery through IFragmentFinish are handled entirely by
        // CreateDynamicPhotoSelectFragment.
        return CreateDynamicPhotoSelectFragment.newInstance(count, source, callback);
    }

    @Override
    public BaseFragment2 newChooseShareResFragmentByChat(long chatId, boolean fromTingTasty, int closeEntoId, boolean
            mustChooseInSubject, boolean hideATrack) {
        return null;
    }

    @Override
    public BaseFragment2 newRechargeFragment(int entoLevelCode, double entoCustomNum) {
        return null;
    }

    @Override
    public BaseFragment2 newCustomizeFragment(InterestCardSwitchInfo interestCardSwitchInfo) {
        return null;
    }

    @Override
    public BaseFragment2 newTalkViewFragment(long peerUid) {
        // The plain chat entry; the red-dot and greet variants below build the same
        // TalkViewFragment through different factories.
        return TalkViewFragment.newInstance(peerUid);
    }

    @Override
    public BaseFragment2 newTalkViewFragmentDisableRedDot(long peerUid, boolean disableRed) {
        // disableRed is passed to newInstanceWithDisableRed, which decides what it changes; with
        // false, the caller still goes through this factory rather than the plain one.
        return TalkViewFragment.newInstanceWithDisableRed(peerUid, disableRed);
    }

    @Override
    public BaseFragment newVipCardDetailFragment(long uid) {
        return null;
    }

    @Override
    public BaseDialogFragment newMileStoneDialogFragment(SharePosterModel sharePosterModel) {
        return null;
    }

    /**
     * Returns void, so the caller gets no fragment to add; opening the create screen is left
     * wholly to CreateDynamicFragment.openCreateFragment.
     */
    @Override
    public void startCreateDynamicFragment() {
        CreateDynamicFragment.openCreateFragment();
    }

    @Override
    public BaseFragment newVideoPlayFragment(long trackId, boolean needCompress) {
        return null;
    }

    @Override
    public BaseFragment newSearchFragment(boolean needShowKeyboardNow) {
        return null;
    }

    @Override
    public BaseFragment newSearchFragment() {
        return null;
    }

    @Override
    public BaseFragment newFragmentByFid(int fid) throws BundleException {
        // Declares BundleException but never throws it, and returns null for any fid, including
        // unknown ones.
        return null;
    }

    @Override
    public BaseFragment newAnchorSpaceFragment(long uid) {
        return null;
    }

    @Override
    public BaseFragment2 newSearchTrackFragment(long albumId) {
        return null;
    }

    @Override
    public BaseFragment newFeedBackMainFragment() {
        return null;
    }

    /**
     * Returns null, so a caller calling a method such as isInstance on the result gets a
     * NullPointerException, and comparing another class with it is never equal.
     */
    @Override
    public Class getPlayFragmentClass() {
        return null;
    }

    @Override
    public BaseFragment newAlbumListFragment(long trackId, int kalaParseType) {
        return null;
    }

    @Override
    public Class findClassByFid(int fid) {
        // Like newFragmentByFid, this answers null for every fid, so neither fid lookup maps an id
        // to a screen.
        return null;
    }

    @Override
    public BaseFragment newFeedBackMainFragment(String[] folkGainedTrackContentPics) {
        return null;
    }

    @Override
    public BaseFragment newBuyAlbumFragment(long albumId, int buyAlbumEntrance) {
        return null;
    }

    @Override
    public BaseDialogFragment newNotificationOpenFragment() {
        return null;
    }

    @Override
    public BaseFragment newHistoryFragment(boolean gotoPlayerWhenPlayHistoryAudio, boolean componentPage, boolean supportLazyLoad) {
        return null;
    }

    @Override
    public BaseFragment newSearchFragment2() {
        return null;
    }

    @Override
    public DialogFragment newCoinBoxFragment(long userId) {
        // userId is passed to RoomCoinBoxFragment.newRoomCoinBoxFragment; the result is a plain
        // DialogFragment, so the caller shows it with its own FragmentManager.
        return RoomCoinBoxFragment.newRoomCoinBoxFragment(userId);
    }

    @Override
    public BaseFragment newVideoPlayFragment(long trackId, boolean needCompress, long[] relatedTracks) {
        return null;
    }

    @Override
    public BaseFragment2 newTalkViewFragmentFromGreet(long peerUid, boolean needGuide) {
        // needGuide is forwarded to newInstanceWithGreet together with peerUid; the greet entry is
        // a third factory for the same chat screen.
        return TalkViewFragment.newInstanceWithGreet(peerUid, needGuide);
    }

    @Override
    public BaseFragment newTitleBarSessionFragment() {
        // A new TitleBarSessionListFragment on each call, returned under BaseFragment though the
        // session list takes no parameters.
        return new TitleBarSessionListFragment();
    }

    @Override
    public BaseFragment newMemberFragmentDetailIntro(long creatorId) {
        return null;
    }

    @Override
    public BaseFragment newVideoPlayFragment(long trackId, long presaleId) {
        return null;
    }

    @Override
    public BaseFragment newReportFragmentByLiveId(long ximalayaLiveId) {
        return null;
    }

    @Override
    public BaseFragment2 newSearchFragment(int openFrom) {
        return null;
    }

    @Override
    public BaseFragment newMyAttentionFragment() {
        return null;
    }

    @Override
    public BaseFragment newWholeAlbumFragment(boolean gotoPlayerWhenPlayHistoryAudio, long trackId, int pageIndex, int
            kalaParseType, @Nullable String showCoverUrlStr, @Nullable String showTitle, int supportTrackTabType,
                                              AlbumEventManage.AlbumFragmentParams params) {
        return null;
    }

    @Override
    public BaseFragment newHistoryFragmentByChooseType(int openFrom) {
        return null;
    }

    @Override
    public BaseFragment newSimpleQRShareFragment(SharePosterModel sharePosterModel, int entoId) {
        return null;
    }

    @Override
    public BaseFragment2 newOtherSpaceFragment(long uid) {
        // uid is forwarded to OtherSpaceFragment.newInstance; this method does not check whether
        // it is the current user's id.
        return OtherSpaceFragment.newInstance(uid);
    }

    @Override
    public BaseFragment newBoughtBothFragment() {
        return null;
    }

    @Override
    public BaseDialogFragment newPlanTerminateFragment() {
        return null;
    }

    @Override
    public BaseDialogFragment newPrivilegeResultFragment(String productId) {
        return null;
    }

    @Override
    public BaseFragment newAlbumFragment(String s, long albumId, int sceneId, int categoryId, @Nullable String showCoverUrlStr, @Nullable String showTitle, int closeEntoId, AlbumEventManage.AlbumFragmentParams params) {
        return null;
    }

    @Override
    public BaseFragment2 newPlayCompleteFragment(Track track) {
        return null;
    }

    @Override
    public BaseFragment newRechargeDiamondFragment(int fromPage, double rechargeAmount) throws BundleException {
        return null;
    }

    @Override
    public BaseFragment newCategoryContentFragment(int openType, String title, String hintStr) {
        return null;
    }

    @Override
    public BaseFragment2 newImportantUpdateInfoFragment() {
        return null;
    }

    @Override
    public BaseFragment2 newCoinTaskListFragment() {
        return null;
    }

    @Override
    public Fragment newAlbumListFragmentByCoupon(int couponId) {
        // Typed as androidx Fragment rather than BaseFragment, and returns null for every
        // couponId.
        return null;
    }

    @Override
    public BaseFragment newReportFragmentByIm(ImChatReportInfo imChatReportInfo) {
        return null;
    }

    @Override
    public BaseFragment2 newChildProtectionRemindFragment(ChildProtectInfo childProtectInfo) {
        return null;
    }

    @Override
    public BaseFragment newBuyPresentFragment(long albumId, String giftId, String from) {
        return null;
    }

    @Override
    public Fragment newRankContentListFragment(int id, String rankListName, String categoryName, int fragmentDataCount, int contentType, String coverPath) {
        return null;
    }

    @Override
    public BaseDialogFragment newFreshGiftDialog() {
        return null;
    }

    @Override
    public BaseDialogFragment newQuitAdDialog() {
        return null;
    }

    @Override
    public BaseFragment2 newDubbingUserInfoFragment(long uid) {
        return null;
    }

    @Override
    public BaseFragment newDubbingPlayFragment() {
        return null;
    }

    @Override
    public BaseFragment newFindDubFragment(boolean fromMain) {
        return null;
    }

    @Override
    public BaseFragment newGetAndVerifyFragment(long id, String phone, boolean flag, boolean extraFlag) {
        return null;
    }

    @Override
    public BaseFragment newAnchorSpaceFragment(long uid, int entoId) {
        return null;
    }

    @Override
    public BaseDialogFragment newDubPosterDialogFragment(ShareCommonModel shareCommonModel) {
        return null;
    }

    /**
     * Always returns false without touching fragment or data, so a caller takes every switch
     * request as not handled.
     */
    @Override
    public boolean switchChildTabInFindingFragment(Fragment fragment, String data) {
        return false;
    }

    public BaseFragment2 createEmptyFragment() {
        return null;
    }

    @Override
    public BaseFragment newQRShareFragment(int from, long shareUid, long albumId, boolean needRefresh, boolean
            fromAlbumPage, String tips) {
        return null;
    }

    @Override
    public BaseDialogFragment newPayResultSimpleDialog(boolean ifVipAlbum) {
        return null;
    }

    @Override
    public BaseFragment newManageCenterFragment() {
        return null;
    }

    @Override
    public BaseFragment newAnchorSubscribeFragment(int model, long anchor) {
        return null;
    }

    @Override
    public Class<?> getQrCodeScanFragment() {
        // The QR scan screen class comes back null, so a caller cannot start that screen by class
        // from this method.
        return null;
    }

    @Override
    public BaseFragment2 newImageZoomFragment(int position, List<String> list) {
        return null;
    }

    @Override
    public Fragment newGetAndVerifySmsCodeFragment(boolean ifVoiceCodeAvaliable, int style) {
        return null;
    }

    @Override
    public BaseFragment newAlarmSettingFragment(int closeEntoId) {
        return null;
    }

    /**
     * fManager is not used and no dialog is shown; the caller gets null and nothing is added to
     * the manager it passed.
     */
    @Override
    public DialogFragment newRedEnvelopDialogFragment(String albumName, FragmentManager fManager) {
        return null;
    }

    @Override
    public BaseFragment2 newLikeBoxFragment() {
        return null;
    }

    @Override
    public BaseDialogFragment newBugtagsDialog() {
        return null;
    }

    /**
     * Returns null without calling payInH5, so a caller waiting on that callback gets no result
     * from this method.
     */
    @Override
    public BaseDialogFragment newH5PayDialog(String params, double originPrice, double orderPrice, JSPayModule.IPayInH5 payInH5) {
        return null;
    }
}
