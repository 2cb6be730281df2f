/*
 * Static request helpers that each take a URL from the ConchUrlConstants singleton and pass it to
 * an inherited base request method, together with a parser callback from this package. The parser
 * turns the raw response body into the type that the caller's IDataCallBack receives. POST helpers
 * serialize a String map to a JSON body, while GET helpers pass a parameter map or null. Some
 * parsers also update UserStateManager as a side effect, so the stored state changes as soon as
 * the response is parsed.
 */
package com.ximalaya.ting.android.host.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.model.LoginUserModel;
import com.ximalaya.ting.android.host.model.PushSettingModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCommonRequest extends CommonRequestM {

    public NewCommonRequest() {
    }

    /**
     * Builds a JSON body with "itemId" and "closed", where "closed" holds the pushSwitch argument
     * as a string, and lets PushSwitchCallBack turn the response's ret code into a Boolean.
     */
    public static void postPushSwitchStatus(String itemId, boolean pushSwitch, IDataCallBack<Boolean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("closed", String.valueOf(pushSwitch));
        String paramsStr = new Gson().toJson(params);
        basePostRequestWithStr(ConchUrlConstants.getInstance().getPushSwitchUpdateUrl(), paramsStr, callBack, new PushSwitchCallBack());
    }

    public static void followConchUser(long targetUid, IDataCallBack<Integer> callBack) {
        Map<String, String> params = new HashMap<>();
        // The map holds only Strings, so targetUid 42 is sent as {"targetUid":"42"} rather than as
        // a JSON number.
        params.put("targetUid", String.valueOf(targetUid));
        String paramsStr = new Gson().toJson(params);
        basePostRequestWithStr(ConchUrlConstants.getInstance().getFollowUrl(), paramsStr, callBack, new FollowUserCallBack());
    }

    /**
     * Same body shape as followConchUser, but posted to the unfollow URL and parsed by
     * UnfollowUserCallBack.
     */
    public static void unFollowConchUser(long targetUid, IDataCallBack<Integer> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("targetUid", String.valueOf(targetUid));
        String paramsStr = new Gson().toJson(params);
        basePostRequestWithStr(ConchUrlConstants.getInstance().getUnfollowUrl(), paramsStr, callBack, new UnfollowUserCallBack());
    }

    public static void getInfoFillStatus(HashMap<String, String> params, IDataCallBack<InfoFillStatus> callBack) {
        // InfoFillStatusCallBack also records the fill flags in UserStateManager when the response
        // is parsed.
        baseGetRequest(ConchUrlConstants.getInstance().getFieldsFilledStatusUrl(), params, callBack, new InfoFillStatusCallBack());
    }

    /**
     * Posts the password as {"pwd": ...}; the result is true only when the response's ret is 0.
     */
    public static void closeTeenMode(String pwd, IDataCallBack<Boolean> callBack) {
        Map<String, String> reqModel = new HashMap<>();
        reqModel.put("pwd", pwd);
        String reqStr = new Gson().toJson(reqModel);
        basePostRequestWithStr(ConchUrlConstants.getInstance().getTeenModeCheckPwdCloseUrl(), reqStr, callBack, new TeenModeCloseCallBack());
    }

    public static void queryTeenMode(IDataCallBack<Boolean> callBack) {
        // No query parameters are sent; the result is the enabled flag, or null when ret is not 0.
        baseGetRequest(ConchUrlConstants.getInstance().getTeenModeStatusUrl(), null, callBack, new TeenModeQueryCallBack());
    }

    /**
     * The parsed list comes from the response's "data" array, or is null when the body is not
     * valid JSON.
     */
    public static void queryPushSetting(IDataCallBack<List<PushSettingModel>> callBack) {
        baseGetRequest(ConchUrlConstants.getInstance().getPushSwitchStatusUrl(), null, callBack, new PushSettingsCallBack());
    }

    /**
     * 获取登录用户的个人资料
     */
    public static void getLoginUserZheEr(final IDataCallBack<LoginUserModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String domain = ConchUrlConstants.getInstance().getHomeUrl();
        // The current time in milliseconds becomes the last path segment, so each call hits a
        // distinct URL, for example a time of 123456 gives domain +
        // "/user/query/center/v1/123456".
        String requestUrl = domain + "/user/query/center/v1/" + timestamp;
        baseGetRequest(requestUrl, params, callback, new LoginUserZheErCallBack());
    }

    /**
     * Unlike getLoginUserZheEr, the whole response body is mapped to LoginUserModel, not just its
     * "data" member.
     */
    public static void getLoginUser(final IDataCallBack<LoginUserModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        String requestUrl = ConchUrlConstants.getInstance().getLoginUserUrl();
        baseGetRequest(requestUrl, params, callback, new LoginUserCallBack());
    }

    public static void logoutConch(IDataCallBack<String> callBack) {
        Map<String, String> params = new HashMap<>();
        // The logout form carries only a "ts" timestamp, and the raw response string is handed
        // back unparsed.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        basePostRequest(ConchUrlConstants.getInstance().getLogoutUrl(), params, callBack, new RawStringCallBack());
    }

    public static void queryHasIdentify(HashMap<String, String> params, IDataCallBack<VoiceAuth> callback) {
        // VoiceAuthCallBack saves the parsed VoiceAuth to UserStateManager before the caller
        // receives it.
        baseGetRequest(ConchUrlConstants.getInstance().getHasIdentifyUrl(), params, callback, new VoiceAuthCallBack());
    }

}
