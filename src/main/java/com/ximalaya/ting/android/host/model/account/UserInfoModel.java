/*
 * Serializable user profile that the account models share. It holds identity, avatars in several
 * sizes, contact, location, device and birth data, mostly through plain accessors. Identity is the
 * uid alone: equals and hashCode compare nothing else, so two instances with the same uid but
 * different nicknames are equal and fall in the same hash bucket. getSmallAvatar picks the first
 * non-empty avatar URL from a fixed fallback order. setVip is the one setter with side effects: it
 * broadcasts the change inside the app, updates stored authorization and rewrites the authorized
 * flag of matching download tasks.
 */
package com.ximalaya.ting.android.host.model.account;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.Serializable;
import java.util.List;

public class UserInfoModel extends BaseModel implements Serializable {
    /**
     * Intent action sent by setVip. setVip repeats this string as a literal, so changing one means
     * changing both, and receivers must register for this exact value.
     */
    public static final String VIP_STATUE_CHANGE = "VIP_STATUE_CHANGE";
    /**
     * Extra key under which setVip puts the new boolean state.
     */
    public static final String IS_VIP = "is_vip";
    /**
     * Starts true on a new instance, unlike the other boolean fields, which default to false.
     */
    private boolean flag = true;

    /**
     * Public as well as reachable through getThirdpartyLinks and setThirdpartyLinks, so it can
     * change without going through the setter.
     */
    public List<ThirdpartyLinkItem> thirdpartyLinks; //第三方链接集合

    private String account;
    private String nickname;
    /**
     * Deserialization accepts either the key isVerified or the alternate key verified;
     * serialization writes isVerified.
     */
    @SerializedName(alternate = "verified", value = "isVerified")
    private boolean isVerified;
    private int followers;
    private int tracks;
    /**
     * This is the only key for equals and hashCode, so changing it on an instance already stored
     * in a HashSet, or used as a HashMap key, strands that entry.
     */
    private long uid;
    private boolean isFollowed;
    private String logoPic;
    private String smallLogo;
    private String largeLogo;
    private String middleLogo;
    private String mobileSmallLogo;//手机客户端专用头像
    private String mobileMiddleLogo;//手机客户端专用头像
    private String mobileLargeLogo;//手机客户端专用头像
    private String mobileSpecialLogo;//手机客户端专用头像
    private String description;
    private String email;
    private String mobile;
    private boolean isVMobile;
    private boolean isVEmail;
    private String backgroundLogo;
    /**
     * Changed through setVip, which also broadcasts and updates downloads; isVip() only reads the
     * field.
     */
    private boolean isVip;

    private boolean rememberMe;
    /**
     * getPassword returns exactly what setPassword stored, and this class does not transform it.
     */
    private String password;

    /**
     * Read and written through getPhone and setPhone, separately from the mobile field.
     */
    private String mPhone;
    /**
     * country, constellation, province, city and location start as empty strings rather than null,
     * but a setter can still store null.
     */
    private String country = "";
    private String constellation = "";
    private String province = "";
    private String city = "";
    private String location = "";
    private String deviceToken;
    private String login_from;
    private String imei;
    private String imsi;
    private String device_type;
    private String baseStation;
    private String versionCode, versionName;
    private boolean isPublicInterest;
    private int gender;
    private String personDescribe;
    private long zoneId;
    private String thirdpartyName;
    private String authType;
    private int nicknameModifyAvailableCount;

    private String authTypeValue;

