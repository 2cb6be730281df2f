package com.ximalaya.ting.android.host.main.global.unread;

import android.content.Context;

/**
 * 消息未读数的刷新入口，未读数由 {@link AppUnReadManager} 持有并分发。
 */
public class ConchUnreadCountHelper {
    private static volatile ConchUnreadCountHelper instance;
    private final Context mContext;

    public static ConchUnreadCountHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ConchUnreadCountHelper.class) {
                if (instance == null) {
                    instance = new ConchUnreadCountHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ConchUnreadCountHelper(Context context) {
        mContext = context;
    }

    /**
     * 刷新消息未读数：把当前的未读数重新分发给各页面
     */
    public void refreshUnreadCount() {
        AppUnReadManager.getInstance().dispatchIfLoaded();
    }
}
