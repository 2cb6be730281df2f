/*
 * Holds one group member's uid, nickname and role, and offers four ways to build it: two JSON
 * parsers and two converters from other response models. The JSON parsers differ only in where the
 * group id comes from, and both return null when the text is not valid JSON. The list converters
 * keep the input order and copy each entry field by field.
 */
package com.ximalaya.ting.android.im.xchat.model.group;

import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMGroupMemberInfo {

    public long mGroupId;
    public long mMemberUid;

    public IMGroupConsts.IMGroupRoleType mRoleType;

    public String mNickName;

    /**
     * The group id comes from the caller, not the JSON, so this suits member objects that lack a
     * "groupId" key; it is assigned before parsing starts.
     */
    public static IMGroupMemberInfo converJsonStrToModel(String groupMemberJsonStr, long groupId) {
        try {
            IMGroupMemberInfo groupMemberInfo = new IMGroupMemberInfo();
            groupMemberInfo.mGroupId = groupId;
            JSONObject jsonObject = new JSONObject(groupMemberJsonStr);
            if (jsonObject.has("uid")) {
                groupMemberInfo.mMemberUid = jsonObject.optLong("uid");
            }
            if (jsonObject.has("nickname")) {
                groupMemberInfo.mNickName = jsonObject.optString("nickname");
            }
            // A "roleType" that is present but not a number falls back to the COMM value; a
            // missing key leaves mRoleType null.
            if (jsonObject.has("roleType")) {
                groupMemberInfo.mRoleType = IMGroupConsts.IMGroupRoleType.getEnumType(jsonObject.optInt("roleType",
                        IMGroupConsts.IMGroupRoleType.COMM.getValue()));
            }
            return groupMemberInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as converJsonStrToModel, but the group id is read from the object's own "groupId" key
     * and stays 0 when that key is absent.
     */
    public static IMGroupMemberInfo converJsonStrToModel2(String groupMemberJsonStr) {
        try {
            IMGroupMemberInfo groupMemberInfo = new IMGroupMemberInfo();
            JSONObject jsonObject = new JSONObject(groupMemberJsonStr);
            if (jsonObject.has("groupId")) {
                groupMemberInfo.mGroupId = (jsonObject.optLong("groupId"));
            }
            if (jsonObject.has("uid")) {
                groupMemberInfo.mMemberUid = jsonObject.optLong("uid");
            }
            if (jsonObject.has("nickname")) {
                groupMemberInfo.mNickName = jsonObject.optString("nickname");
            }
            if (jsonObject.has("roleType")) {
                groupMemberInfo.mRoleType = IMGroupConsts.IMGroupRoleType.getEnumType(jsonObject.optInt("roleType",
                        IMGroupConsts.IMGroupRoleType.COMM.getValue()));
            }
            return groupMemberInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<IMGroupMemberInfo> convertGroupMemberInfoToModel(long groupId,
                                                                        List<GroupMemberUpdateInfoRsp.GroupMemberInfo> groupMemberInfos) {
        // Sized to the input, and each entry maps to exactly one result; every member gets the
        // caller's groupId.
        List<IMGroupMemberInfo> imGroupMemberInfos = new ArrayList<>(groupMemberInfos.size());
        for (GroupMemberUpdateInfoRsp.GroupMemberInfo groupMemberInfo : groupMemberInfos) {
            IMGroupMemberInfo imGroupMemberInfo = new IMGroupMemberInfo();
            imGroupMemberInfo.mGroupId = groupId;
            imGroupMemberInfo.mMemberUid = groupMemberInfo.uid;
            // Passes the raw role number straight to getEnumType, with none of the COMM fallback
            // the JSON parsers use.
            imGroupMemberInfo.mRoleType = IMGroupConsts.IMGroupRoleType.getEnumType(groupMemberInfo.roleType);
            imGroupMemberInfo.mNickName = groupMemberInfo.nickname;
            imGroupMemberInfos.add(imGroupMemberInfo);
        }
        return imGroupMemberInfos;
    }

    public static List<IMGroupMemberInfo> convertMemberChangeInfoToModel(boolean isAdd,
                                                                         List<GroupMemberChangeInfo.SingleMemberInfo> memberInfos) {
        // Unlike the converter above, each member keeps the group id carried in its own entry, so
        // one call can mix groups.
        List<IMGroupMemberInfo> imGroupMemberInfos = new ArrayList<>(memberInfos.size());
        for (GroupMemberChangeInfo.SingleMemberInfo groupMemberInfo : memberInfos) {
            IMGroupMemberInfo imGroupMemberInfo = new IMGroupMemberInfo();
            imGroupMemberInfo.mGroupId = groupMemberInfo.groupId;
            imGroupMemberInfo.mMemberUid = groupMemberInfo.uid;
            imGroupMemberInfo.mRoleType = IMGroupConsts.IMGroupRoleType.getEnumType(groupMemberInfo.roleType);
            imGroupMemberInfo.mNickName = groupMemberInfo.nickname;
            imGroupMemberInfos.add(imGroupMemberInfo);
        }
        return imGroupMemberInfos;
    }
}
