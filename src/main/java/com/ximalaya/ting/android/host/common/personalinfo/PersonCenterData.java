/*
 * Extends the public profile with the current user's coin and bean balances, a report link and the
 * raw server response kept in originJson for caching. Follower counts can be adjusted locally.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.data.model.NoProguard;

public class PersonCenterData extends PersonalInfo implements NoProguard {
    public int coinBalance;
    public int beanBalance;
    public String soundReportUrl;

    public String originJson;

    public void addFollowerCount(int count) {
        followerCount += count;
    }

    /**
     * Clamps at zero; for example 3 minus 5 leaves 0.
     */
    public void deleteFollowerCount(int count) {
        followerCount -= count;
        followerCount = followerCount < 0 ? 0 : followerCount;
    }

    private CharSequence parsePersonalSignature;//解析过的个性签名

    /**
     * Returns the parsed signature when non-empty, otherwise the raw personalSignature.
     */
    public String getParseDescription() {
        if (!TextUtils.isEmpty(parsePersonalSignature)) {
            return parsePersonalSignature.toString();
        }

        return personalSignature;
    }

    @Override
    public String toString() {
        return "PersonCenterData{" +
                ", originJson='" + originJson + '\'' +
                '}';
    }

    public String getMobile() {
        return "";
    }

    public String getPhone() {
        return "";
    }
}
