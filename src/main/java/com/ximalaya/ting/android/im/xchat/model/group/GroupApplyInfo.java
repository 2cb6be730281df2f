/*
 * Models a request to join a group and builds it from JSON; the status field uses the three APPLY_
 * constants declared here.
 */
package com.ximalaya.ting.android.im.xchat.model.group;

import org.json.JSONObject;

public class GroupApplyInfo {

    /**
     * 待处理
     */
    public static final int APPLY_PROCESSING = 1;
    /**
     * 通过
     */
    public static final int APPLY_APPROVE = 2;
    /**
     * 拒绝
     */
    public static final int APPLY_REFUSE = 3;

    /**
     * 群组 ID
     */
    public long groupId;

    /**
     * 群名称
     */
    public String groupName;

    /**
     * 发起申请的用户ID
     */
    public long uid;

    /**
     * 发起申请用户昵称
     */
    public String nickname;

    /**
     * 申请理由
     */
    public String context;

    /**
     * 审批用户ID
     */
    public long auditUid;

    /**
     * 审批状态（1：待审批，2：通过，3：拒绝）
     */
    public int status;

    /**
     * 申请时间
     */
    public long applyTime;

    /**
     * 是否已读
     */
    public boolean isRead;

    /**
     * 是否已处理
     */
    public boolean isProcessed;

    /**
     * Returns null only when the text is not valid JSON; missing keys leave defaults, and
     * isProcessed is never set here, so it stays false.
     */
    public static GroupApplyInfo converJsonStrToModel(String jsonInfo) {
        try {
            GroupApplyInfo groupApplyInfo = new GroupApplyInfo();
            JSONObject jsonObj = new JSONObject(jsonInfo);
            if (jsonObj.has("groupId")) {
                groupApplyInfo.groupId = jsonObj.optLong("groupId");
            }

            if (jsonObj.has("groupName")) {
                groupApplyInfo.groupName = jsonObj.optString("groupName");
            }

            if (jsonObj.has("uid")) {
                groupApplyInfo.uid = jsonObj.optLong("uid");
            }

            // Read after "uid", so "applyUid" wins when both exist: {"uid":1,"applyUid":2} gives
            // uid 2. This lets either key name fill the same field.
            if (jsonObj.has("applyUid")) {
                groupApplyInfo.uid = jsonObj.optLong("applyUid");
            }

            if (jsonObj.has("nickname")) {
                groupApplyInfo.nickname = jsonObj.optString("nickname");
            }

            // Same rule as the ids: "applyNickname" overrides "nickname" when both are present.
            if (jsonObj.has("applyNickname")) {
                groupApplyInfo.nickname = jsonObj.optString("applyNickname");
            }

            if (jsonObj.has("context")) {
                groupApplyInfo.context = jsonObj.optString("context");
            }

            if (jsonObj.has("auditUid")) {
                groupApplyInfo.auditUid = jsonObj.optLong("auditUid");
            }

            // Stored as sent, so a value outside 1 to 3 is kept without checking it against the
            // APPLY_ constants.
            if (jsonObj.has("status")) {
                groupApplyInfo.status = jsonObj.optInt("status");
            }

            if (jsonObj.has("applyTime")) {
                groupApplyInfo.applyTime = jsonObj.optLong("applyTime");
            }

            // optBoolean also accepts the strings "true" and "false"; other values give false.
            if (jsonObj.has("isRead")) {
                groupApplyInfo.isRead = jsonObj.optBoolean("isRead");
            }
            return groupApplyInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
