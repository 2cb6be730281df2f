/*
 * Builds and sends the profile and label requests against the home URL, each parsing the
 * response's "data" value with Gson into the matching model. Most GET URLs end in the current time
 * in milliseconds, so repeated calls use different paths. getMinePersonCenterData also keeps the
 * raw response on its result so HomeData can cache it. getPersonalLabels pushes the parsed labels
 * into PersonalLabelManager before returning them.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoRequest extends CommonRequestM {

    public static String getUserQueryUrl(long uid) {
        // For example, uid 42 gives the home URL followed by /user/query/42/v1/ and the current
        // millisecond time.
        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/user/query/" + uid + "/v1/" + System.currentTimeMillis();
        return url;
    }

    /**
     * 个人中心，数据
     */
    public static void getMinePersonCenterData(Map<String, String> params, IDataCallBack<PersonCenterData> callBack) {

        String url = ConchUrlConstants.getInstance().getHomeUrl() + "/user/query/center/v1/" + System.currentTimeMillis();

        baseGetRequest(url, params, callBack, new IRequestCallBack<PersonCenterData>() {
            @Override
            public PersonCenterData success(String s) {

                // A malformed body is only logged; json stays null and success returns null rather
                // than throwing.
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A missing "data" key makes optString return an empty string, which Gson turns
                // into null.
                PersonCenterData data = (json == null) ? null : SHAREGSON.fromJson(json.optString("data"), PersonCenterData.class);

                if (data != null) {
                    // originJson holds the full body, not just "data"; HomeData.run reads "data"
                    // from it again on restore.
                    data.originJson = s;
                }

                return data;
            }
        });

    }

    /**
     * 查他人中心的信息
     */
    public static void getPersonalInfo(long uid, IDataCallBack<PersonalInfo> callBack) {
        final String URL = getUserQueryUrl(uid);
        Map<String, String> params = new HashMap<>();
        baseGetRequest(URL, params, callBack, new IRequestCallBack<PersonalInfo>() {
            @Override
            public PersonalInfo success(String s) {
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    return null;
                } else {
                    return new Gson().fromJson(json.optString("data"), PersonalInfo.class);
                }
            }
        });
    }

    /**
     * 获取标签列表
     */
    public static void getPersonalLabels(IDataCallBack<PersonalLabelGroup> callBack) {
        final String URL = ConchUrlConstants.getInstance().getHomeUrl() + "/user/tags/v1/" + System.currentTimeMillis();
        // No params map is passed, and parse errors propagate out of success instead of being
        // swallowed as in the two queries above.
        baseGetRequest(URL, null, callBack, new IRequestCallBack<PersonalLabelGroup>() {
            @Override
            public PersonalLabelGroup success(String s) throws Exception {
                JSONObject json = new JSONObject(s);
                if (!json.has("data")) {
                    return null;
                }
                PersonalLabelGroup personalLabelGroup = SHAREGSON.fromJson(json.optString("data"), PersonalLabelGroup.class);
                // Updates the shared label store as a side effect before the callback receives the
                // result.
                PersonalLabelManager.getInstance().setLabelGroup(personalLabelGroup);
                return personalLabelGroup;
            }
        });
    }

    /**
     * 标签选择请求
     */
    public static void selectPersonalLabels(ArrayList<UpdateLabelGroupItem> params, IDataCallBack<PersonalLabelGroup> callBack) {
        final String URL = ConchUrlConstants.getInstance().getHomeUrl() + "/user/tags/v1/select";
        Map<String, String> resultMap = new HashMap<>();
        // The selection list is sent as a JSON array body, each item a group id with its chosen
        // tag ids.
        String jsonArg = SHAREGSON.toJson(params);
        basePostRequestWithStr(URL, jsonArg, callBack, new IRequestCallBack<PersonalLabelGroup>() {
            @Override
            public PersonalLabelGroup success(String s) throws Exception {
                JSONObject json = new JSONObject(s);
                if (!json.has("data")) {
                    return null;
                }
                // Unlike getPersonalLabels, the returned groups are not stored in
                // PersonalLabelManager.
                return new Gson().fromJson(json.optString("data"), PersonalLabelGroup.class);
            }
        });
    }
}
