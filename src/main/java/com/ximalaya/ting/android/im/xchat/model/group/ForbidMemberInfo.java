/*
 * Describes one muted group member and turns a JSON object into that model; converJsonStrToModel
 * returns null when the text is not valid JSON.
 */
package com.ximalaya.ting.android.im.xchat.model.group;

import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;

import org.json.JSONObject;

public class ForbidMemberInfo {
    /**
     * 群成员uid
     */
    public long uid;

    /**
     * 群成员昵称
     */
    public String nickName;

    /**
     * 所属群ID
     */
    public long groupId;

    /**
     * 禁言类型
     */
    public IMGroupConsts.IMGpMemForbidStatus forbidType;

    /**
     * 禁言时长
     */
    public long duration;


    /**
     * Each field is set only if its key exists and otherwise keeps its default; nickName is not
     * read here and stays null. If "forbidType" exists but is not a number, optInt falls back to
     * the NONE_FORBID value before the enum lookup.
     */
    public static ForbidMemberInfo converJsonStrToModel(String jsonInfo) {
        try {
            ForbidMemberInfo forbidMemberInfo = new ForbidMemberInfo();
            JSONObject jsonObj = new JSONObject(jsonInfo);
            if (jsonObj.has("uid")) {
                forbidMemberInfo.uid = jsonObj.optLong("uid");
            }

            if (jsonObj.has("groupId")) {
                forbidMemberInfo.groupId = jsonObj.optLong("groupId");
            }

            if (jsonObj.has("forbidType")) {
                forbidMemberInfo.forbidType = IMGroupConsts.IMGpMemForbidStatus.getEnumType(jsonObj.optInt("forbidType",
                        IMGroupConsts.IMGpMemForbidStatus.NONE_FORBID.getValue()));
            }

            if (jsonObj.has("duration")) {
                forbidMemberInfo.duration = jsonObj.optLong("duration");
            }
            return forbidMemberInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
