/*
 * Static entry points for the main module's server calls: account fields, follow lists, photos,
 * feed streams, quizzes, teen mode and blacklist. All of them are built on the inherited
 * baseGetRequest, basePostRequest and basePostRequestWithStr helpers. Each method picks a URL from
 * UrlConstants or MainApiUrls and builds its parameters. It then pairs the call with an
 * IRequestCallBack whose success(String) turns the response text into the type the caller's
 * IDataCallBack expects. POSTs come in two shapes: some hand the parameter map itself to
 * basePostRequest, others serialize it with Gson and pass the JSON text to basePostRequestWithStr.
 * The class declares no fields, and no method here needs another to have run first.
 */
package com.ximalaya.ting.android.main.common.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.account.UserInfoModel;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.main.common.constants.MainApiUrls;
import com.ximalaya.ting.android.main.common.model.VerifyNicknameModel;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.main.common.model.answer.AnswerCommitResult;
import com.ximalaya.ting.android.main.common.model.answer.AnswerModel;
import com.ximalaya.ting.android.main.common.model.answer.AnswerResultModel;
import com.ximalaya.ting.android.main.common.model.answer.AnswerShareModel;
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel;
import com.ximalaya.ting.android.main.common.model.setting.PersonDataSetting;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBackWithDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclassing CommonRequestM lets these methods call its request helpers and name IRequestCallBack
 * unqualified, as the anonymous parser in getRandomNickname does.
 */
public class CommonMainRequest extends CommonRequestM {

    /**
     * Reads user info with a GET to the same doModifyNicknameAndIntro URL that
     * doModifyPersonalInfo POSTs to; the caller's map supplies the request parameters.
     */
    public static void getUserInfoNew(Map<String, String> map, IDataCallBack<UserInfoModel> iDataCallBack) {
        baseGetRequest(UrlConstants.getInstanse().doModifyNicknameAndIntro(), map, iDataCallBack, new UserInfoCallBack());
    }

