/*
 * Reads one user's profile JSON into display fields plus an optional circle medal. It returns null
 * for empty input or for text that is not valid JSON. toString gives a short debug form of some of
 * the fields.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.text.TextUtils;

import com.ximalaya.ting.android.main.common.model.dynamic.item.UserCircleMedal;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorInfo
{
    public String avatar;/*头像*/
    public int age;/*年龄*/
    public int gender;/*性别*/
    public String nickname;/*昵称*/
    public int hangerType;/*个性头饰类型*/
    public UserCircleMedal userCircleMedal;/*粉丝圈*/
    public long uid;
    public String onlineRoomLinkUrl;

    public static AuthorInfo parse(String jsonStr)
    {
        // Null or empty input returns null before any parsing, which is the same result as
        // malformed JSON.
        if (TextUtils.isEmpty(jsonStr))
            return null;

        try
        {
            JSONObject json = new JSONObject(jsonStr);
            AuthorInfo info = new AuthorInfo();

            // Missing keys fall back to defaults: empty strings for text fields and 0 for numbers.
            info.avatar = json.optString("avatar");
            info.gender = json.optInt("gender");
            info.nickname = json.optString("nickname");
            info.uid = json.optLong("uid");
            info.hangerType = json.optInt("hangerType");
            info.age = json.optInt("age");
            info.onlineRoomLinkUrl = json.optString("onlineRoomLinkUrl");

            // A nested object comes back from optString as its JSON text and is parsed again. The
            // medal is created only when the value is not null and that text is non-empty.
            String rewardUserInfo = json.optString("userCircleMedal");
            if (!json.isNull("userCircleMedal") && !TextUtils.isEmpty(rewardUserInfo))
            {
                info.userCircleMedal =new UserCircleMedal();
                // If the value is a non-empty non-object, such as a plain string, this parse
                // throws and the whole method returns null. A medal object lacking either key
                // keeps 0 for that field.
                JSONObject userCircleMedal = new JSONObject(rewardUserInfo);
                info.userCircleMedal.circleId = userCircleMedal.optLong("circleId");
                info.userCircleMedal.currentAcquireGrade = userCircleMedal.optInt("currentAcquireGrade");
            }

            return info;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString()
    {
        // Leaves out age, userCircleMedal and onlineRoomLinkUrl, and prints hangerType inside
        // quotes.
        return "AuthorInfo{" +
                "avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", hangerType='" + hangerType + '\'' +
                ", uid=" + uid +
                '}';
    }
}
