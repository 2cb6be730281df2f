/*
 * Declares factory methods that return chat and group-chat fragments built from group codes, user
 * ids, bundles or option flags; extending IAction places it among the route action contracts.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IChatFragmentAction extends IAction {

    BaseFragment newTalkViewFragment(long groupCode, String groupName, int memberId, long memberUid);

    BaseFragment newTalkViewFragment(long groupCode, String groupName, String data);

    BaseFragment newGroupChatViewFragment(long groupCode, String openSessionToast, int type);

    BaseFragment newGroupListFragment(boolean isCreateGroup, long fromSrcId, long username, boolean fromVoiceRoom);

    BaseFragment newCommentAndLikeFragment(int msgId, String groupCode);

    BaseFragment newApplyJoinFragment(long groupCode, String usrNickName);

    BaseFragment newSelectGroupFragment(int fromId, String data);

    BaseFragment newGroupDetailFragment(long groupCode);

    /**
     * The newGroupDetailFragment overloads differ only by the fromVoiceRoom flag, which
     * newGroupListFragment also takes.
     */
    BaseFragment newGroupDetailFragment(long groupCode, boolean fromVoiceRoom);

    /**
     * The ForLive factories return BaseFragment2, the type that the listener setters in
     * IChatFunctionAction accept.
     */
    BaseFragment2 newPrivateChatMsgCenterFragmentForLive();

    BaseFragment2 newStrangerSessionFragmentForLive();

    BaseFragment2 newPrivateChatForLive(Bundle bundle);

    BaseFragment newGroupDetailFragmentForPaid(long groupId);

    /**
     * Only this factory declares BundleException, so a caller that picks a screen by numeric id
     * must handle it.
     */
    BaseFragment newFragmentByFid(int i) throws BundleException;

    BaseFragment2 newTalkSettingFragmentForLive(long toUid);

    BaseFragment2 newPrivateMsgSettingFragmentForLive(boolean mySelf);

}
