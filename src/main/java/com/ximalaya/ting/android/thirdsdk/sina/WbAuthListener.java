package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * How a Weibo authorisation went.
 */
public interface WbAuthListener {
    void onSuccess(SinaAccessToken token);

    void onFailure(SinaAuthError error);

    void cancel();
}
