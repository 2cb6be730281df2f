package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * How a Weibo authorisation went. The older authoriser (SinaAuthManager.getAuthorizer) reports
 * with the Sina types, the newer one (getAuthHelper) with the Wb types; a listener takes the
 * pair its authoriser uses.
 */
public interface WbAuthListener {
    default void onSuccess(SinaAccessToken token) {
    }

    default void onFailure(SinaAuthError error) {
    }

    default void onSuccess(WbAccessToken token) {
    }

    default void onFailure(WbAuthError error) {
    }

    void cancel();
}
