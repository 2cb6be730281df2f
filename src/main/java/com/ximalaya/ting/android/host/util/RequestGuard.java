package com.ximalaya.ting.android.host.util;

/**
 * 防止连续发起同一请求（如连续点“获取验证码”），交给 {@link ClickGuard}。
 */
public class RequestGuard {

    /**
     * @return true 表示距上次请求过近，本次不发
     */
    public static boolean isBlocked() {
        return ClickGuard.isBlocked();
    }
}
