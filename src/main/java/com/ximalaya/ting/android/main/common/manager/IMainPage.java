/*
 * Factory interface for the main module's screens: most methods build and return a new fragment
 * for the caller to show. The start methods open a screen directly. IDs passed in choose which
 * dynamic, circle, user, topic or video the screen is for. The item-view overloads also hand over
 * the list item the detail screen is opened from. newGifSelectDIalog returns an
 * IBottomGifSelectShell rather than a fragment.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;

public interface IMainPage {

    void startCreateDynamicFragment();

    BaseFragment2 newCreateDynamicFragment();

    void startCreateDynamicFragmentFromCircle(long circleId);

    Fragment newPostFlowFragment();

    Fragment newDynamicContentFragment(long dynamicId);

    Fragment newDynamicContentFragment(long dynamicId, DynamicListItemContainer itemView);

    Fragment newDynamicContentFragmentByComment(long dynamicId);

    Fragment newDynamicContentFragmentByComment(long dynamicId, DynamicListItemContainer itemView);

    Fragment newBindFragment();

    Fragment newUnBindFragment(String unionId);

    Fragment newLogOffFragment();

    BaseFragment2 newSessionListFragment();

    Fragment newAnswerFragment(long dynamicId);

    Fragment newAnswerResultFragment(long didId);

    Fragment newFansListFragment();

    BaseFragment2 newLikeMyVoiceCardListFragment();
    BaseFragment2 newSignMedalFragment(long uid);

    Fragment newSettingFragment();

    Fragment newSearchPartnerFragment();

    Fragment newDebugFragment();

    BaseFragment2 newHomeZoneTab();

    BaseFragment2 newDynamicTabFragment();

    BaseFragment2 newVoiceTabFragment();

    Fragment newGetAndVerifySmsCodeFragment(boolean unbind, int from);

    Fragment newModifyPswFragment();

    Fragment newAuthorizationFragment();

    Fragment newMineHomeFragment();

    Fragment newMineSpaceFragment();

    Fragment newAboutFragment();

    IBottomGifSelectShell newGifSelectDIalog();
    BaseFragment2 newGifSelectFragment();

    BaseFragment2 newOtherSpaceFragment(long uid);

    BaseFragment2 newVoiceCardFragment(boolean isMine);
    BaseFragment2 newVoiceRecordFragment();

    BaseFragment2 newVisitorListFragment();

    BaseFragment2 newCommunityHomeFragment(long circleId);
    BaseFragment2 newTeenModeFragment(boolean isFromSetting);

    BaseFragment2 newTeenModePasswordFragment(boolean isFromSetting);

    void startTopicDynamicListFragment(long topicId, String topicName);

    BaseFragment2 newCommentNotificationTabFragment();

    BaseFragment2 newVideoDetailFragment(long videoId);

    BaseFragment2 newVideoPickerFragment();

    BaseFragment2 newVoiceSlideFragment();
}
