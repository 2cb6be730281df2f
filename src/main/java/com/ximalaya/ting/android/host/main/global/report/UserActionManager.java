package com.ximalaya.ting.android.host.main.global.report;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

/**
 * 用户行为上报：每类上报以其类型名为标签延迟发出，离开页面时可按类型取消尚未发出的上报。
 */
public class UserActionManager {
    private static volatile UserActionManager instance;

    public static UserActionManager getInstance() {
        if (instance == null) {
            synchronized (UserActionManager.class) {
                if (instance == null) {
                    instance = new UserActionManager();
                }
            }
        }
        return instance;
    }

    private UserActionManager() {
    }

    /**
     * 取消该类型尚未发出的上报
     */
    public void cancelReport(String type) {
        ThreadUtil.cancelByTag(type);
    }
}
