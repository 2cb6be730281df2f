/*
 * Reads a group id and status from JSON without checking keys, so missing ones become 0; only
 * invalid JSON gives null.
 */
package com.ximalaya.ting.android.im.xchat.model.group;

import org.json.JSONObject;

public class GroupMemberRelModel {
    public long groupId;
    public int status;

    public static GroupMemberRelModel converJsonStrToModel(String groupMemJsonStr) {
        try {
            GroupMemberRelModel memberRelModel = new GroupMemberRelModel();
            JSONObject jsonObject = new JSONObject(groupMemJsonStr);
            memberRelModel.groupId = jsonObject.optLong("groupId");
            memberRelModel.status = jsonObject.optInt("status");
            return memberRelModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
