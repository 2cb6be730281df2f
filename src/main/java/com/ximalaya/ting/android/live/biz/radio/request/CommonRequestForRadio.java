/*
 * Wraps the live-radio guardian and club endpoints as static calls that each send one HTTP request
 * through CommonRequestM and turn the response body into a typed result for an IDataCallBack. Each
 * method first picks a URL from the RadioUrlConstants singleton and builds a parameter map.
 * Depending on the method, the map is sent as a JSON string body, as form-style POST parameters or
 * as GET query parameters. The anonymous IRequestCallBack then reads the body's "ret" code and
 * either returns a Boolean, hands the "data" field to Gson for a model class, or copies selected
 * fields by hand. The methods share no state beyond the singleton.
 */
package com.ximalaya.ting.android.live.biz.radio.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.biz.radio.model.GuardOpenGiftInfo;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupList;
import com.ximalaya.ting.android.live.biz.radio.model.MyGuardianInfoBean;
import com.ximalaya.ting.android.live.biz.radio.model.PresideGuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.model.PrivilegeInfoBean;
import com.ximalaya.ting.android.live.biz.radio.model.RankGuardianListBean;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonRequestForRadio extends CommonRequestM {

    //观众累计听直播5分钟任务类型
    public static String TASK_TYPE_LISTEN_5_MINUTE = "1";
    //观众累计听直播20分钟任务类型
    public static String TASK_TYPE_LISTEN_20_MINUTE = "2";
    //首次交流任务类型
    public static String TASK_TYPE_FIRST_TALK = "3";


    /**
     * 上报任务数据
     * @param roomId
     * @param anchorId
     * @param type
     * @param callBack
     */
    public static void uploadGuardTaskInfo(long roomId, long anchorId, String type, IDataCallBack<Boolean> callBack) {
        // The network check comes before the login check, so offline users see the network toast
        // even when logged out. On either early return the callback is never invoked, so a caller
        // waiting on it receives nothing.
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        } else if (!UserInfoMannage.hasLogined()) {
            CustomToast.showDebugFailToast("未登录，无法上报");
            return;
        }

        // All values are stored as strings, so Gson writes numbers quoted; roomId 1001 becomes
        // "roomId":"1001" in the JSON body.
        Map map = new HashMap();
        map.put("roomId", roomId+"");
        map.put("anchorUid", anchorId+"");
        // The fan id comes from the logged-in account rather than from a parameter, which is why
        // the login check above must pass first.
        map.put("fansUid", UserInfoMannage.getUid() + "");
        map.put("type", type);

        // The map is serialized into a JSON object string and posted as the request body. The
        // parser below turns the response text into the Boolean that the callback receives.
        CommonRequestM.basePostRequestWithStr(RadioUrlConstants.getInstance().uploadTaskInfo(), new Gson().toJson(map), callBack, new CommonRequestM.IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The result is true only when "ret" exists and equals 0. For example
                    // {"ret":0} gives true, {"ret":500} or {} gives false, and an empty or
                    // unparsable body gives null, because the exception is swallowed and execution
                    // falls through to the null return.
                    return jsonObject.has("ret") && jsonObject.optInt("ret") == 0;
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * 加入俱乐部
     * @param roomId 房间id
     * @param anchorId 主播id
     * @param callBack
     */
    public static void joinGuardianGroup(long roomId, long anchorId, IDataCallBack<Boolean> callBack) {
        // Unlike uploadGuardTaskInfo, joining needs no login check here; only network availability
        // is tested before posting.
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        Map map = new HashMap();
        map.put("roomId", roomId + "");
        // The anchor is sent under "receiveUid" here, while the quit and task calls send it as
        // "anchorUid".
        map.put("receiveUid", anchorId + "");

        CommonRequestM.basePostRequestWithStr(RadioUrlConstants.getInstance().joinGuardianGroup(), new Gson().toJson(map), callBack, new CommonRequestM.IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    return jsonObject.has("ret") && jsonObject.optInt("ret") == 0;
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * 主播俱乐部详情
     * @param callBack
     */
    public static void presideGuardianGroupInfo(IDataCallBack<PresideGuardianGroupInfo> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        // The map stays empty, so the GET carries no query parameters of its own.
        Map map = new HashMap();

        CommonRequestM.baseGetRequest(RadioUrlConstants.getInstance().presideGuardianGroupInfo(), map, callBack, new CommonRequestM.IRequestCallBack<PresideGuardianGroupInfo>() {
            @Override
            public PresideGuardianGroupInfo success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A successful "ret" without a "data" key yields null, just as a failed "ret"
                    // or a parse error does. The caller cannot tell these cases apart from the
                    // result alone.
                    if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                        if (jsonObject.has("data")) {
                            // getString returns the JSON text of a nested object, which Gson then
                            // maps onto the model class.
                            String data = jsonObject.getString("data");
                            PresideGuardianGroupInfo presideGuardianGroupInfo = new Gson().fromJson(data, PresideGuardianGroupInfo.class);
                            return presideGuardianGroupInfo;
                        }
                        return null;
                    }

                } catch (Exception e) {
                    return null;
                }
                return null;
            }
        });
    }

    /**
     * 退出俱乐部
     * @param roomId 房间id
     * @param anchorId 主播id
     * @param callBack
     */
    public static void quitGuardianGroup(long roomId, long anchorId, IDataCallBack<Boolean> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        Map map = new HashMap();
        map.put("roomId", roomId + "");
        map.put("anchorUid", anchorId + "");

        CommonRequestM.basePostRequestWithStr(RadioUrlConstants.getInstance().quitGuardianGroup(), new Gson().toJson(map), callBack, new CommonRequestM.IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    return jsonObject.has("ret") && jsonObject.optInt("ret") == 0;
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * 开通或续费黄金俱乐部
     * @param isKaitong true为开通，false为续费
     * @param roomId 房间id
     * @param anchorId 主播id
     * @param callBack
     */
    public static void joinGoldGuardianGroup(boolean isKaitong, long roomId, long anchorId, IDataCallBack<Boolean> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        Map map = new HashMap();
        map.put("roomId", roomId + "");
        map.put("receiveUid", anchorId + "");

        String url;
        // Both branches post the same body; only the endpoint differs, opening when isKaitong is
        // true and renewing when it is false.
        if (isKaitong) {
            url = RadioUrlConstants.getInstance().joinGoldGuardianGroup();
        } else {
            url = RadioUrlConstants.getInstance().renewGoldGuardianGroup();
        }

        CommonRequestM.basePostRequestWithStr(url, new Gson().toJson(map), callBack, new CommonRequestM.IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    return jsonObject.has("ret") && jsonObject.optInt("ret") == 0;
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * 开启俱乐部
     * @param roomId
     * @param guardianGroupName
     * @param callBack
     */
    public static void openGuardianGroup(long roomId, String guardianGroupName, IDataCallBack<Boolean> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }
        Map map = new HashMap();
        map.put("roomId", roomId + "");
        // The club name goes into the JSON body as given. A null name ends up as a null entry in
        // the map, and how Gson writes it follows the Gson instance's default settings.
        map.put("clubName", guardianGroupName);

        CommonRequestM.basePostRequestWithStr(RadioUrlConstants.getInstance().openGuardianGroup(), new Gson().toJson(map), callBack, new CommonRequestM.IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    return jsonObject.has("ret") && jsonObject.optInt("ret") == 0;
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * 获取俱乐部列表
     * @param anchorId 主播id
     * @param pageId 页码
     * @param callBack
     */
    public static void guardianGroupList(long anchorId, int pageId, IDataCallBack<GuardianGroupList> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        Map map = new HashMap();
        map.put("anchorUid", anchorId + "");
        map.put("pageId", pageId + "");
        // The page size is fixed at 50 and the page index is passed through unchanged, so paging
        // depends entirely on the caller's pageId.
        map.put("pageSize", "50");

        CommonRequestM.baseGetRequest(RadioUrlConstants.getInstance().guardianGroupList(), map, callBack, new CommonRequestM.IRequestCallBack<GuardianGroupList>() {
            @Override
            public GuardianGroupList success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                        // There is no has("data") check here. A missing "data" makes getString
                        // throw, and the catch turns that into null.
                        String data = jsonObject.getString("data");
                        GuardianGroupList guardianGroupList = new Gson().fromJson(data, GuardianGroupList.class);
                        return guardianGroupList;
                    }
                } catch (Exception e) {
                    return null;
                }
                return null;
            }
        });
    }

    /**
     * 获取俱乐部详情
     * @param anchorId 主播id
     * @param callBack
     */
    public static void guardianGroupInfo(long anchorId, IDataCallBack<GuardianGroupInfo> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        Map map = new HashMap();
        map.put("anchorUid", anchorId + "");

        CommonRequestM.baseGetRequest(RadioUrlConstants.getInstance().guardianGroupInfo(), map, callBack, new CommonRequestM.IRequestCallBack<GuardianGroupInfo>() {
            @Override
            public GuardianGroupInfo success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                        if (jsonObject.has("data")) {
                            String data = jsonObject.getString("data");
                            GuardianGroupInfo guardianGroupInfo = new Gson().fromJson(data, GuardianGroupInfo.class);
                            return guardianGroupInfo;
                        }
                        return null;
                    }

                } catch (Exception e) {
                    return null;
                }
                return null;
            }
        });

    }

    /**
     * 收藏厅
     * @param isAdd
     * @param roomId
     * @param callBack
     */
    public static void favoriteEntHallRoom(boolean isAdd, long roomId, IDataCallBack<Boolean> callBack) {
        if (!NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("网络异常，请检查网络");
            return;
        }

        // An empty map serializes to "{}". The room id travels in the URL path built by
        // addFavoriteRoom or removeFavoriteRoom, not in the body.
        Map map = new HashMap();

        String url;
        if (isAdd) {
            url = RadioUrlConstants.getInstance().addFavoriteRoom(roomId);
        } else {
            url = RadioUrlConstants.getInstance().removeFavoriteRoom(roomId);
        }
        CommonRequestM.basePostRequestWithStr(url, new Gson().toJson(map), callBack, new CommonRequestM.IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String s) {
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    return jsonObject.has("ret") && jsonObject.optInt("ret") == 0;
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * 删除过期守护
     * @param anchorId
     * @param callBack
     */
    public static void deleteGuardian(long anchorId, IDataCallBack<Boolean> callBack) {
        // This method skips the network precheck and uses basePostRequest with a string map
        // instead of a JSON body, so the parameters are sent as a plain key-value map.
        Map<String, String> params = new HashMap<>();
        params.put("anchorUid", String.valueOf(anchorId));
        basePostRequest(RadioUrlConstants.getInstance().getDeleteExpiredGuardianUrl(), params, callBack, new IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String response) {
                // Unlike the JSON-body methods, an unparsable body gives false here rather than
                // null; only an empty body gives null.
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                        return true;
                    }
                    return false;
                } catch (Exception exception) {
                    return false;
                }
            }
        });
    }

    public static void openGuardian(long roomId, IDataCallBack<Boolean> callBack) {
        // Starts from the map returned by LiveHelper.buildNoCacheParams and adds roomId to it, so
        // any entries that helper supplies are posted as well.
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("roomId", String.valueOf(roomId));
        basePostRequest(RadioUrlConstants.getInstance().getOpenGuardianUrlV2(), params, callBack, new IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String response) throws Exception {
                if (TextUtils.isEmpty(response)) {
                    return false;
                }
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when "ret" is absent, so a body such as {"data":{}} counts as
                // success. The content of "data" is never read; only its presence matters.
                if (jsonObject.optInt("ret") == 0) {
                    if (jsonObject.has("data")) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Returns only the "myDaemons" array found inside the "data" object, for example data
     * {"myDaemons":[...]} gives the parsed list. Any other fields in "data" are dropped.
     */
    public static void getMyGuardianList(long anchorId,long roomId,IDataCallBack<List<MyGuardianInfoBean>> callBack){
        Map<String, String> params = new HashMap<>();
        params.put("anchorUid", String.valueOf(anchorId));
        params.put("roomId", String.valueOf(roomId));

        baseGetRequest(RadioUrlConstants.getInstance().getMyGuardianList(), params, callBack, new IRequestCallBack<List<MyGuardianInfoBean>>() {
            @Override
            public List<MyGuardianInfoBean> success(String response) {
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
                try {
                    JSONObject top = new JSONObject(response);
                    // A missing "ret" reads as 0 here, so only an explicit non-zero code rejects
                    // the response.
                    if (top.optInt("ret") == 0) {
                        if (top.has("data")) {
                            JSONObject bottom = new JSONObject(top.optString("data"));
                            // An anonymous TypeToken subclass captures the generic
                            // List<MyGuardianInfoBean> type, which a plain class literal cannot
                            // express because of type erasure.
                            Type type = new TypeToken<List<MyGuardianInfoBean>>() {}.getType();
                            List<MyGuardianInfoBean> myDaemons = new Gson().fromJson(bottom.optString("myDaemons"), type);
                            return myDaemons;
                        }
                    }
                }catch (Exception e){
                }
                return null;
            }
        });
    }

    /**
     * The caller owns the query map and it is sent unchanged, so any paging or id keys must
     * already be in params.
     */
    public static void getGuardianRankInfo(Map<String, String> params, IDataCallBack<RankGuardianListBean> callBack){
        baseGetRequest(RadioUrlConstants.getInstance().getGuardianRankInfoUrlV1(), params, callBack, new IRequestCallBack<RankGuardianListBean>() {
            @Override
            public RankGuardianListBean success(String response) throws Exception {
                if (TextUtils.isEmpty(response)){
                    return null;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("ret")&&jsonObject.optInt("ret")==0){
                        // optString gives an empty string when "data" is absent, so this path does
                        // not throw on a missing field as the getString calls above do.
                        String data = jsonObject.optString("data");
                        RankGuardianListBean rankGuardianListBean = new Gson().fromJson(data,RankGuardianListBean.class);
                        return rankGuardianListBean;
                    }
                } catch (Exception e) {
                    // Failures are only printed to the stack trace and end in a null result.
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public static void getPrivilegeInfo(IDataCallBack<PrivilegeInfoBean> callBack){
        Map<String, String> params = new HashMap<>();
        baseGetRequest(RadioUrlConstants.getInstance().getPrivilegeUrl(), params, callBack, new IRequestCallBack<PrivilegeInfoBean>() {
            @Override
            public PrivilegeInfoBean success(String response) {
                if (TextUtils.isEmpty(response)){
                    return null;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "ret" reads as 0, and a successful response without "data" falls
                    // through to null.
                    if (jsonObject.optInt("ret")==0){
                        if (jsonObject.has("data")){
                            String data = jsonObject.optString("data");
                            PrivilegeInfoBean privilegeInfoBean = new Gson().fromJson(data,PrivilegeInfoBean.class);
                            return privilegeInfoBean;
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
    }

    /**
     * Passes the raw "data" value through as a string instead of mapping it to a model. If "data"
     * holds an object, optString returns its JSON text.
     */
    public static void getGuardianFAQ(IDataCallBack<String> callBack) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        baseGetRequest(RadioUrlConstants.getInstance().getGuardianIntroductionUrl(), params, callBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
                // Without a try block, a non-JSON body throws out of success instead of producing
                // null.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("ret") == 0) {
                    if (jsonObject.has("data")) {
                        return jsonObject.optString("data");
                    }
                }
                return null;
            }
        });
    }


    /**
     * Reads the gift shown when joining a club, building the model by hand from two fields instead
     * of mapping the whole object with Gson.
     */
    public static void getJoinClubGiftInfo(IDataCallBack<GuardOpenGiftInfo> callBack) {
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        baseGetRequest(RadioUrlConstants.getInstance().getOpenGuardGiftInfo(), params, callBack, new IRequestCallBack<GuardOpenGiftInfo>() {
            @Override
            public GuardOpenGiftInfo success(String response) throws Exception {
                // There is no empty-body check, so a null or empty response makes this constructor
                // throw out of success.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("ret") == 0) {
                    // optJSONObject returns null when "data" is missing or is not a JSON object,
                    // which leads to the null return below.
                    JSONObject dataBlock = jsonObject.optJSONObject("data");
                    if (dataBlock != null) {
                        GuardOpenGiftInfo guardOpenGiftInfo = new GuardOpenGiftInfo();
                        // Absent fields fall back to optInt's 0 and optString's empty string, so a
                        // partial "data" object still yields a model.
                        guardOpenGiftInfo.setGiftId(dataBlock.optInt("giftId"));
                        guardOpenGiftInfo.setGiftName(dataBlock.optString("giftName"));
                        return guardOpenGiftInfo;
                    }
                    return null;
                }
                return null;
            }
        });
    }

}
