/*
 * Parses a server response into a flat record of a user's profile fill state: avatar, nickname,
 * gender, birth date, flags for which parts were filled or still need filling, and per-gender
 * avatar URLs. parse reads the "data" object and copies each key with opt defaults, keeping the
 * raw string in json. A JSON syntax error is printed and reported to LogAspect through a join
 * point built once in the static block, and parse then returns null.
 */
package com.ximalaya.ting.android.host.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
public class InfoFillStatus {

    public String avatar;
    public boolean ignoreFilledStatus;
    /**
     * The -1 default holds only for instances not built by parse, which overwrites it with optInt;
     * optInt gives 0 when the key is missing.
     */
    public int gender = -1;
    public String nickname;
    public boolean nicknameFilled;// 昵称是否填充过
    public boolean genderFilled;//性别是否填充过
    public boolean birthFilled; // 生日是否填充过
    public boolean profileNeedFilled;//个人资料是否需要填充
    public boolean tagNeedFilled;//个人标签是否需要填充
    public String json;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public String noneGenderRelativeAvatar;
    public String noneGenderAvatar;
    public String maleRelativeAvatar;
    public String maleAvatar;
    public String femaleRelativeAvatar;
    public String femaleAvatar;

    /**
     * Describes the printStackTrace call in parse. The static initializer builds it once through
     * initJoinPoints, so parse never sees it null.
     */
    private static JoinPoint.StaticPart printStackTraceTjp = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("InfoFillStatus.java", InfoFillStatus.class);
        printStackTraceTjp =
            factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 121);
    }

    static {
        initJoinPoints();
    }

    public static InfoFillStatus parse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            JSONObject dataObj = jsonObject.optJSONObject("data");
            // A missing or non-object "data" also returns null, so callers cannot tell it apart
            // from a parse failure.
            if (dataObj == null) {
                return null;
            }

            InfoFillStatus status = new InfoFillStatus();
            status.avatar = dataObj.optString("avatar");
            status.gender = dataObj.optInt("gender");
            status.genderFilled = dataObj.optBoolean("genderFilled");
            status.ignoreFilledStatus = dataObj.optBoolean("ignoreFilledStatus");
            status.nickname = dataObj.optString("nickname");
            status.nicknameFilled = dataObj.optBoolean("nicknameFilled");
            status.birthFilled = dataObj.optBoolean("birthFilled");
            status.profileNeedFilled = dataObj.optBoolean("profileNeedFilled");
            status.tagNeedFilled = dataObj.optBoolean("tagNeedFilled");
            status.birthYear = dataObj.optInt("birthYear");
            status.birthMonth = dataObj.optInt("birthMonth");
            status.birthDay = dataObj.optInt("birthDay");
            status.noneGenderRelativeAvatar = dataObj.optString("noneGenderRelativeAvatar");
            status.noneGenderAvatar = dataObj.optString("noneGenderAvatar");
            status.maleRelativeAvatar = dataObj.optString("maleRelativeAvatar");
            status.maleAvatar = dataObj.optString("maleAvatar");
            status.femaleRelativeAvatar = dataObj.optString("femaleRelativeAvatar");
            status.femaleAvatar = dataObj.optString("femaleAvatar");
            
            // Stores the whole response text, not just the data part, so toString shows the full
            // payload.
            status.json = str;
            return status;
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceTjp, (Object)null, e);
            // The finally block makes the LogAspect report happen even if printing throws.
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints the raw json plus gender, nickname and the fill flags; the birth date and avatar
        // fields are left out.
        return "PrePositiveDataStatus{" +
            "json='" + json + '\'' +
            ", gender=" + gender +
            ", genderFilled=" + genderFilled +
            ", ignoreFilledStatus=" + ignoreFilledStatus +
            ", nickname='" + nickname + '\'' +
            ", nicknameFilled=" + nicknameFilled +
            '}';
    }
}