    /**
     * The birth date is held as three separate ints with no range checks, and unset parts read 0.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    private int verifyType;

    public String getAccount() {
        return account;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthTypeValue() {
        return authTypeValue;
    }

    public String getBackgroundLogo() {
        return backgroundLogo;
    }

    public String getBaseStation() {
        return baseStation;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowers() {
        return followers;
    }

    public int getGender() {
        return gender;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLargeLogo() {
        return largeLogo;
    }

    public String getLocation() {
        return location;
    }

    public String getLogin_from() {
        return login_from;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getMiddleLogo() {
        return middleLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileLargeLogo() {
        return mobileLargeLogo;
    }

    public String getMobileMiddleLogo() {
        return mobileMiddleLogo;
    }

    public String getMobileSmallLogo() {
        return mobileSmallLogo;
    }

    public String getMobileSpecialLogo() {
        return mobileSpecialLogo;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameModifyAvailableCount() {
        return nicknameModifyAvailableCount;
    }

    public String getPassword() {
        return password;
    }

    public String getPersonDescribe() {
        return personDescribe;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Walks a fixed preference list, smallest size first and mobile before generic at each size:
     * mobileSmallLogo, smallLogo, mobileMiddleLogo, middleLogo, mobileLargeLogo, then largeLogo.
     * TextUtils.isEmpty treats null and empty alike, so if mobileSmallLogo is empty and smallLogo
     * holds a URL, that URL is returned.
     */
    public String getSmallAvatar() {
        String smallAvatar = mobileSmallLogo;
        if (!TextUtils.isEmpty(smallAvatar)) {
            return smallAvatar;
        }

        smallAvatar = smallLogo;
        if (!TextUtils.isEmpty(smallAvatar)) {
            return smallAvatar;
        }

        smallAvatar = mobileMiddleLogo;
        if (!TextUtils.isEmpty(smallAvatar)) {
            return smallAvatar;
        }

        smallAvatar = middleLogo;
        if (!TextUtils.isEmpty(smallAvatar)) {
            return smallAvatar;
        }

        smallAvatar = mobileLargeLogo;
        if (!TextUtils.isEmpty(smallAvatar)) {
            return smallAvatar;
        }

        // This last fallback is not checked, so the result can be null or empty when every field
        // is unset; mobileSpecialLogo and logoPic are never consulted.
        return largeLogo;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public List<ThirdpartyLinkItem> getThirdpartyLinks() {
        return thirdpartyLinks;
    }

    public String getThirdpartyName() {
        return thirdpartyName;
    }

    public int getTracks() {
        return tracks;
    }

    public long getUid() {
        return uid;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getZoneId() {
        return zoneId;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    @Override
    public int hashCode() {
        // Uses only uid, matching equals, which keeps the equals and hashCode contract.
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit uid into 32 bits by XORing its halves. Uid 5 gives 31 + 5 = 36; uid
        // 4294967296 has high half 1 and low half 0, so it gives 31 + 1 = 32.
        result = prime * result + (int) (uid ^ (uid >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a LoginInfoModel never equals a plain UserInfoModel even when
        // the uids match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        UserInfoModel other = (UserInfoModel) obj;
        // Only uid decides equality; every other field, including those a subclass adds, is
        // ignored.
        if (uid != other.uid) {
            return false;
        }
        return true;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isPublicInterest() {
        return isPublicInterest;
    }

    public boolean isVEmail() {
        return isVEmail;
    }

    public boolean isVMobile() {
        return isVMobile;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setAuthTypeValue(String authTypeValue) {
        this.authTypeValue = authTypeValue;
    }

    public void setBackgroundLogo(String backgroundLogo) {
        this.backgroundLogo = backgroundLogo;
    }

    public void setBaseStation(String baseStation) {
        this.baseStation = baseStation;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLargeLogo(String largeLogo) {
        this.largeLogo = largeLogo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogin_from(String login_from) {
        this.login_from = login_from;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public void setMiddleLogo(String middleLogo) {
        this.middleLogo = middleLogo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileLargeLogo(String mobileLargeLogo) {
        this.mobileLargeLogo = mobileLargeLogo;
    }

    public void setMobileMiddleLogo(String mobileMiddleLogo) {
        this.mobileMiddleLogo = mobileMiddleLogo;
    }

    public void setMobileSmallLogo(String mobileSmallLogo) {
        this.mobileSmallLogo = mobileSmallLogo;
    }

    public void setMobileSpecialLogo(String mobileSpecialLogo) {
        this.mobileSpecialLogo = mobileSpecialLogo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameModifyAvailableCount(int nicknameModifyAvailableCount) {
        this.nicknameModifyAvailableCount = nicknameModifyAvailableCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPersonDescribe(String personDescribe) {
        this.personDescribe = personDescribe;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPublicInterest(boolean isPublicInterest) {
        this.isPublicInterest = isPublicInterest;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public void setThirdpartyLinks(List<ThirdpartyLinkItem> thirdpartyLinks) {
        this.thirdpartyLinks = thirdpartyLinks;
    }

    public void setThirdpartyName(String thirdpartyName) {
        this.thirdpartyName = thirdpartyName;
    }

    public void setTracks(int tracks) {
        this.tracks = tracks;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVEmail(boolean vEmail) {
        isVEmail = vEmail;
    }

    public void setVMobile(boolean vMobile) {
        isVMobile = vMobile;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Stores the flag first, so the broadcast and the later steps read the new value. Field-level
     * writes that bypass this method, such as reflective deserialization, skip every side effect
     * below. The broadcast goes through LocalBroadcastManager, so only receivers registered in
     * this process hear it.
     */
    public void setVip(boolean vip) {
        isVip = vip;

        // 发送会员状态广播
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext())
                .sendBroadcast(new Intent("VIP_STATUE_CHANGE").putExtra(IS_VIP, isVip));

        // Persists the new state keyed by the uid that UserInfoMannage reports, not by this
        // instance's uid field.
        DatabaseUtils2.updateAuthorizedAsync(UserInfoMannage.getUid(), isVip);

        // 刷新下载任务列表中的授权状态
        List<BaseDownloadTask> tasks = ServiceLocator.getDownloadService().getTasks();
        // When the download service reports no tasks, the loop is skipped.
        if (!ToolUtil.isEmptyCollects(tasks)) {
            for (BaseDownloadTask task : tasks) {
                Track t = task.getTrack();
                // Only tracks that belong to the logged-in uid and have authorized type 1 are
                // changed; tasks without a track and all other tracks keep their flag. For
                // example, such a track becomes authorized when vip is true and unauthorized when
                // it is false.
                if (t != null && t.getUid() == UserInfoMannage.getUid() && t.getAuthorizedType() == 1) {
                    t.setAuthorized(isVip);
                }
            }
        }
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }
}
