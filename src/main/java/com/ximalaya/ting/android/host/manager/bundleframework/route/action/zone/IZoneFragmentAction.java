/*
 * Declares the host-side contract for reaching the community zone feature. It consists mostly of
 * factory methods that return fragments for posts, questions, communities, categories and topics,
 * plus a few calls that act on an existing BaseFragment2. Callers work only with this interface
 * and the host fragment base types. Selection screens report back through the nested
 * SelectCommunityCallback and SelectCategoryCallback, which the caller passes in when creating the
 * fragment. The string keys and int share codes are shared constants that every writer and reader
 * must agree on.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.zone;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.community.FindCommunityModel;

/**
 * Apart from three void methods and getFragmentFinish, each method returns either a fragment or,
 * in the no-argument newPostListTabFragment, a fragment class.
 */
public interface IZoneFragmentAction extends IAction {

    /**
     * These are argument keys matched by exact string, so changing a value breaks every place that
     * writes or reads that key under the old name.
     */
    String BUNDLE_KEY_COMMUNITY_ID = "community_id";
    String BUNDLE_KEY_FROM_ALBUM_ID = "from_album_id";

    /**
     * 动态数据
     */
    String BUNDLE_KEY_COMMUNITY_INFO = "key_community_info";

    /**
     * 分享 专辑声音
     */
    int SHARE_TYPE_ALBUM = 1;

    /**
     * 分享 单声音
     */
    int SHARE_TYPE_TRACK = 2;

    /**
     * 转发直播
     */
    int SHARE_TYPE_LIVE = 3;

    /**
     * A plain mutable holder with public fields and no constructor logic, so the counts stay 0 and
     * joined stays false until a caller assigns them.
     */
    class CommunityPostDetailCallbackData {
        public int commentCount;
        public boolean joined;
        public int viewCount;
    }

    /**
     * The caller passes this into newSelectCommunityFragment and
     * IZoneFunctionAction.getOwnCommunity, and the chosen community id and name come back through
     * it instead of through a return value.
     */
    interface SelectCommunityCallback {
        void selectCommunity(long communityId, String myCommunityName);
    }

    /**
     * This is handed to newSelectCategoryFragment, and the chosen category id is delivered through
     * it rather than returned.
     */
    interface SelectCategoryCallback {
        void selectCategory(long categoryId);
    }

    /**
     * This returns BaseFragment2, while several sibling factories return the more general
     * BaseFragment, so only some results can be used where a BaseFragment2 is required.
     */
    BaseFragment2 newAnswerQuestionFragment(String title, long postId, long communityId);

    /**
     * 新建付费问题回答列表fragment
     *
     * @param postId
     * @return
     */
    BaseFragment2 newPaidQuestionAnswererListFragment(long postId);

    /**
     * 显示更多操作dialog
     *
     * @param baseFragment2 fragment
     * @param item          对应item
     * @param position      position
     */
    void showMoreActionDialog(BaseFragment2 baseFragment2, FindCommunityModel.Lines item, int position);

    /**
     * 问答详情fragment
     *
     * @param postId      postId
     * @param communityId communityId
     * @return
     */
    BaseFragment2 newQuestionDetailFragment(long postId, long communityId);

    /**
     * 新建社区发帖页面
     *
     * @return
     */
    BaseFragment newCreatePostFragmentFromFind();

    /**
     * 创建发帖社区选择页面
     *
     * @return
     */
    BaseFragment newSelectCommunityFragment(SelectCommunityCallback selectCommunityCallback);

    /**
     * 创建选择分类页面
     *
     * @return
     */
    BaseFragment newSelectCategoryFragment(long communityId, long categoryId, SelectCategoryCallback selectCategoryCallback, boolean checkAudit, boolean isQuestionOrder);

    /**
     * 新建社区psts选项卡页面
     *
     * @return
     */
    BaseFragment newPostListTabFragment(long categoryId);

    /**
     * 新建社区我的社区页面
     *
     * @return
     */
    BaseFragment newMyCommunitiesFragment();

    BaseFragment newZoneFindFragment();

    /**
     * 新建社区专区页面
     */
    void newCreatePostFragmentFromZone(BaseFragment2 communityHomepageFragment);

    /**
     * 创建编辑动态社区选择页面
     *
     * @return
     */
    BaseFragment2 newCreatePostFragmentForModify(long communityId, long postId, int type, boolean isQuestionOrder, String title, String content, boolean isPaid);
    /**
     * 创建编辑动态社区选择页面
     *
     * @return
     */
    BaseFragment2 newCreatePostFragmentForModifyFollowTopicPost(long communityId, long postId, int type, String title, String content, String topicName, boolean isPaid);


    /**
     * 新建社区owner编辑付费问题页面
     *
     * @param postId
     * @param communityId
     * @param questionType
     * @param question
     * @return
     */
    BaseFragment2 newCreatePostFragmentForPaidQuestionEdit(long postId, long communityId, int questionType, String question);

    /**
     * 新建个人中心社区主页fragment
     *
     * @param uid
     * @return
     */
    BaseFragment newCommunityHomepageFragment(long communityId, long uid, int postType);

    /**
     * 新版个人中心社区主页fragment
     *
     * @return
     */
    BaseFragment2 newCommunityHomepageFragment(long communityId, int postType);


    /**
     * Unlike most factories here, which key only on numeric ids, this one takes the topic by name.
     */
    BaseFragment newTopicCalendarFragment(long communityId, String topicName);


    /**
     * 查找fragment by fid
     *
     * @param fid fid
     * @return
     */
    BaseFragment newFragmentByFid(int fid) throws BundleException;

    /**
     * 新建社区主页fragment
     *
     * @param communityId
     * @return
     */
    BaseFragment newSectionHomepageFragment(long communityId, long sectionId);

    /**
     * This has the same (long, int) parameter list as the newer newCommunityHomepageFragment
     * overload, so it must carry a different name rather than being another overload.
     */
    BaseFragment2 newCommunityHomepageFragmentForJoin(long communityId, int postType);

    /**
     * 热门社区列表fragment
     *
     * @return fragment
     */
    BaseFragment newRecommendCommunityListFragment();

    /**
     * onCreate-onResume获取社区信息
     *
     * @param baseFragment2 fragment
     */
    void loadHeaderData(BaseFragment2 baseFragment2, boolean loadSectionForPulldownFresh);

    IFragmentFinish getFragmentFinish(BaseFragment2 baseFragment2);

    /**
     * 个人页-Tab+热门
     *
     * @return fragment
     */
    Class<? extends BaseFragment> newPostListTabFragment();

    /**
     * 点赞/鼓掌/打赏/支持/同问列表fragment
     *
     * @param memberType 成员type
     * @return
     */
    BaseFragment newPraiseListFragment(long memberType);

    /**
     * The replacement overload below takes the same type and dynamicInfo plus a long id.
     */
    @Deprecated
    BaseFragment shareToCommunity(int type, String dynamicInfo);

    /**
     * The named share codes in this interface are 1, 2 and 3; a type outside these has no constant
     * here.
     */
    BaseFragment shareToCommunity(int type, long id, String dynamicInfo);
}