    public static void modifyPersonalNickName(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        // Gson writes the string map as a JSON object, so a map holding k=v becomes {"k":"v"}, and
        // that text goes to basePostRequestWithStr. The description, location, birth and gender
        // updates below follow the same pattern, each with its own URL and result parser.
        String json = new Gson().toJson(map);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateNicknameUrl2(), json, iDataCallBack, new IntResultCallBack());
    }

    public static void modifyPersonalDescription(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        String json = new Gson().toJson(map);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateSignatureUrl2(), json, iDataCallBack, new ModifyDescriptionCallBack());
    }

    public static void modifyPersonalAvatar(String str, IDataCallBack<Integer> iDataCallBack) {
        // Builds its own one-entry map from the single argument, so the JSON sent is
        // {"avatar":"<str>"}.
        Map hashMap = new HashMap();
        hashMap.put("avatar", str);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateAvatarUrl(), new Gson().toJson(hashMap), iDataCallBack, new ModifyAvatarCallBack());
    }

    public static void modifyPersonalLocation(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        String json = new Gson().toJson(map);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateLocationUrl2(), json, iDataCallBack, new ModifyLocationCallBack());
    }

    public static void modifyPersonalBirth(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        String json = new Gson().toJson(map);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateBirthUrl(), json, iDataCallBack, new ModifyBirthCallBack());
    }

    public static void updateSex(Map<String, String> map, IDataCallBack<Integer> iDataCallBack) {
        String json = new Gson().toJson(map);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateGenderUrl2(), json, iDataCallBack, new UpdateSexCallBack());
    }

    public static void modifyPersonalHomePageBackground(String str, IDataCallBack<Integer> iDataCallBack) {
        // Same one-entry pattern as the avatar update, keyed mobileBackgroundPic.
        Map hashMap = new HashMap();
        hashMap.put("mobileBackgroundPic", str);
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateBackgroundUrl(), new Gson().toJson(hashMap), iDataCallBack, new ModifyHomePageBackgroundCallBack());
    }

    public static void checkNickname(Map<String, String> map, IDataCallBack<VerifyNicknameModel> iDataCallBack) {
        // checkNickname and setNickname pass the map itself to basePostRequest rather than JSON
        // text; setNickname's caller receives the JSONObject that RawJsonCallBack produces.
        basePostRequest(UrlConstants.getInstanse().checkNickname(), map, iDataCallBack, new VerifyNicknameCallBack());
    }

    public static void setNickname(Map<String, String> map, IDataCallBack<JSONObject> iDataCallBack) {
        basePostRequest(UrlConstants.getInstanse().setNickname(), map, iDataCallBack, new RawJsonCallBack());
    }

    public static void doModifyPersonalInfo(Map<String, String> map, IDataCallBack<String> iDataCallBack) {
        // Posts to the same URL that getUserInfoNew reads from, and the caller receives the result
        // as a String.
        basePostRequest(UrlConstants.getInstanse().doModifyNicknameAndIntro(), map, iDataCallBack, new StringCallBack());
    }

    public static void setPassword(Map<String, String> map, IDataCallBack<JSONObject> iDataCallBack) {
        // Also sends the raw map through basePostRequest; the reply reaches the caller as a
        // JSONObject from JsonObjectCallBack.
        basePostRequest(UrlConstants.getInstanse().setPassword(), map, iDataCallBack, new JsonObjectCallBack());
    }

    public static void getPersonalSettingData(Map<String, String> map, IDataCallBack<PersonDataSetting> iDataCallBack) {
        // Fetches the editable profile fields as a PersonDataSetting using the caller's map as
        // parameters.
        baseGetRequest(MainApiUrls.getInstance().getUserFieldsContentUrl(), map, iDataCallBack, new PersonDataSettingCallBack());
    }

    public static void getMinePersonCenterData(Map<String, String> map, IDataCallBack<PersonCenterData> iDataCallBack) {
        // Loads the current account's center data; getOtherPersonCenterData below differs in
        // putting the uid into the URL and in using a separate parser class.
        baseGetRequest(MainApiUrls.getInstance().getUserCenterUrl(), map, iDataCallBack, new PersonCenterDataCallBack());
    }

    public static void getOtherPersonCenterData(long uid, Map<String, String> map, IDataCallBack<PersonCenterData> iDataCallBack) {
        // The uid goes into the path through getUserQueryUrl, not into the map, so the map only
        // carries any extra parameters.
        baseGetRequest(MainApiUrls.getInstance().getUserQueryUrl(uid), map, iDataCallBack, new PersonCenterDataAltCallBack());
    }

    // type 1 loads the follows, any other value the fans
    public static void getFollowersOrFansList(int type, HashMap<String, String> hashMap, IDataCallBack<CommonUserModel.FriendList> iDataCallBack) {
        if (type == 1) {
            getFriendList(hashMap, iDataCallBack);
        } else {
            getFansList(hashMap, iDataCallBack);
        }
    }

    public static void getFriendList(HashMap<String, String> hashMap, IDataCallBack<CommonUserModel.FriendList> iDataCallBack) {
        // getFriendList and getFansList serve the current account. The two "other" variants use
        // the target-follow URLs, whose getters take no argument, so which user they target comes
        // only from the caller's map. All four return FriendList but each uses its own parser
        // class.
        baseGetRequest(MainApiUrls.getInstance().getFollowsUrl(), hashMap, iDataCallBack, new FriendListCallBack());
    }

    public static void getFansList(HashMap<String, String> hashMap, IDataCallBack<CommonUserModel.FriendList> iDataCallBack) {
        baseGetRequest(MainApiUrls.getInstance().getFollowersUrl(), hashMap, iDataCallBack, new FriendListFetchCallBack());
    }

    public static void getOtherUserFansList(HashMap<String, String> hashMap, IDataCallBack<CommonUserModel.FriendList> iDataCallBack) {
        baseGetRequest(MainApiUrls.getInstance().getTargetFollowersUrl(), hashMap, iDataCallBack, new FriendListParser());
    }

    public static void getOtherFriendList(HashMap<String, String> hashMap, IDataCallBack<CommonUserModel.FriendList> iDataCallBack) {
        baseGetRequest(MainApiUrls.getInstance().getTargetFollowsUrl(), hashMap, iDataCallBack, new FriendListParseCallBack());
    }

    public static void getBlackList(HashMap<String, String> hashMap, IDataCallBack<BlackListModel.BlackList> iDataCallBack) {
        // Blacklist query; paging or other parameters come entirely from the caller's map.
        baseGetRequest(MainApiUrls.getInstance().getQueryBlacklistUrl(), hashMap, iDataCallBack, new BlackListCallBack());
    }

    public static void deletePhoto(Map<String, String> map, IDataCallBack<PhotoItem> iDataCallBack) {
        // Deletion is a form-style post of the map, and the response is parsed into a PhotoItem.
        basePostRequest(MainApiUrls.getInstance().getPhotoAlbumDeleteUrl(), map, iDataCallBack, new PhotoItemCallBack());
    }

    public static void upDatePhoto(Map<String, String> map, int type, IDataCallBack<PhotoItem> iDataCallBack) {
        // url starts as the add URL, so type 1 and any other value except 2 (for example 0, 3 or
        // -1) post to add; only 2 selects the update URL.
        String url = MainApiUrls.getInstance().getPhotoAlbumAddUrl();
        if (type == 1) {
            url = MainApiUrls.getInstance().getPhotoAlbumAddUrl();
        } else if (type == 2) {
            url = MainApiUrls.getInstance().getPhotoAlbumUpdateUrl();
        }
        basePostRequest(url, map, iDataCallBack, new PhotoItemAltCallBack());
    }

    public static void getRandomNickname(IDataCallBack<String> iDataCallBack) {
        // Sends no parameters (null map) and parses the reply inline instead of through a named
        // parser class.
        baseGetRequest(MainApiUrls.getInstance().getRandomNicknameUrl(), null, iDataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String str) throws Exception {
                try {
                    // optJSONObject yields null when "data" is missing or not an object, so the
                    // chained optString then throws NullPointerException. The catch turns that,
                    // and any JSONException from malformed text, into "". A data object without
                    // nickname also gives "" from optString.
                    return new JSONObject(str).optJSONObject("data").optString("nickname");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
    }

    public static void getDynamicVideoInfo(Map<String, String> map, IDataCallBack<VideoInfoBean> iDataCallBack) {
        // Writes device=android into the caller's map before sending. The map must therefore be
        // mutable, because an unmodifiable one throws UnsupportedOperationException here. The
        // caller also sees the extra entry afterwards, and any existing device value is
        // overwritten.
        map.put("device", "android");
        baseGetRequest(MainApiUrls.getInstance().getVideoDetailUrl(), map, iDataCallBack, new VideoInfoCallBack());
    }

    public static void getAnchorInfo(Map<String, String> map, IDataCallBack<HomePageModel> iDataCallBack) {
        // The path becomes "<anchorInfo URL>/ts-<millis>". For example, with currentTimeMillis
        // returning 1234 the suffix is "/ts-1234", so successive calls use different URLs.
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConstants.getInstanse().getAnchorInfo());
        sb.append("/ts-");
        sb.append(System.currentTimeMillis());
        baseGetRequest(sb.toString(), map, iDataCallBack, new HomePageCallBack());
    }

    public static void queryAnswerQuestions(long feedId, IDataCallBack<AnswerModel> iDataCallBack) {
        // Starts a quiz for a feed by sending feedId as a string parameter.
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", String.valueOf(feedId));
        baseGetRequest(MainApiUrls.getInstance().getStartExaminationUrl(), hashMap, iDataCallBack, new AnswerModelCallBack());
    }

    public static void queryAnswerResult(long feedId, IDataCallBack<AnswerResultModel> iDataCallBack) {
        // feedId travels in the URL via getExaminationSummaryUrl, so the map sent is empty. This
        // differs from queryAnswerQuestions and queryAnswerResultShareData, which pass feedId as a
        // parameter.
        HashMap hashMap = new HashMap();
        baseGetRequest(MainApiUrls.getInstance().getExaminationSummaryUrl(feedId), hashMap, iDataCallBack, new AnswerResultModelCallBack());
    }

    public static void queryAnswerResultShareData(long feedId, IDataCallBack<AnswerShareModel> iDataCallBack) {
        HashMap hashMap = new HashMap();
        hashMap.put("feedId", String.valueOf(feedId));
        baseGetRequest(MainApiUrls.getInstance().getQuizResultUrl(), hashMap, iDataCallBack, new AnswerShareModelCallBack());
    }

    public static void commitAnswer(HashMap<String, Object> hashMap, IDataCallBack<AnswerCommitResult> iDataCallBack) {
        // The map's values are Objects, so Gson keeps their JSON types. For example, an Integer 3
        // is written as 3 rather than "3", unlike the string-only maps the other posts use.
        String json = new Gson().toJson(hashMap);
        basePostRequestWithStr(MainApiUrls.getInstance().getCheckAnswerUrl(), json, iDataCallBack, new AnswerCommitResultCallBack());
    }

    public static void likeDynamicItem(long feedId, IDataCallBack<Integer> iDataCallBack) {
        // feedId is stringified before serialization, so 42 is sent as {"feedId":"42"}; like and
        // dislike differ only in URL and parser.
        Map hashMap = new HashMap();
        hashMap.put("feedId", String.valueOf(feedId));
        basePostRequestWithStr(MainApiUrls.getInstance().getPraiseCreateUrl(), new Gson().toJson(hashMap), iDataCallBack, new IntegerCallback());
    }

    public static void disLikeDynamicItem(long feedId, IDataCallBack<Integer> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("feedId", String.valueOf(feedId));
        basePostRequestWithStr(MainApiUrls.getInstance().getPraiseDeleteUrl(), new Gson().toJson(hashMap), iDataCallBack, new IntegerResultParser());
    }

    public static void recommendDynamicItem(long id, IDataCallBack<Integer> iDataCallBack) {
        // Recommend and delete key the item as "id" rather than the "feedId" used by like, dislike
        // and collect.
        Map hashMap = new HashMap();
        hashMap.put("id", String.valueOf(id));
        basePostRequestWithStr(MainApiUrls.getInstance().getManualRecommendUrl(), new Gson().toJson(hashMap), iDataCallBack, new IntegerResponseCallBack());
    }

    public static void deleteDynamicItem(long id, IDataCallBack<Integer> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("id", String.valueOf(id));
        basePostRequestWithStr(MainApiUrls.getInstance().getFeedContentDeleteUrl(), new Gson().toJson(hashMap), iDataCallBack, new IntegerResponseCallBackSecond());
    }

    public static void shieldDynamic(long id, String str, IDataCallBack<Boolean> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("id", String.valueOf(id));
        // TextUtils.isEmpty is true for both null and "", so in either case the reasons key is
        // left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("reasons", str);
        }
        basePostRequestWithStr(MainApiUrls.getInstance().getFeedStreamShieldUrl(), new Gson().toJson(hashMap), iDataCallBack, new RetCodeBooleanCallBack());
    }

    public static void collectDynamic(long feedId, boolean collect, IDataCallBack<Integer> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("feedId", String.valueOf(feedId));
        // The flag is sent as a string. For example, feedId 7 with collect false sends feedId "7"
        // and collect "false".
        hashMap.put("collect", String.valueOf(collect));
        basePostRequestWithStr(MainApiUrls.getInstance().getCollectUrl(), new Gson().toJson(hashMap), iDataCallBack, new IntegerResponseCallBackThird());
    }

    public static void queryNewestDynamicList(long offsetCreatedTs, IDataCallBack<DynamicItemList> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("pageSize", "20");
        // Negative offsets are clamped, so -5 is sent as "0" while 0 and positive values pass
        // through unchanged. The page size is fixed at "20".
        hashMap.put("offsetCreatedTs", String.valueOf(offsetCreatedTs < 0 ? 0 : offsetCreatedTs));
        baseGetRequest(MainApiUrls.getInstance().getNewestFeedPullUrl(), hashMap, iDataCallBack, new DynamicItemListCallBack());
    }

    public static void queryRecommendDynamicList(long lastCreatedTs, IDataCallBack<DynamicItemList> iDataCallBack) {
        Map hashMap = new HashMap();
        // Four query methods here hit getFeedStreamPullUrl and differ only in the parameters they
        // send and the parser class they use. This one sends lastCreatedTs alone, with no page
        // size.
        hashMap.put("lastCreatedTs", "" + lastCreatedTs);
        baseGetRequest(MainApiUrls.getInstance().getFeedStreamPullUrl(), hashMap, iDataCallBack, new RecommendDynamicListByTimeParser());
    }

    public static void queryRecommendDynamicList(boolean sessionStart, boolean pullDown, int pageId, IDataCallBack<DynamicItemList> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("pageSize", "20");
        hashMap.put("pageId", String.valueOf(pageId));
        // sessionStart is sent as "1" only when true; when false the key is absent rather than
        // "0".
        if (sessionStart) {
            hashMap.put("sessionStart", "1");
        }
        // action is always present: "down" for a pull-down and "up" otherwise.
        if (pullDown) {
            hashMap.put("action", "down");
        } else {
            hashMap.put("action", "up");
        }
        baseGetRequest(MainApiUrls.getInstance().getFeedStreamPullUrl(), hashMap, iDataCallBack, new RecommendDynamicListParser());
    }

    /**
     * Overload choice follows the first argument's type. An int page id selects this version,
     * while a long selects the topic overload below, so passing a long page id silently becomes a
     * topic query.
     */
    public static void queryHomeDynamicList(int pageId, long lastCreatedTs, IDataCallBack<DynamicItemList> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("pageSize", "20");
        hashMap.put("pageId", String.valueOf(pageId));
        // The StringBuilder yields the same text as String.valueOf: lastCreatedTs 12345 becomes
        // "12345".
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(lastCreatedTs);
        hashMap.put("lastCreatedTs", sb.toString());
        baseGetRequest(MainApiUrls.getInstance().getFeedStreamPullUrl(), hashMap, iDataCallBack, new HomeDynamicListByPageParser());
    }

    public static void queryHomeDynamicList(long topicId, long lastCreatedTs, IDataCallBack<DynamicItemList> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("topicId", String.valueOf(topicId));
        hashMap.put("lastCreatedTs", String.valueOf(lastCreatedTs));
        baseGetRequest(MainApiUrls.getInstance().getFeedStreamPullUrl(), hashMap, iDataCallBack, new HomeDynamicListByTimeParser());
    }

    /**
     * The home stream with the caller's own page, size and channel parameters.
     */
    public static void queryHomeDynamicList(HashMap<String, String> hashMap, IDataCallBack<DynamicItemList> iDataCallBack) {
        // Nothing is added to the caller's map, and it shares HomeDynamicListByPageParser with the
        // int page overload.
        baseGetRequest(MainApiUrls.getInstance().getFeedStreamPullUrl(), hashMap, iDataCallBack, new HomeDynamicListByPageParser());
    }

    public static void queryFollowedDynamicList(HashMap<String, String> hashMap, IDataCallBack<DynamicItemList> iDataCallBack) {
        // Followed-users feed using the caller's map unchanged.
        baseGetRequest(MainApiUrls.getInstance().getFeedFollowStreamPullV1Url(), hashMap, iDataCallBack, new FollowedDynamicListParser());
    }

    public static void queryTopicDynamicList(HashMap<String, String> hashMap, IDataCallBack<DynamicItemList> iDataCallBack) {
        // Topic feed on its own URL; any topic selection comes from the caller's map.
        baseGetRequest(MainApiUrls.getInstance().getTopicStreamPullV1Url(), hashMap, iDataCallBack, new TopicDynamicListParser());
    }

    public static void queryCollectDynamicList(HashMap<String, String> hashMap, IDataCallBack<DynamicItemList> iDataCallBack) {
        // Lists collected items; the paging parameters come from the caller.
        baseGetRequest(MainApiUrls.getInstance().getQueryCollectsUrl(), hashMap, iDataCallBack, new DynamicItemListFetchCallBack());
    }

    public static void queryDynamicList(long uid, HashMap<String, String> hashMap, IDataCallBack<DynamicItemList> iDataCallBack) {
        // The uid is placed in the URL by getPostedContentsUrl, and the response uses the same
        // DynamicItemListCallBack as queryNewestDynamicList.
        baseGetRequest(MainApiUrls.getInstance().getPostedContentsUrl(uid), hashMap, iDataCallBack, new DynamicItemListCallBack());
    }

    public static void queryDynamicContent(long feedId, IDataCallBack<NewDynamicDetailContent> iDataCallBack) {
        // Sends no parameters; the feedId is part of the URL.
        baseGetRequest(MainApiUrls.getInstance().getFeedContentUrl(feedId), null, iDataCallBack, new DynamicDetailCallBack());
    }

    public static void updateNickNameAndSexInfo(HashMap<String, String> hashMap, IDataCallBack<Integer> iDataCallBack) {
        // Posts the whole map as JSON, so the caller decides which user fields are changed.
        basePostRequestWithStr(MainApiUrls.getInstance().getUpdateUserFieldsUrl(), new Gson().toJson(hashMap), iDataCallBack, new BaseRetCallBack());
    }

    public static void markBlackList(boolean inBlackList, long targetUid, IDataCallBack<Integer> iDataCallBack) {
        Map hashMap = new HashMap();
        hashMap.put("targetUid", String.valueOf(targetUid));
        // flag is "1" when inBlackList is true and "0" otherwise. targetUid is sent as a string
        // and also given to the BlackUidCallBack constructor, so the parser has it while handling
        // the reply.
        hashMap.put("flag", inBlackList ? "1" : "0");
        basePostRequestWithStr(MainApiUrls.getInstance().getPullInBlacklistUrl(), new Gson().toJson(hashMap), iDataCallBack, new BlackUidCallBack(targetUid));
    }

    public static void setTeenModePassword(String str, IDataCallBack<Boolean> iDataCallBack) {
        HashMap hashMap = new HashMap();
        // The three teen-mode password calls each send {"pwd":"<str>"} to a different URL, each
        // with its own Boolean parser.
        hashMap.put("pwd", str);
        basePostRequestWithStr(MainApiUrls.getInstance().getTeenModeSetPwdUrl(), new Gson().toJson(hashMap), iDataCallBack, new RetCodeCheckCallBack());
    }

    public static void confirmTeenModePassword(String str, IDataCallBack<Boolean> iDataCallBack) {
        HashMap hashMap = new HashMap();
        hashMap.put("pwd", str);
        basePostRequestWithStr(MainApiUrls.getInstance().getTeenModeConfirmPwdOpenUrl(), new Gson().toJson(hashMap), iDataCallBack, new RetCodeStatusCallBack());
    }

    public static void closeTeenMode(String str, IDataCallBack<Boolean> iDataCallBack) {
        HashMap hashMap = new HashMap();
        hashMap.put("pwd", str);
        basePostRequestWithStr(MainApiUrls.getInstance().getTeenModeCheckPwdCloseUrl(), new Gson().toJson(hashMap), iDataCallBack, new RetCodeSuccessCallBack());
    }

    public static void queryTeenMode(IDataCallBack<Boolean> iDataCallBack) {
        // Sends no parameters; the status arrives as a Boolean through EnabledFlagCallBack.
        baseGetRequest(MainApiUrls.getInstance().getTeenModeStatusUrl(), null, iDataCallBack, new EnabledFlagCallBack());
    }

    public static void markBlackListWithDialog(boolean inBlackList, long targetUid, IDataCallBackWithDialog<Integer> iDataCallBackWithDialog) {
        // The dialog is built on BaseApplication.getTopActivity(), and no request is sent in this
        // method. The confirm listener receives the builder, callback, inBlackList and targetUid,
        // while the cancel listener receives only the builder and callback.
        DialogBuilder dialogBuilder = new DialogBuilder(BaseApplication.getTopActivity());
        dialogBuilder.setCancelBtn("取消", new DialogCancelCallBack(dialogBuilder, iDataCallBackWithDialog));
        dialogBuilder.setOkBtn("确定", new DialogStartCallBack(dialogBuilder, iDataCallBackWithDialog, inBlackList, targetUid));
        // The title asks to confirm moving the other user to the blacklist. The message warns that
        // afterwards neither side can message the other and that user can no longer follow you.
        dialogBuilder.setTitle("确定将对方移入黑名单?");
        dialogBuilder.setMessage("移入黑名单后，互相不再可发送消息，并且此用户无法再关注您");
        dialogBuilder.showConfirm();
    }
}
