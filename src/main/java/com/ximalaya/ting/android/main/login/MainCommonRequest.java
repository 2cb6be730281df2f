/*
 * Static entry points that pair an endpoint URL with a response parser from this package and hand
 * both to the inherited base GET and POST helpers. Each parser turns the raw response string into
 * the type that the caller's IDataCallBack expects. getVerifySmsCode and bindSmsCode do not post
 * directly: they first request a nonce and continue inside a callback object that signs, encrypts
 * and then posts. The remaining methods each issue a single request.
 */
package com.ximalaya.ting.android.main.login;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.anchor.Anchor;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.main.constant.MainUrlConstants;
import com.ximalaya.ting.android.main.fragment.ReportFragment;
import com.ximalaya.ting.android.main.model.anhcor.SkillEntrance;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainCommonRequest extends CommonRequestM {

    /**
     * Runs in two steps. getNonceRequest fetches a nonce first, and VerifySmsCodeRequest then sends
     * the signed, encrypted request.
     */
    public static void getVerifySmsCode(String url, Map<String, String> params,
                                        IDataCallBack<JSONObject> callback) {
        // The wrapper keeps the caller's callback, params and url until the nonce arrives; an
        // empty url later selects the sign-verify-code endpoint.
        VerifySmsCodeRequest requestWrapper = new VerifySmsCodeRequest(callback, params, url);
        getNonceRequest(null, requestWrapper);
    }

    /**
     * 获取举报菜单
     */
    public static void getReportList(Map<String, String> params, IDataCallBack<List<ReportFragment.ReportOption>> callback) {
        String url = MainUrlConstants.getInstanse().getReportReasonUrl2();
        // ReportListCallback returns null, not an empty list, when ret is not 0 or no options come
        // back, so callers must handle null.
        baseGetRequest(url, params, callback, new ReportListCallback());
    }

    /**
     * 调用举报接口
     */
    public static void postForBaseModel(Map<String, String> params, IDataCallBack<BaseModel> callback) {
        String url = MainUrlConstants.getInstanse().getOpsReportUrl();
        basePostRequest(url, params, callback, new BaseModelCallback());
    }

    public static void bindSmsCode(String url, Map<String, String> params,
                                   IDataCallBack<String> callback, final boolean withCheckKey) {
        // Uses the same two-step nonce flow as getVerifySmsCode; withCheckKey is passed on so that
        // BindSmsCodeRequest can pick the signed fields and the default endpoint.
        getNonceRequest(null, new BindSmsCodeRequest(callback, params, withCheckKey, url));
    }

    public static void getHomePage2(Map<String, String> params, IDataCallBack<HomePageModel> iDataCallBack) {
        // Appending "/ts-" and the current time in milliseconds means calls made in different
        // milliseconds never share a URL.
        baseGetRequest(UrlConstants.getInstanse().getHomePage() + "/ts-" + System.currentTimeMillis(), params, iDataCallBack, new HomePageCallback());
    }

    public static void getAnchorList(Map<String, String> params, IDataCallBack<ListModeBase<Anchor>> callback, final Integer status, Integer scene) {
        String url;
        // scene and status are unboxed here, so a null value throws NullPointerException. Scene 9
        // picks the getMyFollowing/getMyFans pair and any other scene picks the
        // getUserFollowPeople/getUserFensPeople pair; status 0 chooses the first of the pair. For
        // example, scene 9 with status 1 gives getMyFans.
        if (scene == 9) {
            url = status == 0 ? UrlConstants.getInstanse().getMyFollowing() : UrlConstants.getInstanse().getMyFans();
        } else {
            url = status == 0 ? UrlConstants.getInstanse().getUserFollowPeople() : UrlConstants.getInstanse().getUserFensPeople();
        }
        baseGetRequest(url, params, callback, new AnchorListCallback());
    }

    public static void getSkillEntrance(String entryCode, IDataCallBack<SkillEntrance> callBack) {
        // A one-entry ArrayMap is enough because entryCode is the only parameter.
        Map<String, String> params = new ArrayMap<>(1);
        params.put("entryCode", entryCode);
        // SkillEntranceCallback yields null unless the reply's status is 0 and it carries a value
        // field.
        MainCommonRequest.baseGetRequest(MainUrlConstants.getInstanse().getAnchorSkillEntryUrl(), params, callBack, new SkillEntranceCallback());
    }

    public static void sendDebugRequest() {
        DebugToastCallback callback = new DebugToastCallback();
        Map<String, String> map = new HashMap<>();
        map.put("id", "");
        // PlainStringCallback passes the reply through unchanged, and DebugToastCallback acts only
        // when the request fails.
        MainCommonRequest.basePostRequest(ConchUrlConstants.getInstance().getLoginReportUrl(), map, callback, new PlainStringCallback());
    }
}
