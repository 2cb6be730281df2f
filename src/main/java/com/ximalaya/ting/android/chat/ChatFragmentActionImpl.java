package com.ximalaya.ting.android.chat;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFragmentAction;
import com.ximalaya.ting.android.main.chat.fragment.MyRelevantTabFragment;
import com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment;

/**
 * Chat pages for the host and the live bundle, built over the main bundle's session list and
 * private-chat page. The group chat pages and the live panel's stranger and setting pages have no
 * page in this app: those factories return null, which their callers already treat as a failed
 * open.
 */
public class ChatFragmentActionImpl implements IChatFragmentAction {

    @Override
    public BaseFragment newTalkViewFragment(long groupCode, String groupName, int memberId, long memberUid) {
        return null;
    }

    /**
     * Callers pass the peer's uid and nickname; the private-chat page loads the rest itself.
     */
    @Override
    public BaseFragment newTalkViewFragment(long uid, String name, String data) {
        return TalkViewFragment.newInstance(uid);
    }

    @Override
    public BaseFragment newGroupChatViewFragment(long groupCode, String openSessionToast, int type) {
        return null;
    }

    @Override
    public BaseFragment newGroupListFragment(boolean isCreateGroup, long fromSrcId, long username, boolean fromVoiceRoom) {
        return null;
    }

    @Override
    public BaseFragment newCommentAndLikeFragment(int msgId, String groupCode) {
        return null;
    }

    @Override
    public BaseFragment newApplyJoinFragment(long groupCode, String usrNickName) {
        return null;
    }

    @Override
    public BaseFragment newSelectGroupFragment(int fromId, String data) {
        return null;
    }

    @Override
    public BaseFragment newGroupDetailFragment(long groupCode) {
        return null;
    }

    @Override
    public BaseFragment newGroupDetailFragment(long groupCode, boolean fromVoiceRoom) {
        return null;
    }

    @Override
    public BaseFragment2 newPrivateChatMsgCenterFragmentForLive() {
        return new MyRelevantTabFragment();
    }

    @Override
    public BaseFragment2 newStrangerSessionFragmentForLive() {
        return null;
    }

    /**
     * The live panel puts the peer's uid under "toUid".
     */
    @Override
    public BaseFragment2 newPrivateChatForLive(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return TalkViewFragment.newInstance(bundle.getLong("toUid"));
    }

    @Override
    public BaseFragment newGroupDetailFragmentForPaid(long groupId) {
        return null;
    }

    @Override
    public BaseFragment newFragmentByFid(int fid) throws BundleException {
        return null;
    }

    @Override
    public BaseFragment2 newTalkSettingFragmentForLive(long toUid) {
        return null;
    }

    @Override
    public BaseFragment2 newPrivateMsgSettingFragmentForLive(boolean mySelf) {
        return null;
    }
}
