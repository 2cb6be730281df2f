/*
 * Declares the login calls: joining with a JoinChatRoomConfig and a callback, leaving by room id,
 * and test-environment and login-url settings.
 */
package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;

/**
 * Joins and leaves a chat room.
 */
public interface ILoginService {
    void joinChatRoom(JoinChatRoomConfig config, IJoinChatRoomCallback callback);

    void leaveChatRoom(long roomId);

    void isTestEnvironment(boolean isTest);

    void urlForLogin(String baseLive, String baseLiveMs);
}
