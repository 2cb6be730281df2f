/*
 * Declares the room lifecycle of a live audio/video engine: choosing a Provider and initializing
 * the SDK, an optional video preview, joining and leaving a room, and connecting to a user in
 * another room. The result of SDK initialization comes back through an IXmLiveDataCallBack. It can
 * also be read later as a numeric code or as an SDKInitStatus.
 */
package com.ximalaya.ting.android.liveav.lib.service;

import android.app.Application;
import android.view.View;

import com.ximalaya.ting.android.liveav.lib.constant.Provider;
import com.ximalaya.ting.android.liveav.lib.constant.SDKInitStatus;
import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.data.InitParams;
import com.ximalaya.ting.android.liveav.lib.data.VideoAvConfig;
import com.ximalaya.ting.android.liveav.lib.listener.IXmLiveDataCallBack;

import java.util.List;

public interface IAVRoom {
    void init(Provider provider, InitParams initParams);
    void initLib(Provider provider);
    void unInit();
    void setBuzInitParams(InitParams initParams);
    void initSDK(String appId, String appKey, int logLevel, IXmLiveDataCallBack<Integer> callBack);
    /**
     * The longer overload also selects the Provider and supplies the Application, roomEcpt, a
     * token and a test-environment flag.
     */
    void initSDK(Provider provider, Application context, String appId, String appKey, String roomEcpt, String token, int logLevel, boolean useTestEnv, IXmLiveDataCallBack<Integer> callBack);
    void setSDKContextEx(String nickName, String authKey, Application context);
    void setVideoAvConfig(VideoAvConfig config);
    void startVideoPreview(View previewContainer);
    void stopPreview();
    void joinRoom();
    void joinRoom(boolean isAnchor);
    void leaveRoom(boolean shouldResetListener);
    /**
     * The second flag decides whether publishing is stopped as part of leaving.
     */
    void leaveRoom(boolean shouldResetListener,boolean stopPublishing);
    void connectOtherRoom(String targetRoomId, String targetUserId);
    void disconnectOtherRoom(String targetRoomId);
    boolean isUserConnected(String userId);
    List<IMUser> getConnectedUsers();
    /**
     * Both getters report the same initialization state, one as an int code and one as an
     * SDKInitStatus.
     */
    int getInitStatusCode();
    SDKInitStatus getInitStatus();
}
