/*
 * Registers nine business actions under the names a web page uses to call them, binding each name
 * to the action class that handles it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * @describe: 业务相关的jssdk提供者
 *
 */

public class JsSdkBusiProvider extends BaseJsSdkProvider {
    public JsSdkBusiProvider(){
        addAction("get3rdAuthInfo", Get3rdAuthInfoAction.class);
        addAction("aliVeriFace", AliVerifyFaceAction.class);
        addAction("getUserListenData", GetUserListenDataAction.class);
        addAction("notifyApp", NotifyAppAction.class);
        addAction("useCoupon", UseCouponAction.class);
        addAction("shareForCoupon", ShareForCouponAction.class);
        addAction("shareActivity", ShareActivityAction.class);
        addAction("shareSound", ShareSoundAction.class);
        // The name for ShareVoteAction starts with a capital S, unlike the others, and must be
        // used exactly as written.
        addAction("ShareVote", ShareVoteAction.class);
    }
}
