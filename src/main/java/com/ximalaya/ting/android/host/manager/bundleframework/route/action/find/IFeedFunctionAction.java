/*
 * Declares feed operations: showing create-post pops, building the dynamic list adapter and item
 * views, parsing and saving community posts, tracking follow status, and reaching the voice and
 * short-video players. Data moves as FindCommunityModel lines and nodes. parseContent and
 * parseNode work on them, setListData and insertRecentReadLabel operate on a HolderAdapter, and
 * ItemViewFactory or getItemViewByType supply the row views. Callbacks and message notifies come
 * as add and remove pairs.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.ITingGroupNewMessageNotify;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.community.FindCommunityModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Map;

public interface IFeedFunctionAction extends IAction {

    /**
     * Holds the follow state for one uid; the constructor sets uid and follow but leaves
     * showHasFollowedBtn at true.
     */
    class FollowStatus {
        public long uid;
        public boolean follow = false;

        public boolean showHasFollowedBtn = true;//是否显示已关注按钮

        public FollowStatus(long uid, boolean follow) {
            this.follow = follow;
            this.uid = uid;
        }
    }

    /**
     * 展示发布动态Pop
     */
    void showCreateDynamicPop(BaseFragment2 fragment, long categoryId, String categoryName);

    /**
     * 展示发布动态Pop
     */
    void showCreateDynamicPopFromStar(BaseFragment2 fragment, long categoryId, String categoryName, long anchorId, boolean isNew);

    /**
     * 展示发布动态Pop
     */
    void showCreateDynamicPopFromPaid(BaseFragment2 fragment, long categoryId, String categoryName, boolean isNew);

    /**
     * 付费提问时使用
     */
    void newPaidAskQuestionFragment(BaseFragment2 fragment, long categoryId, String categoryName);

    /**
     * getDynamicAdapter receives one of these row callbacks, and
     * clearDynamicItemClickListenerListener later takes that adapter back.
     */
    interface DynamicItemClickListener {
        void deleteDynamic(IDynamicBean bean);

        void updateSomeInfo();

        void updateShareCount(IDynamicBean dynamicBean);

        void pullBtnClick(IDynamicBean dynamicBean);
    }

    /**
     * Add and remove take the same callback type, so removal needs the same instance that was
     * added.
     */
    void addCreateDynamicActionCallback(ICreateDynamicActionCallback callback);

    void removeCreateDynamicActionCallback(ICreateDynamicActionCallback callback);

    void removeDynamicFromShareByTimeLine(final Context context, long createdTime);

    FollowStatus getFollowStatus(long uid);

    HolderAdapter getDynamicAdapter(Activity context, ILikeDynamicFragment fragment, long groupId, DynamicItemClickListener callback, ListView listView);

    void updateVideoItemVoiceControl(Fragment fragment);

    void clearDynamicItemClickListenerListener(HolderAdapter holderAdapter);

    ItemViewFactory getItemViewFactory(Context context);

    boolean isFindCommunityAdapterNormalViewHolder(Object object);

    /**
     * 获取其他用户的动态列表
     *
     * @param data     传入数据
     * @param callback 回调
     */
    void getOtherUserDynamicList(Map<String, String> data, IDataCallBack<IDynamicInfoModel> callback);

    /**
     * 获取用户的列表
     *
     * @param myUid     用户uid
     * @param data     传入数据
     * @param callback 回调
     */
    void getUserDynamicList(long myUid, Map<String, String> data, IDataCallBack<FindCommunityModel> callback);

    void resetAllFollowStatusShow(boolean showFollowed);

    void startDubFragment(FindCommunityModel.Lines line, String videoPath, int videoSourceType);

    /**
     * parseContent returns a Content built from a line, a type string and text; parseNode takes a
     * line together with one of its Nodes.
     */
    FindCommunityModel.Content parseContent(FindCommunityModel.Lines data, String type, String text);

    List<String> getRecordPostingDynamic();

    void parseNode(FindCommunityModel.Lines data, FindCommunityModel.Nodes nodes);

    void deleteCreatingDynamicLine(FindCommunityModel.Lines line);

    void setListData(HolderAdapter holderAdapter, int position, FindCommunityModel.Lines line);

    boolean isListenerGroupFragment(Fragment fragment);

    boolean isListenerGroupFragmentPause(Fragment fragment);

    void addTingGroupMessageNotify(ITingGroupNewMessageNotify mListener);

    void removeTingGroupMessageNotify(ITingGroupNewMessageNotify mListener);

    /**
     * Returns an int layout resource for community rows.
     */
    int getFindCommunityItemLayoutRes();

    FindCommunityModel setListDataFromSp(Context mContext, FindCommunityModel input);

    /**
     * play starts from a url, and stop takes a reset flag. IPlayerCallBack reports start, progress
     * positions, completion, pause, stop with a manual flag, and errors.
     */
    interface IDynamicVoicePlayer {

        interface IPlayerCallBack {
            void onPlayStart();

            void onPlayProgress(int currPos);

            void onPlayCompletion();

            void onPlayPause();

            void onPlayStop(boolean isManual);

            void onPlayError();
        }

        boolean isPlaying();

        int getCurrentPosition();

        int getDuration();

        void release();

        void setPlayerCallBack(IPlayerCallBack playerCallBack);

        void stop(boolean reset);

        void play(String playUrl);
    }

    IDynamicVoicePlayer getDynamicVoicePlayer(Context context);

    void stopPlayVoiceDynamic(FindCommunityModel.Lines data);

    /**
     * Takes list scroll positions and scroll states as they change, and stopListViewPlay acts on a
     * RefreshLoadMoreListView together with its adapter.
     */
    interface IShortVideoPlayManager {
        void dispatchScrollChange(int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void restCurrentPlayPosition();

        void dispatchScrollStateChange(int scrollState, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void stopListViewPlay(RefreshLoadMoreListView lv, HolderAdapter adapter);
    }

    IShortVideoPlayManager getShortVideoPlayManager();

    void insertRecentReadLabel(HolderAdapter mListAdapter);

    /**
     * A setter and getter pair for a line's video play count, held as a long.
     */
    void setVideoPlayCount(FindCommunityModel.Lines line, long sPlayCount);

    long getVideoPlayCount(FindCommunityModel.Lines line);

    /**
     * Despite its parameter name, this takes the JSON as a String.
     */
    FindCommunityModel parseFindCommunityModeByGSon(String jsonObject);

    /**
     * Saves a post for a uid and a community with its creation time; the resulting line arrives
     * through the callback.
     */
    void savePost(long uid, long communityId, long createdAt, String title, String content, IDataCallBack<FindCommunityModel.Lines> callback);

    /**
     * Takes an int type, whereas ItemView.getType returns a string type.
     */
    ItemView getItemViewByType(int type);

    void replyFailDynamic(Context context, IDynamicBean dynamicBean);
}
