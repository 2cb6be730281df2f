/*
 * Declares feed factories. Some return fragments for creating and viewing dynamic posts, topics
 * and listener groups. Others return HolderAdapter instances for community and article lists bound
 * to a ListView. A second group of methods takes a HolderAdapter back, the same type the factories
 * return, to refresh vote content or play counts, read the timeline or insert items. It also
 * exposes the finding fragment and switching between its child tabs.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.data.model.dynamic.DynamicMultiMessage;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.AnchorFollowManage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.community.FindCommunityModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public interface IFeedFragmentAction extends IAction {
    /**
     * The overloads of newCreateDynamicFragment differ by their starting point: a preset topic
     * title, an album or track with a tag id, an existing message, or a full preset of topic,
     * group and category.
     */
    BaseFragment2 newCreateDynamicFragment(String predenfieTopicTitle);

    BaseFragment2 newCreateDynamicFragment(AlbumM album, int dynamicTagId);

    BaseFragment2 newCreateDynamicFragmentForITing(String uid);

    BaseFragment2 newCreateDynamicFragment(Track track, int dynamicTagId);

    BaseFragment2 newCreateDynamicFragment(DynamicMultiMessage message);

    BaseFragment2 newCreateDynamicFragment(String prasetTopicId, String presetTopicName, long presteTopicRank, String recSrc, int dynamicType, long presetGroupId,
                                           long circleCategoryId);

    BaseFragment2 newCreateFindDynamicFragment(boolean isFromFind, BaseFragment2 parentFragment);

    void setFinishCallback(BaseFragment2 fragment, BaseFragment2 finishCallback);

    BaseFragment2 newDynamicTopicDetailFragment(long topicId);

    BaseFragment2 newTopicDetailFragment(long topicId);

    BaseFragment2 newDynamicDetailFragmentNew(long dynamicId, long uid, boolean isShowFillingC);

    BaseFragment2 newDynamicShortVideoDetailFragmentFromAnchor(final long dynamicId);

    /**
     * Unlike the other detail factories, this four-argument form returns a plain BaseFragment
     * rather than BaseFragment2.
     */
    BaseFragment newDynamicDetailFragment(long dynamicId, long uid, boolean isShowFillingC, boolean isShowTitlePKBar);

    BaseFragment2 newDynamicDetailFragment(long dynamicId);

    BaseFragment2 newDynamicDetailFragmentNew(long dynamicId, boolean isShowTitleFillingCView);

    BaseFragment2 newDynamicCommentReplyListFragment(long dynamicId, long commentId, long dynamicTag, long commentDeleteNeed);

    BaseFragment2 newDynamicMessageFragment();

    BaseFragment2 newHotTopicListFragment(int key);

    BaseFragment2 newListenerGroupFragment();

    BaseFragment2 newListenerGroupMessageFragment();

    /**
     * Each adapter factory takes the context, the owning fragment and the ListView. The community
     * and post adapters also take a group id, and the star and fans adapters take an anchor uid.
     */
    HolderAdapter newCommunityListAdapter(Context context, BaseFragment2 fragment, ListView listView, String path,
                                          long groupId);

    HolderAdapter newPostListAdapter(Context context, BaseFragment2 fragment, ListView listView, long groupId);

    HolderAdapter newPaidArticlesAdapter(Context context, BaseFragment2 fragment, ListView listView);

    HolderAdapter newStarArticlesAdapter(Context context, BaseFragment2 fragment, ListView listView, long anchorUid);

    HolderAdapter newFansCommunityAdapter(Context context, BaseFragment2 fragment, ListView listView, long anchorUid);

    HolderAdapter newTopicCalendarAdapter(Context context, BaseFragment2 fragment, ListView listView);

    HolderAdapter newZoneFindAdapter(Context context, BaseFragment2 fragment, ListView listView);

    void setRecSrcAndRecTrack(BaseFragment2 browserFragment, String recSrc, String recTrack);

    AnchorFollowManage.IFollowAnchorListener getFollowAnchorListener(HolderAdapter holderAdapter);

    /**
     * Lets a fragment expose its scroll container. intercept returns a boolean decision, and
     * onScrollToEdge reports a move between two int edges.
     */
    interface IStickScrollViewFragment {
        void onScrollToEdge(int from, int to);

        boolean intercept();

        ViewGroup getScrollView();

    }

    /**
     * The boolean result tells whether the tab given by name was switched to inside the given
     * fragment.
     */
    boolean switchChildTabInFindingFragment(Fragment fragment, String name);

    IMainFunctionAction.AbstractFindingFragment newFindingFragment();

    /**
     * Returns a raw Class for a live fragment id, so the caller gets a type rather than a fragment
     * instance.
     */
    Class findLiveBundleFragmentClassByFid(int fid);

    /**
     * These adapter methods address a row by position; json or data carries the new content for
     * that row.
     */
    void refreshVoteContent(HolderAdapter holderAdapter, int position, String json);

    long getTimeline(HolderAdapter holderAdapter);

    void refreshVideoPlayCount(HolderAdapter holderAdapter, int position, Object data);

    void insertRandomItem(HolderAdapter adapter, FindCommunityModel.Lines line, boolean updateList);
}
