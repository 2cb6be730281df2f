/*
 * Wraps the group-chat HTTP endpoints. Each static method picks one URL from
 * DrameRoGroupUrlConstants and hands it to an HttpRequestIM helper together with the caller's
 * IDataCallBack. It also supplies an IRequestCallBack whose success method turns the raw response
 * string into the callback's type. Query methods unwrap the response's "data" object and then
 * either map it with Gson to a model or walk a named array, converting each element with the
 * model's converJsonStrToModel and dropping elements that convert to null. Most methods serialize
 * their parameter map to a JSON POST body; the two member-update methods pass it to a GET helper
 * instead. No state is kept between calls, and every method creates its own Gson.
 */
package com.ximalaya.ting.android.im.dramero.net.groupinfo.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.im.base.http.HttpRequestIM;
import com.ximalaya.ting.android.im.base.http.base.BaseCall;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.xchat.model.group.ForbidMemberInfo;
import com.ximalaya.ting.android.im.dramero.model.group.GroupAdminListRsp;
import com.ximalaya.ting.android.im.xchat.model.group.GroupApplyInfo;
import com.ximalaya.ting.android.im.dramero.model.group.GroupMemberAllCheckInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberChangeInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberRelModel;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberUpdateInfoRsp;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields or instance methods of its own; all calls are static and go through the request
 * helpers inherited from HttpRequestIM.
 */
public class IMGroupRequestM extends HttpRequestIM {

