/*
 * Builds group metadata from JSON and rejects any object whose "id" is missing or not positive by
 * returning null, the same result as invalid JSON.
 */
package com.ximalaya.ting.android.im.xchat.model.group;

import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;

import org.json.JSONObject;

public class IMGroupInfo {
    public long mGroupId;
    public long mGroupOwnerId;

    public IMGroupConsts.IMGroupType mGroupType;

    public IMGroupConsts.IMGroupStatus mGroupStatus;

    public long mMemberInfoVersion;

    public long mDeleteRecordMsgId;

    public static IMGroupInfo converJsonStrToModel(String groupInfoJsonStr) {
        try {
            IMGroupInfo imGroupInfo = new IMGroupInfo();
            JSONObject jsonObject = new JSONObject(groupInfoJsonStr);
            if (jsonObject.has("id")) {
                imGroupInfo.mGroupId = jsonObject.optLong("id");
            }
            if (imGroupInfo.mGroupId <= 0) {
                // 群ID无效, 视为异常数据
                return null;
            }
            // mGroupStatus and mDeleteRecordMsgId are not read by this parser and stay at their
            // defaults.
            if (jsonObject.has("uid")) {
                imGroupInfo.mGroupOwnerId = jsonObject.optLong("uid");
            }
            if (jsonObject.has("type")) {
                // If "type" is present but not a number, optInt falls back to the
                // GROUP_TYPE_DISCUSSION value; if it is absent, mGroupType stays null.
                imGroupInfo.mGroupType = IMGroupConsts.IMGroupType.getEnumType(jsonObject.optInt("type",
                        IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION.getValue()));
            }
            // The "time" value is kept as the member info version.
            if (jsonObject.has("time")) {
                imGroupInfo.mMemberInfoVersion = jsonObject.optLong("time");
            }
            return imGroupInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
