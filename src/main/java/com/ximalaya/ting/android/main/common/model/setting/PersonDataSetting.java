/*
 * Parses a profile response's data object into profile fields and supplies display text for the
 * signature. parse runs personalSignature through EmotionUtil into parseDescription.
 * getParseDescription prefers that rendered form, then the raw description, then a fixed prompt
 * string.
 */
package com.ximalaya.ting.android.main.common.model.setting;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.view.EmotionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonDataSetting {

    public String avatar;
    public int birthDay;
    public int birthMonth;
    public int birthYear;
    public String city;
    public String country;
    public String nickname;
    /**
     * Starts as an empty string, so getParseDescription returns the prompt even before parse runs.
     */
    public String description = "";
    public CharSequence parseDescription;
    public String background;

    /**
     * Returns a String, so toString drops any spans that emotion parsing put into
     * parseDescription.
     */
    public String getParseDescription() {
        if (!TextUtils.isEmpty(parseDescription)) {
            return parseDescription.toString();
        } else {
            if (TextUtils.isEmpty(description)) {
                return "介绍一下自己吧";
            } else {
                return description;
            }
        }
    }

    public String province;
    public int sex;

    public static PersonDataSetting parse(String data) {
        PersonDataSetting setting = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject object = jsonObject.optJSONObject("data");
            // A missing data object gives null rather than an empty setting.
            if (object == null) return null;
            setting = new PersonDataSetting();
            setting.avatar = object.optString("avatar");
            setting.birthDay = object.optInt("birthDay");
            setting.birthMonth = object.optInt("birthMonth");
            setting.birthYear = object.optInt("birthYear");
            setting.city = object.optString("city");
            setting.country = object.optString("country");
            setting.nickname = object.optString("nickname");
            setting.province = object.optString("province");
            setting.description = object.optString("personalSignature", "");
            // Emotion parsing runs only for a non-empty signature; otherwise parseDescription
            // stays null.
            if (!TextUtils.isEmpty(setting.description)) {
                setting.parseDescription = EmotionUtil.getInstance().parseEmotions(setting.description);
            }
            setting.background = object.optString("mobileBackgroundPic");
            // The JSON gender value is stored in sex.
            setting.sex = object.optInt("gender");
            return setting;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
