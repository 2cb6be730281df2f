/*
 * Lazily created singleton that builds avatar query endpoints from the live server host inherited
 * from UrlConstants. It appends "/batch" for many users or "/click" for one.
 */
package com.ximalaya.ting.android.live.common.lib.avatarcache;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

public class LiveUserAvatarUrlConstants extends UrlConstants {
    /**
     * The holder class is initialized on the first getInstance call, so JVM class initialization
     * creates the single instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final LiveUserAvatarUrlConstants INSTANCE = new LiveUserAvatarUrlConstants();
    }

    public static LiveUserAvatarUrlConstants getInstance() {
        return LiveUserAvatarUrlConstants.SingletonHolder.INSTANCE;
    }
    private LiveUserAvatarUrlConstants() {
    }
    private String getBaseChatAvatarUrl() {
        // No separator is inserted before the path, so the host string must already end with a
        // slash.
        return getLiveServerHost() + "chat-user-web/head/query";
    }

    public String getUserAvatarByMultiUid(){
       return getBaseChatAvatarUrl() + "/batch";
    }

    public String getUserAvatarBySingleUid(){
        return getBaseChatAvatarUrl() + "/click";
    }

}
