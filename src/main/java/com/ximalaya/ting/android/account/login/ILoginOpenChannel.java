/*
 * Constant channel keys that name each third-party login provider by a lowercase string.
 */
package com.ximalaya.ting.android.account.login;

public interface ILoginOpenChannel {

    String qq = "qq";
    String weixin = "weixin";
    String weibo = "weibo";
    String meizu = "meizu";
    String xiaomi = "xiaomi";
}
