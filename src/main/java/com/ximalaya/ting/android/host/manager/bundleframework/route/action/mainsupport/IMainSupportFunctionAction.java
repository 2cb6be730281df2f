/*
 * Groups AliAuth setup, authentication start and stored login-verification flags behind an IAction
 * contract. Initialization has two entries, initAliAuth and initAliAuthAvoidRepeat, alongside the
 * hasInitAliAuth query. Each save method pairs with an is query.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IMainSupportFunctionAction extends IAction {
    boolean hasInitAliAuth();

    void initAliAuth(Context context);

    void initAliAuthAvoidRepeat(Context context);

    boolean isLoginUserVerified();

    boolean isLoginUserVerifiedAdult();

    void saveLoginUserVerified(boolean verified);

    void saveLoginUserVerifiedAdult(boolean verifiedAdult);

    /**
     * Both start methods take the same token, context and IAliAuthCallback; IAliAuthCallbackEx
     * implementations also expose onAuditResult.
     */
    void startAliAuth(String token, Context context, IAliAuthCallback iAliAuthCallback);

    void startAliAuthByNative(String token, Context context, IAliAuthCallback iAliAuthCallback);
}
