/*
 * Plain data holder for a user's profile: name, avatar URLs, signature, birth date split into day,
 * month and year, gender, constellation, age and background picture.
 */
package com.ximalaya.ting.android.main.space.mode;

import androidx.annotation.Keep;

@Keep
public class FunctionUserInfo {
    public String nickname;
    public String avatar;
    public long uid;
    public String avatarOriginUrl;
    public String personalSignature;
    public int birthDay;
    public int birthMonth;
    public int birthYear;
    public int gender;
    public String constellation;
    public int age;
    public String mobileBackgroundPic;
}
