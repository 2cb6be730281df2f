package com.ximalaya.ting.android.loginservice.base;

import com.ximalaya.ting.android.loginservice.loginstrategy.AbLoginStrategy;

/**
 * Makes the login of a third party by its login flag (2 QQ, 4 WeChat, ...); null when the app has
 * none for it.
 */
public interface IThirdLoginStrategyFactory {
    AbLoginStrategy getLoginStrategyByType(int type);
}
