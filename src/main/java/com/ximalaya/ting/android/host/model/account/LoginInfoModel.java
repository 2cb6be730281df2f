/*
 * Holds the account data a login produces: it extends the user profile with the real and display
 * mobile numbers, the session token, captcha fields for a verification step, login-flow flags and
 * third-party binding status. Most members are plain accessors. The only logic is getFakeToken,
 * which either answers from fields on this instance or calls CommonRequestM.getAccessToken and
 * caches the string its success callback delivers in fakeToken. That cache is an instance field,
 * so a later call for the same uid is answered without a request.
 */
package com.ximalaya.ting.android.host.model.account;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.user.ThirdPartyUserInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginInfoModel extends UserInfoModel {
    private String mobileReal;
    private String mobileShow;
    private String token;
    /**
     * Written only inside getFakeToken's success callback and has no setter, so it stays null
     * until a request succeeds.
     */
    private String fakeToken;
    private String countryCode;
    private String checkCodeUrl;
    private String checkUUID;
    private boolean gotoValidateMobile;
    private boolean setPwd;
    private boolean loginByPwd;
    private long curTimeStamp;
    private boolean isFirst;
    //是否有优惠券
    private boolean coupons = false;
    private List<ThirdPartyUserInfo> bindStatus;

    private boolean hasCreateGroupPermission = false;
    private String loginFrom;
    private int loginFromId;

    public List<ThirdPartyUserInfo> getBindStatus() {
        return bindStatus;
    }

    public String getCheckCodeUrl() {
        return checkCodeUrl;
    }

    public String getCheckUUID() {
        return checkUUID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getCurTimeStamp() {
        return curTimeStamp;
    }

    /**
     * description: 获取用户的token
     * 其中@param needFakeToken = true的时候，如果传入IDataCallBack则通过回调返回伪装token，
     * 如果不传入IDataCallBack则获取当前实例缓存的用户伪装token。
     * @param uid 获取用户uid
     * @param callBack 回调对象
     * @param needFakeToken 是否需要获取伪装账号的Token
     * @return 用户token
     */
    public String getFakeToken(long uid, final IDataCallBack<String> callBack, boolean needFakeToken) {
        //如果未传入回调对象则返回
        if (callBack == null) {
            // With no callback no request is made: the caller gets fakeToken as it is now, which
            // is null if no request has succeeded yet.
            if (needFakeToken) {
                return fakeToken;
            }
            return getToken();
        }
        //如果不需要获取伪装token，直接返回当前用户的token
        if (!needFakeToken) {
            // The callback fires synchronously, before the method returns, with the same token
            // that is returned.
            callBack.onSuccess(getToken());
            return getToken();
        }
        //如果需要获取伪装token，判断当前实例中的绑定的伪装token是否为空，同时判断获取的uid是否与当前实例中真实的uid
        //是同一个，如果都是的话直接返回当前实例中伪装token，否则则进行真实的获取当前uid伪装的token
        if (!TextUtils.isEmpty(fakeToken) && uid == getUid()) {
            // This cache hit needs both a non-empty fakeToken and a uid equal to this model's uid.
            // For example, uid 42 on a model whose uid is 42 and which already holds a token skips
            // the request.
            callBack.onSuccess(fakeToken);
            return fakeToken;
        }
        // The request is built from this model's own uid and token, so the uid argument only
        // affects the cache check above.
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid() + "");
        map.put("token", getToken());
        CommonRequestM.getAccessToken(map, new IDataCallBack<String>() {
            @Override
            public void onSuccess(@Nullable String s) {
                callBack.onSuccess(s);
                // Stored after the caller is notified, so later calls with a matching uid take the
                // cached path.
                fakeToken = s;
            }

            @Override
            public void onError(int i, String s) {
                // On failure fakeToken keeps its earlier value, and the error code and message
                // pass through unchanged.
                callBack.onError(i, s);
            }
        });
        // On the request path the result arrives later, so this empty string is not the token and
        // callers must read it from the callback.
        return "";
    }

    public boolean getHasCreateGroupPermission() {
        return this.hasCreateGroupPermission;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    public int getLoginFromId() {
        return loginFromId;
    }

    public String getMobileReal() {
        return mobileReal;
    }

    public String getMobileShow() {
        return mobileShow;
    }

    public String getToken() {
        return token;
    }

    public boolean isCoupons() {
        return coupons;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isGotoValidateMobile() {
        return gotoValidateMobile;
    }

    public boolean isLoginByPwd() {
        return loginByPwd;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    public void setBindStatus(List<ThirdPartyUserInfo> bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCheckCodeUrl(String checkCodeUrl) {
        this.checkCodeUrl = checkCodeUrl;
    }

    public void setCheckUUID(String checkUUID) {
        this.checkUUID = checkUUID;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCoupons(boolean coupons) {
        this.coupons = coupons;
        // Besides storing the flag, every call writes the new value to the log.
        Logger.log((Object) ("需要显示。。。。。。。。。。。。。。。" + coupons));
    }

    public void setCurTimeStamp(long curTimeStamp) {
        this.curTimeStamp = curTimeStamp;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setGotoValidateMobile(boolean gotoValidateMobile) {
        this.gotoValidateMobile = gotoValidateMobile;
    }

    public void setHasCreateGroupPermission(boolean hasCreateGroupPermission) {
        this.hasCreateGroupPermission = hasCreateGroupPermission;
    }

    public void setLoginByPwd(boolean loginByPwd) {
        this.loginByPwd = loginByPwd;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    public void setLoginFromId(int loginFromId) {
        this.loginFromId = loginFromId;
    }

    public void setMobileReal(String mobileReal) {
        this.mobileReal = mobileReal;
    }

    public void setMobileShow(String mobileShow) {
        this.mobileShow = mobileShow;
    }

    public void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
