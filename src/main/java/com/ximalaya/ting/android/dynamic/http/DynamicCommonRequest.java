/*
 * Static entry points for the comment, praise, link, post, message and ranking requests. Each
 * takes a URL from the DynamicUrls singleton and pairs it with a parser that turns the response
 * text into the type the caller's IDataCallBack expects. Writes go out through
 * basePostRequestWithStr with a prepared string body, and reads go through baseGetRequest with an
 * optional parameter map. queryDynamicTabList is the exception: it answers locally without any
 * request.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.dynamic.model.CreateLinkModel;
import com.ximalaya.ting.android.dynamic.model.HomeTabListModel;
import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.dynamic.model.notification.DynamicMessageNotification;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends CommonRequestM so the inherited static request helpers can be called unqualified.
 */
public class DynamicCommonRequest extends CommonRequestM {

    /**
     * params is the already-serialized request body; nothing is encoded here, so the caller must
     * format it as the endpoint expects.
     */
    public static void createFirstComment(String params ,
                                           IDataCallBack<NewDynamicCommentModel.Lines> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getCreateFirstCommentUrl(),params,callBack,new CreateFirstCommentCallBack());
    }

    public static void createSecondComment(String params ,
                                          IDataCallBack<ReplyCommentModel> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getCreateSecondCommentUrl(),params,callBack,new CreateSecondCommentCallBack());
    }


    /**
     * The Boolean handed to callBack reflects only the body's "ret" code, as decided by
     * CreatePraiseCallBack.
     */
    public static void createPraiseComment(String params ,
                                           IDataCallBack<Boolean> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getPraiseCommentUrl(),params,callBack,new CreatePraiseCallBack());
    }

    public static void deleteComment(String params ,
                                     IDataCallBack<Boolean> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getDeleteCommentUrl(),params,callBack,new DeleteCommentCallBack());
    }

    public static void deletePraiseComment(String params ,
                                           IDataCallBack<Boolean> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getDeletePraiseCommentUrl(),params,callBack,new DeletePraiseCallBack());
    }

    /**
     * The link to parse is sent as the raw POST body rather than as a named parameter.
     */
    public static void parseLinkUrl(String url ,
                                    IDataCallBack<CreateLinkModel> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getParseLinkUrl(),url,callBack,new CreateLinkCallBack());
    }

    /**
     * No query parameters are passed because the URL itself ends in a millisecond timestamp; a
     * missing "data" array reaches the callback as null rather than an empty list.
     */
    public static void queryHomeTabList(IDataCallBack<List<HomeTabListModel>> callBack){
        baseGetRequest(DynamicUrls.getInstance().getHomeTabListUrl(), null, callBack, new HomeTabListCallBack());
    }
    
    public static void queryTopicList(IDataCallBack<DynamicTopicList> callBack) {
    	baseGetRequest(DynamicUrls.getInstance().getTopicListUrl(), null, callBack, new TopicListCallBack());
    }

    /**
     * Builds the two fixed tabs "推荐" and "关注" in that order, with their other fields left at
     * defaults, and calls onSuccess at once on the caller's thread; a null callBack throws
     * NullPointerException.
     */
    public static void queryDynamicTabList(IDataCallBack<List<HomeTabListModel>> callBack){
        List<HomeTabListModel> list = new ArrayList<>();
        HomeTabListModel model = new HomeTabListModel();
        model.displayName = "推荐";
        list.add(model);
        HomeTabListModel model2 = new HomeTabListModel();
        model2.displayName = "关注";
        list.add(model2);
        callBack.onSuccess(list);
    }

    public static void postDynamic(String content,IDataCallBack<DynamicItemContent> callBack){
        basePostRequestWithStr(DynamicUrls.getInstance().getPostDynamicUrl(),content, callBack, new PostDynamicCallBack());
    }

    /**
     * params become the query of the GET; the commented and liked queries share the same result
     * type and parsing.
     */
    public static void queryFeedCommentMessage(Map<String,String>  params,IDataCallBack<DynamicMessageNotification> callBack){
        baseGetRequest(DynamicUrls.getInstance().getCommentedMessageUrl(), params, callBack, new CommentMessageCallBack());
    }

    public static void queryFeedLikedMessage(Map<String,String>  params,IDataCallBack<DynamicMessageNotification> callBack){
        baseGetRequest(DynamicUrls.getInstance().getLikedMessageUrl(), params, callBack, new LikedMessageCallBack());
    }

    public static void queryFirstComment(Map<String, String> params, IDataCallBack<NewDynamicCommentModel> callBack) {
        baseGetRequest(DynamicUrls.getInstance().getFirstCommentQueryUrl(), params, callBack, new FirstCommentListCallBack());
    }

    public static void querySecondComment(Map<String, String> params, IDataCallBack<NewDynamicCommentModel>callBack) {
        baseGetRequest(DynamicUrls.getInstance().getSecondCommentQueryUrl(), params, callBack, new SecondCommentListCallBack());
    }

    /**
     * id becomes a path segment, e.g. id 42 gives .../quizzes/rank/v1/feed/42/ followed by the
     * current millis.
     */
    public static void queryDynamicRankList(long id, IDataCallBack<RankingListModel>callBack) {
        baseGetRequest(DynamicUrls.getInstance().getFeedRankUrl(id), null, callBack, new RankingListCallBack());
    }

    /**
     * Works like the feed ranking but on the paper path, parsed by ResultRankListCallBack into the
     * same RankingListModel.
     */
    public static void queryResultRankList(long id, IDataCallBack<RankingListModel>callBack) {
        baseGetRequest(DynamicUrls.getInstance().getPaperRankUrl(id), null, callBack, new ResultRankListCallBack());
    }

}
