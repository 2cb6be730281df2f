/*
 * Picks a third-party login strategy by type code: a new QQLogin for 2 or a new WXLogin for 4. The
 * chosen strategy is stored on the login fragment before it is returned.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.loginservice.base.IThirdLoginStrategyFactory;
import com.ximalaya.ting.android.loginservice.loginstrategy.AbLoginStrategy;
import com.ximalaya.ting.android.loginservice.loginstrategy.QQLogin;
import com.ximalaya.ting.android.loginservice.loginstrategy.WXLogin;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class ThirdLoginStrategyFactory implements IThirdLoginStrategyFactory {

    ThirdLoginStrategyFactory(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    final BaseLoginFragment fragment;

    @Override
    public AbLoginStrategy getLoginStrategyByType(int type) {
        AbLoginStrategy strategy = null;
        switch (type) {
            case 2:
                strategy = new QQLogin();
                break;
            case 4:
                strategy = new WXLogin();
                break;
            // Any other type throws in debug builds and returns null in release builds, leaving
            // the fragment's stored strategy unchanged.
            default:
                if (ConstantsOpenSdk.isDebug) {
                    throw new RuntimeException("没有可以选择的第三方登录方式");
                } else {
                    return null;
                }
        }
        fragment.loginStrategy = strategy;
        return strategy;
    }

}
