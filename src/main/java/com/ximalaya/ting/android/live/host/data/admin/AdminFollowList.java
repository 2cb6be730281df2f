/*
 * Turns a JSON array of user records into a list of AdminFollowAnchor objects. The list
 * constructor hands each array element, as JSON text, to the anchor constructor, which reads the
 * user's fields and whether they are already an admin. The anchor keeps its own uid, nickname,
 * verified flag and middle logo, and its overridden getters return those copies.
 */
package com.ximalaya.ting.android.live.host.data.admin;

import com.ximalaya.ting.android.host.model.anchor.Anchor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminFollowList {

    List<AdminFollowAnchor> anchors;

    /**
     * If the array is empty or the text is not valid JSON, anchors stays null, so callers of
     * getAnchors must handle null.
     */
    public AdminFollowList(String json) {
        JSONArray jsonArray = null;
        AdminFollowAnchor anchor;
        try {
            jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                anchors = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // optString turns each element back into JSON text, which the anchor
                    // constructor parses again.
                    anchor = new AdminFollowAnchor(jsonArray.optString(i));
                    anchors.add(anchor);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAnchors(List<AdminFollowAnchor> anchors) {
        this.anchors = anchors;
    }

    public List<AdminFollowAnchor> getAnchors() {
        return anchors;
    }

    public static class AdminFollowAnchor extends Anchor {

        public long uid;          // uid
        public String nickName;      // 昵称
        public boolean verified;      // 认证
        public String middleLogo;   // 头像

        public boolean targetAdmin;

        /**
         * Missing keys fall back to the opt defaults: false, an empty string or 0. Invalid JSON
         * leaves every field at its default.
         */
        public AdminFollowAnchor(String object) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(object);
                setTargetAdmin(jsonObject.optBoolean("targetIsAdmin"));
                setAvatarLogo(jsonObject.optString("avatar"));
                setNickName2(jsonObject.optString("nickname"));
                setVerified2(jsonObject.optBoolean("isVerify"));
                setUid(jsonObject.optLong("uid"));
                setAnchorGrade(jsonObject.optInt("anchorGrade"));
                setVerifyType(jsonObject.optInt("verifyType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The avatar is passed to the inherited setMiddleLogo and also kept locally, because the
         * getMiddleLogo override below reads only the local field.
         */
        public void setAvatarLogo(String avatar2) {
            setMiddleLogo(avatar2);
            middleLogo = avatar2;
        }

        public void setNickName2(String nickName) {
            this.nickName = nickName;
        }

        public void setVerified2(boolean verified) {
            this.verified = verified;
        }

        /**
         * Writes only this class's uid field, which getUid below returns.
         */
        @Override
        public void setUid(long uid) {
            this.uid = uid;
        }

        @Override
        public boolean isVerified() {
            return verified;
        }

        @Override
        public long getUid() {
            return uid;
        }

        @Override
        public String getNickName() {
            return nickName;
        }

        @Override
        public String getMiddleLogo() {
            return middleLogo;
        }

        public boolean isTargetAdmin() {
            return targetAdmin;
        }

        public void setTargetAdmin(boolean targetAdmin) {
            this.targetAdmin = targetAdmin;
        }


    }

}
