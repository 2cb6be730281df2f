/*
 * Parses a wallet response into up to six balances. For each of two account keys it looks up three
 * balance keys, all taken from BaseBalance constants, and wraps each entry in an XiDianBalance or
 * an XiZuanBalance. The three fields of an account stay null when that account's entry is absent.
 */
package com.ximalaya.ting.android.host.common.pay.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import org.json.JSONObject;

/**
 * 充值消费模块  钱包账号余额  包含安卓和IOS环境的
 */
public class WalletBalance implements NoProguard {
    // 安卓环境下 余额信息
    public XiDianBalance androidXiDianBalance;// 喜点余额
    public XiZuanBalance androidXiZuanBalance;// 喜钻余额
    public XiZuanBalance androidXiZuanNobleBalance;// 喜钻(贵族钻)余额

    // IOS环境下 余额信息
    public XiDianBalance iosXiDianBalance;// 喜点余额
    public XiZuanBalance iosXiZuanBalance;// 喜钻余额
    public XiZuanBalance iosXiZuanNobleBalance;// 喜钻(贵族钻)余额

    /**
     * Example: {"100":{"0":{"amount":12.5}}} gives androidXiDianBalance an amount of 12.5 and
     * statusId 0. The other two android fields are still created with amount 0, because the
     * balance constructors accept null. The ios fields stay null, since "200" is missing.
     */
    public WalletBalance(JSONObject jsonObject) {
        if (jsonObject != null) {
            // 安卓环境
            JSONObject objAndroid = jsonObject.optJSONObject(BaseBalance.ACCOUNT_ANDROID);
            if (objAndroid != null) {
                JSONObject xiDian = objAndroid.optJSONObject(BaseBalance.BALANCE_XI_DIAN);
                androidXiDianBalance = new XiDianBalance(xiDian);

                JSONObject xiZuan = objAndroid.optJSONObject(BaseBalance.BALANCE_XI_ZUAN);
                androidXiZuanBalance = new XiZuanBalance(xiZuan);

                JSONObject xiZuanNoble = objAndroid.optJSONObject(BaseBalance.BALANCE_XI_ZUAN_NOBLE);
                androidXiZuanNobleBalance = new XiZuanBalance(xiZuanNoble);
            }

            // IOS环境
            JSONObject objIOS = jsonObject.optJSONObject(BaseBalance.ACCOUNT_IOS);
            if (objIOS != null) {
                JSONObject xiDian = objIOS.optJSONObject(BaseBalance.BALANCE_XI_DIAN);
                iosXiDianBalance = new XiDianBalance(xiDian);

                JSONObject xiZuan = objIOS.optJSONObject(BaseBalance.BALANCE_XI_ZUAN);
                iosXiZuanBalance = new XiZuanBalance(xiZuan);

                JSONObject xiZuanNoble = objIOS.optJSONObject(BaseBalance.BALANCE_XI_ZUAN_NOBLE);
                iosXiZuanNobleBalance = new XiZuanBalance(xiZuanNoble);
            }
        }
    }

}
