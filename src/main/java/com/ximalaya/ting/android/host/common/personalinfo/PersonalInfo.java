/*
 * Gson-mapped profile of a user as returned by the user query endpoints, kept by @Keep and
 * NoProguard so field names go on matching the JSON keys. Birth month and day are private and
 * exposed only as two-digit strings.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import java.text.DecimalFormat;

@Keep
public class PersonalInfo implements NoProguard {
    public long uid;
    public String nickname;
    public int gender;
    public int age;
    public int birthYear;
    private int birthMonth;
    private int birthDay;
    public long friendCount;
    public int followerCount;
    public String avatar;
    public String avatarOriginUrl;
    public String mobileBackgroundPic;
    public String personalSignature;
    public PersonalLabelGroup multiTags;
    public long receiveTs;
    public boolean online;
    public String onlineRoomLinkUrl;
    public String province;
    public String city;
    public String country;
    public String constellation;

    public String getBirthDay() {
        // Pads to two digits; for example 3 becomes "03", and an unset field gives "00".
        return new DecimalFormat("00").format(birthDay);
    }

    public String getBirthMonth() {
        return new DecimalFormat("00").format(birthMonth);
    }

    public boolean hasFollow;
    public int followType;

    public String mainVoice;
    public String subVoice;
    public String voiceReport;
    public long conchShowId;
    public String wealthGradeUrl;
    public String text;
    public String title;
    public String matchVoice;
    public WealthGradeBean wealthGrade;

    public int hangerType;//0 表示没有挂件
    public String soundUrl;

    public VerifyInfo verifyInfo;


    /**
     * Fields absent from the JSON keep their true defaults, since Gson builds this class through
     * its no-arg constructor, which runs the initializers.
     */
    @Keep
    public static class VerifyInfo  {
        //默认是true
        public boolean verifyAudlt = true;
        public boolean realNameVerified = true;
    }
    public static class WealthGradeBean implements NoProguard {
        public int threshold;
        public int contribution;
        public int grade;
        public int difference;
        public String iconCoverPath;
        public boolean peak;
    }

    /**
     * hangerType 0 means no widget; any other value, negatives included, counts as one.
     */
    public boolean hasHangerWidget() {
        return hangerType != 0;
    }
}