    public static void getGroupMemberUpdateInfo(Map<String, String> params, IDataCallBack<GroupMemberUpdateInfoRsp> callBack) {
        // Asynchronous GET: the params map goes to baseGetRequest as a map rather than being
        // serialized to JSON like the POST methods. The timeout argument is
        // BaseCall.DEFAULT_TIMEOUT.
        baseGetRequest(DrameRoGroupUrlConstants.getGroupMemberUpdateInfoUrl(), params, callBack, new IRequestCallBack<GroupMemberUpdateInfoRsp>() {
            @Override
            public GroupMemberUpdateInfoRsp success(String response) throws Exception {
                // Only a Gson JsonSyntaxException is caught and turned into a null result. A
                // JSONException from a body that is not a JSON object escapes success, which
                // declares throws Exception, and is left to HttpRequestIM.
                try {
                    JSONObject object = new JSONObject(response);
                    // optString gives an empty string when "data" is missing. Otherwise the data
                    // object comes back as its JSON text and is parsed a second time by Gson into
                    // the model.
                    String data = object.optString("data");
                    Gson gson = new Gson();
                    return gson.fromJson(data, GroupMemberUpdateInfoRsp.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }, BaseCall.DEFAULT_TIMEOUT, "");
    }

    /**
     * 获取群成员更新数据
     */
    public static void getGroupMemberUpdateInfoSync(Map<String, String> params, IDataCallBack<GroupMemberUpdateInfoRsp> callBack) {
        // The body is returned directly instead of through an IRequestCallBack, so every callback
        // call below happens on the calling thread before this method returns.
        String response = baseGetSync(DrameRoGroupUrlConstants.getGroupMemberUpdateInfoUrl(), params);
        // A null body is reported as code -1 with an empty message. The two parse failures below
        // use the same pair, so a caller cannot tell these three cases apart.
        if (response == null) {
            callBack.onError(-1, "");
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            String data = object.optString("data");
            Gson gson = new Gson();
            // Unlike the asynchronous version, a Gson syntax failure here reaches onError instead
            // of becoming a null success.
            callBack.onSuccess(gson.fromJson(data, GroupMemberUpdateInfoRsp.class));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callBack.onError(-1, "");
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onError(-1, "");
        }
    }


    /**
     * 获取一个群里面的所有群成员信息
     */
    public static void getAllMemberInfoInGroupRemote(final long groupId, Map<String, Object> paramsMap,
                                                     IDataCallBack<GroupMemberAllCheckInfo> callBack) {
        // The map becomes the JSON POST body; a map {groupId=12} is sent as {"groupId":12}. The
        // groupId parameter is neither added to the body nor read from the response; it is only
        // passed to each member conversion.
        Gson gson = new Gson();
        String jsoStr = gson.toJson(paramsMap);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getAllMemberInfoOfGroupUrl(), jsoStr,
                callBack, new IRequestCallBack<GroupMemberAllCheckInfo>() {
                    @Override
                    public GroupMemberAllCheckInfo success(String response) throws Exception {
                        // An empty body yields null before parsing, so new JSONObject never sees
                        // an empty string here.
                        if (TextUtils.isEmpty(response)) {
                            return null;
                        }
                        JSONObject object = new JSONObject(response);
                        String data = object.optString("data");
                        // "data" must itself be a JSON object. If the key is missing, optString
                        // gives an empty string, this constructor throws JSONException, and the
                        // exception leaves success.
                        JSONObject object1 = new JSONObject(data);
                        JSONArray members = object1.optJSONArray("members");
                        // optLong gives 0 when "time" is absent.
                        long lastSyncTime = object1.optLong("time");
                        // A missing or empty members array returns null even when the response
                        // carried a time, so the sync time is not delivered in that case.
                        if (members == null || members.length() <= 0) {
                            return null;
                        } else {
                            // The array length sets the capacity as an upper bound only; the list
                            // may end up shorter.
                            List<IMGroupMemberInfo> list = new ArrayList<>(members.length());
                            for (int i = 0; i < members.length(); i++) {
                                // Members that fail to convert are skipped. For example, 3 array
                                // elements with one unconvertible one give a list of 2.
                                IMGroupMemberInfo memberInfo = IMGroupMemberInfo.converJsonStrToModel(members.optString(i), groupId);
                                if (memberInfo != null) {
                                    list.add(memberInfo);
                                }
                            }
                            // Pairs the converted members with the server time taken from the same
                            // response.
                            GroupMemberAllCheckInfo checkInfo = new GroupMemberAllCheckInfo();
                            checkInfo.memberInfoList = list;
                            checkInfo.time = lastSyncTime;
                            return checkInfo;
                        }
                    }
                });
    }

    /**
     * 获取群成员变更信息
     */
    public static void getMemberChangeInfosInGroup(Map<String, Object> paramsMap, IDataCallBack<GroupMemberChangeInfo> callBack) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsMap);
        // The response's data object is mapped straight to GroupMemberChangeInfo by Gson, with no
        // array walking.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getGroupMemberInfoChangeUrl(), jsonStr, callBack, new IRequestCallBack<GroupMemberChangeInfo>() {
            @Override
            public GroupMemberChangeInfo success(String response) throws Exception {
                // As in getGroupMemberUpdateInfo, only Gson syntax errors become null; a body that
                // is not a JSON object throws out of success.
                try {
                    JSONObject object = new JSONObject(response);
                    String data = object.optString("data");
                    Gson gson = new Gson();
                    return gson.fromJson(data, GroupMemberChangeInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return null;
                }

            }
        });
    }

    /**
     * 拉取自己的群聊列表
     */
    public static void getSelfGroupList(Map<String, Object> paras, IDataCallBack<List<IMGroupInfo>> dataCallBack) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getLoadSelfGroupListUrl(), jsonStr, dataCallBack, new IRequestCallBack<List<IMGroupInfo>>() {
            @Override
            public List<IMGroupInfo> success(String str) throws Exception {

                // Empty-body guard; after it the path is response, then data object, then "groups"
                // array.
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                JSONObject object = new JSONObject(str);
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                // getMultiGroupDetails reads the same "groups" key and converts it the same way;
                // only the endpoint differs.
                JSONArray array = object2.optJSONArray("groups");
                // A missing or empty array gives null, not an empty list, so callers see null when
                // the user has no groups.
                if (array == null || array.length() <= 0) {
                    return null;
                } else {
                    List<IMGroupInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // optString(i) hands each element over as JSON text. Elements the
                        // converter rejects are dropped.
                        IMGroupInfo groupInfo = IMGroupInfo.converJsonStrToModel(array.optString(i));
                        if (groupInfo != null) {
                            list.add(groupInfo);
                        }
                    }
                    return list;
                }
            }
        });
    }

    /**
     * 获取群的申请记录
     */
    public static void getJoinApplyListByGroupId(Map<String, Object> paras, IDataCallBack<List<GroupApplyInfo>> dataCallBack) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(paras);
        // getApplyListByUid and getApplyListByAdminUid parse their responses the same way: all
        // three read "applyList" under data and convert with GroupApplyInfo.converJsonStrToModel.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getApplyListByGroupIdUrl(), jsonData, dataCallBack, new IRequestCallBack<List<GroupApplyInfo>>() {
            @Override
            public List<GroupApplyInfo> success(String response) throws Exception {
                // The braceless if returns null for an empty body before any JSON parsing.
                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                // Only the "applyList" key is read; other fields under data are ignored.
                JSONArray array = object2.optJSONArray("applyList");
                // A missing or empty applyList gives null rather than an empty list.
                if (array == null || array.length() <= 0)
                    return null;
                else {
                    List<GroupApplyInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // Null conversions are skipped, so the list can hold fewer entries than
                        // the array.
                        GroupApplyInfo info = GroupApplyInfo.converJsonStrToModel(array.optString(i));
                        if (info != null) {
                            list.add(info);
                        }
                    }
                    return list;
                }
            }
        });


    }

    /**
     * 拉取用户申请的群聊列表
     */
    public static void getApplyListByUid(Map<String, Object> paras, IDataCallBack<List<GroupApplyInfo>> dataCallBack) {

        Gson gson = new Gson();
        String jsonData = gson.toJson(paras);
        // The parse below is the same "applyList" walk as getJoinApplyListByGroupId; only the
        // endpoint changes.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getApplyListByUidUrl(), jsonData, dataCallBack, new IRequestCallBack<List<GroupApplyInfo>>() {
            @Override
            public List<GroupApplyInfo> success(String response) throws Exception {
                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                JSONArray array = object2.optJSONArray("applyList");
                // No applications gives null, as in the other apply-list methods.
                if (array == null || array.length() <= 0)
                    return null;
                else {
                    List<GroupApplyInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        GroupApplyInfo info = GroupApplyInfo.converJsonStrToModel(array.optString(i));
                        if (info != null) {
                            list.add(info);
                        }
                    }
                    return list;
                }
            }
        });
    }

    /**
     * 获取管理员待处理的加入申请列表
     */
    public static void getApplyListByAdminUid(Map<String, Object> paras, IDataCallBack<List<GroupApplyInfo>> dataCallBack) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paras);
        // The endpoint is the admin's pending-handling list; the response shape is the same
        // "applyList" one as the two methods above.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getHandleApplyListByAdminUidUrl(), jsonStr, dataCallBack, new IRequestCallBack<List<GroupApplyInfo>>() {
            @Override
            public List<GroupApplyInfo> success(String response) throws Exception {

                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                JSONArray array = object2.optJSONArray("applyList");
                // An empty pending list arrives as null, so null means nothing to handle as well
                // as a missing key.
                if (array == null || array.length() <= 0)
                    return null;
                else {
                    List<GroupApplyInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        GroupApplyInfo info = GroupApplyInfo.converJsonStrToModel(array.optString(i));
                        if (info != null) {
                            list.add(info);
                        }
                    }
                    return list;
                }
            }
        });
    }

    /**
     * 批量获取群的详情
     */
    public static void getMultiGroupDetails(Map<String, Object> paras, IDataCallBack<List<IMGroupInfo>> dataCallBack) {
        Gson gson = new Gson();
        String data = gson.toJson(paras);
        // The request body is the serialized paras string held in the outer data variable.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getMultiGroupDetailListUrl(), data, dataCallBack, new IRequestCallBack<List<IMGroupInfo>>() {
            @Override
            public List<IMGroupInfo> success(String response) throws Exception {
                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                // This data is a new local inside the anonymous class and shadows the outer body
                // string. The body was already passed to the request call, so the reuse does not
                // change what is sent.
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                JSONArray array = object2.optJSONArray("groups");
                if (array == null || array.length() <= 0)
                    return null;
                else {
                    List<IMGroupInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // Same IMGroupInfo conversion as getSelfGroupList, with unconvertible
                        // groups skipped.
                        IMGroupInfo groupInfo = IMGroupInfo.converJsonStrToModel(array.optString(i));
                        if (groupInfo != null) {
                            list.add(groupInfo);
                        }
                    }
                    return list;
                }
            }
        });
    }

    /**
     * 批量获取管理员信息
     */
    public static void getMultiGroupAdminList(Map<String, Object> paras,
                                              IDataCallBack<GroupAdminListRsp> dataCallBack) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getMultiAdminListUrl(), jsonStr,
                dataCallBack, new IRequestCallBack<GroupAdminListRsp>() {
                    @Override
                    public GroupAdminListRsp success(String response) throws Exception {
                        // As with the other Gson-mapped responses, a JSONException is not caught
                        // and leaves success; only JsonSyntaxException yields null.
                        try {
                            JSONObject object = new JSONObject(response);
                            String data = object.optString("data");
                            Gson gson = new Gson();
                            // The whole data object maps to a single GroupAdminListRsp, even
                            // though the paras may cover several groups.
                            return gson.fromJson(data, GroupAdminListRsp.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                });
    }

    /**
     * 获取群的被禁言的列表信息
     */
    public static void getForbidMemberListInGroup(Map<String, Object> paras, IDataCallBack<List<ForbidMemberInfo>> dataCallBack) {

        Gson gson = new Gson();
        String data = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getGroupForbidMemberListUrl(), data, dataCallBack, new IRequestCallBack<List<ForbidMemberInfo>>() {
            @Override
            public List<ForbidMemberInfo> success(String response) throws Exception {
                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                // Shadows the outer request-body variable data, as in getMultiGroupDetails.
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                // Forbidden members are listed under "forbidSpeakMembers"; a missing or empty
                // array gives null.
                JSONArray array = object2.optJSONArray("forbidSpeakMembers");
                if (array == null || array.length() <= 0)
                    return null;
                else {
                    List<ForbidMemberInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is converted by ForbidMemberInfo's own converter, and null
                        // results are dropped.
                        ForbidMemberInfo info = ForbidMemberInfo.converJsonStrToModel(array.optString(i));
                        if (info != null) {
                            list.add(info);
                        }
                    }
                    return list;
                }
            }
        });
    }

    /**
     * 批量获取群成员信息
     */
    public static void getMultiGroupMemberInfoRemote(Map<String, Object> paras, IDataCallBack<List<IMGroupMemberInfo>> dataCallBack) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getMultiGroupMemberInfoUrl(), jsonData, dataCallBack, new IRequestCallBack<List<IMGroupMemberInfo>>() {
            @Override
            public List<IMGroupMemberInfo> success(String response) throws Exception {
                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                // The members array is read under data, as in getAllMemberInfoInGroupRemote.
                JSONArray array = object2.optJSONArray("members");
                if (array == null || array.length() <= 0)
                    return null;
                else {
                    List<IMGroupMemberInfo> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // Uses converJsonStrToModel2, which takes no group id, whereas
                        // getAllMemberInfoInGroupRemote tags each member with the requested
                        // groupId.
                        IMGroupMemberInfo info = IMGroupMemberInfo.converJsonStrToModel2(array.optString(i));
                        if (info != null) {
                            list.add(info);
                        }
                    }
                    return list;
                }
            }
        });
    }

    /**
     * 检查群成员之间的关系
     */
    public static void requestCheckGroupUserRelations(Map<String, Object> paras, IDataCallBack<List<GroupMemberRelModel>> dataCallBack) {

        Gson gson = new Gson();
        String data = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getGroupMemberRelationsUrl(), data, dataCallBack, new IRequestCallBack<List<GroupMemberRelModel>>() {
            @Override
            public List<GroupMemberRelModel> success(String response) throws Exception {
                if (TextUtils.isEmpty(response))
                    return null;
                JSONObject object = new JSONObject(response);
                String data = object.optString("data");
                JSONObject object2 = new JSONObject(data);
                // Relations come back under "statuses"; the early return below replaces the else
                // branch used elsewhere and has the same effect.
                JSONArray array = object2.optJSONArray("statuses");
                if (array == null || array.length() <= 0) {
                    return null;
                }
                List<GroupMemberRelModel> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    // One GroupMemberRelModel per status element, skipping any the converter
                    // rejects.
                    GroupMemberRelModel model = GroupMemberRelModel.converJsonStrToModel(array.optString(i));
                    if (model != null) {
                        list.add(model);
                    }
                }
                return list;
            }
        });

    }

    /**
     * 创建群
     */
    public static void requestCreateGroup(Map<String, Object> paras, IDataCallBack<Long> dataCallBack) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getRequestCreateGroupUrl(), jsonStr,
                dataCallBack, new IRequestCallBack<Long>() {
                    @Override
                    public Long success(String response) throws Exception {
                        // There is no empty-body guard and no catch, so any body that is not a
                        // JSON object with an object-valued data field throws out of success.
                        JSONObject object = new JSONObject(response);
                        String data = object.optString("data");
                        JSONObject dataObj = new JSONObject(data);
                        // optLong gives 0 when "id" is missing, so a data object of {} is
                        // delivered as a successful 0L.
                        return dataObj.optLong("id");
                    }
                });
    }

    /**
     * 解散群接口
     */
    public static void requestDismissGroup(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {

        Gson gson = new Gson();
        String str = gson.toJson(paras);
        basePostRequestWithStr(DrameRoGroupUrlConstants.getRequestDismissGroupUrl(), str, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                // Returns the raw body unchanged, so callers that need a status code must parse it
                // themselves. Every String-typed method below does the same pass-through.
                return response;
            }
        });

    }

    /**
     * 踢出群聊接口
     */
    public static void requestKickGroup(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String str = gson.toJson(paras);
        // The kick request goes to getRequestKickGroupUrl; the map names the group and members to
        // remove.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getRequestKickGroupUrl(), str, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });
    }

    /**
     * 踢出群聊接口
     */
    public static void requestKickOutGroup(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String str = gson.toJson(paras);
        // Posts to the same kick URL as requestKickGroup with the same pass-through, so the two
        // methods send identical requests for identical maps.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getRequestKickGroupUrl(), str, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });
    }

    /**
     * 退出群聊接口
     */
    public static void requestQuitGroup(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String str = gson.toJson(paras);
        // Quitting uses its own endpoint, separate from the kick endpoint used to remove other
        // members.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getRequestQuitGroupUrl(), str, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });
    }

    /**
     * 修改群信息
     */
    public static void requestModifyGroup(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String str = gson.toJson(paras);
        // Group-level changes go here, separate from the per-member changes such as
        // requestChangeGroupMemberName.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getRequestModifyGroupUrl(), str, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });
    }

    /**
     * 发送群管理的修改
     */
    public static void requestChangeGroupAdminSetting(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String str = gson.toJson(paras);
        // Admin changes are posted to getSetGroupAdminUrl; the result is not parsed, so success
        // means only that a body arrived.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getSetGroupAdminUrl(), str, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });


    }

    /**
     * 修改群成员的禁言设置
     */
    public static void requestChangeGroupMemberForbidSetting(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String data = gson.toJson(paras);
        // Per-member forbid goes to its own endpoint. The group-wide switch is sent by
        // requestChangeWholeGroupForbidSetting, so the two settings never share one call.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getSetGroupMemberForbidUrl(), data, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });

    }

    /**
     * 修改群里的全体禁言设置
     */
    public static void requestChangeWholeGroupForbidSetting(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String data = gson.toJson(paras);
        // The whole-group forbid setting uses getSetWholeGroupForbidUrl, a different endpoint from
        // the per-member one above.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getSetWholeGroupForbidUrl(), data, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });

    }


    /**
     * 修改群成员本群的备注信息
     */
    public static void requestChangeGroupMemberName(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String data = gson.toJson(paras);
        // Only the member's group-specific name is sent; the response is passed through unread.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getModifyGroupMemberNameUrl(), data,
                dataCallBack, new IRequestCallBack<String>() {
                    @Override
                    public String success(String response) throws Exception {
                        return response;
                    }
                });
    }

    /**
     * 邀请成员加入群聊
     */
    public static void requestInviteMembersJoinGroup(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(paras);
        // Invitations are posted as one JSON body built from the map, whatever number of members
        // it names.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getInviteJoinGroupUrl(), jsonData, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });

    }

    /**
     * 申请加入群
     */
    public static void requestApplyJoinGroup(Map<String, Object> paras, IDataCallBack<Boolean> dataCallBack) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(paras);
        // Unlike the other command methods, this one parses the response into a Boolean.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getApplyJoinGroupUrl(), jsonData, dataCallBack, new IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String response) throws Exception {

                // No empty-body guard: a body that is not a JSON object, or whose data is not an
                // object, throws out of success.
                JSONObject object = new JSONObject(response);
                String data = object.optString("data");
                JSONObject object1 = new JSONObject(data);
                // A missing "isJoin" gives false, the same as an explicit false. org.json's
                // optBoolean also accepts the strings "true" and "false".
                return object1.optBoolean("isJoin", false);
            }
        });

    }

    /**
     * 回复申请消息接口
     */
    public static void postHandleReplyApply(Map<String, Object> paras, IDataCallBack<String> dataCallBack) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paras);
        // Replies to an application are posted to the handle-apply endpoint, and the raw body is
        // returned.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getHandleGroupApplyUrl(), jsonStr, dataCallBack, new IRequestCallBack<String>() {
            @Override
            public String success(String response) throws Exception {
                return response;
            }
        });

    }

    /**
     * 将申请设置为已读
     */
    public static void postSetApplyRead(Map<String, Object> params, IDataCallBack<String> callBack) {
        Gson gson = new Gson();
        String str = gson.toJson(params);
        // Marks applications as read; like the other String-typed methods it returns the raw body.
        basePostRequestWithStr(DrameRoGroupUrlConstants.getSetApplyReadUrl(), str, callBack,
                new IRequestCallBack<String>() {
                    @Override
                    public String success(String response) throws Exception {
                        return response;
                    }
                });
    }
}
