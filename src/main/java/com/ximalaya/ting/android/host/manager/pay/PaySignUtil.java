/*
 * Signs request parameter maps with EncryptHelper.signParamsAlt, returning null instead of a
 * signature when a precondition fails.
 */
package com.ximalaya.ting.android.host.manager.pay;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.EncryptHelper;

import java.util.Map;

public class PaySignUtil {

    /**
     * 对于有 用户登录状态 要求的请求进行签名
     */
    public static String signForLoggedInUser(Context context, Map<String, String> params) {
        // Null means no context, no current user, or a uid of zero or below; the context is
        // otherwise unused.
        if (context == null || UserInfoMannage.getInstance().getUser() == null || UserInfoMannage.getInstance().getUser().getUid() <= 0) {
            return null;
        }

        return EncryptHelper.signParamsAlt(params);
    }

    /**
     * 不涉及用户信息的请求 直接签名即可
     */
    public static String signForAnyContext(Context context, Map<String, String> params) {
        // Only a null context stops signing; login state is not checked.
        if (context == null) {
            return null;
        }

        return EncryptHelper.signParamsAlt(params);
    }

    /**
     * 支付下单请求的签名：要求用户已登录，同 {@link #signForLoggedInUser}
     */
    public static String sign(Context context, Map<String, String> params) {
        return signForLoggedInUser(context, params);
    }

    /**
     * Same rule as sign: requires a logged-in user.
     */
    public static String getSignature(Context context, Map<String, String> params) {
        return signForLoggedInUser(context, params);
    }
}
