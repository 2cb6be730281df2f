package com.ximalaya.ting.android.host.main.global.unread;

/**
 * 未读数的另一个入口，交给 {@link AppUnReadManager}。
 */
public class UnreadCountManager {
    private static final UnreadCountManager INSTANCE = new UnreadCountManager();

    public static UnreadCountManager getInstance() {
        return INSTANCE;
    }

    public AppUnReadCountModel getUnreadCountModel() {
        return AppUnReadManager.getInstance().getModel();
    }

    public void notifyUnreadChanged() {
        AppUnReadManager.getInstance().dispatchIfLoaded();
    }
}
