/*
 * The child-mode state is read afresh on every call rather than cached. The failure toast is shown
 * exactly when true is returned.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.childprotect.ChildProtectManager;

/**
 * 拦截用户操作（收藏、删除等）：青少年模式开启时拦下并提示。
 */
public class ActionInterceptor {

    /**
     * @return true 表示本次操作被拦下，调用方应直接返回
     */
    public static boolean isIntercepted() {
        if (ChildProtectManager.isChildModeOn(BaseApplication.getMyApplicationContext())) {
            CustomToast.showFailToast("青少年模式下无法使用该功能");
            return true;
        }
        return false;
    }
}
