/*
 * Holds the values an audio/video SDK setup reads through InitParams: app id and key, room and
 * stream ids, user id and nickname, role, mix-stream settings and the Android Context. Each setter
 * stores its argument and returns this, so a caller can chain the calls and then pass the object
 * wherever an InitParams is expected. Getters return the stored fields unchanged. Nothing is
 * validated or defaulted, so any field that is never set stays null.
 */
package com.ximalaya.ting.android.liveav.lib.data;

import android.content.Context;

import com.ximalaya.ting.android.liveav.lib.constant.Role;

public class ZegoParams implements InitParams {

    private Context context;
    private String appId;
    private String appKey;
    private String roomId;
    private String streamId;
    /**
     * Public, unlike the other fields, so code can assign it directly. getMixId returns whatever
     * was last written, either here or through setMixId.
     */
    public String mixId;
    private String userId;
    private String nickName;
    private Role role;
    private MixStreamConfig mixStreamConfig;


    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public MixStreamConfig getMixConfig() {
        return mixStreamConfig;
    }

    @Override
    public String getMixId() {
        return mixId;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public Role getRole() {
        return role;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getStreamId() {
        return streamId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * All setters follow one pattern: a plain assignment with no checks, then return this for
     * chaining. Calling a setter twice keeps only the last value.
     */
    public ZegoParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ZegoParams setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ZegoParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public ZegoParams setMixId(String mixId) {
        this.mixId = mixId;
        return this;
    }

    public ZegoParams setMixStreamConfig(MixStreamConfig mixStreamConfig) {
        this.mixStreamConfig = mixStreamConfig;
        return this;
    }

    public ZegoParams setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public ZegoParams setRole(Role role) {
        this.role = role;
        return this;
    }

    public ZegoParams setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public ZegoParams setStreamId(String streamId) {
        this.streamId = streamId;
        return this;
    }

    public ZegoParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Builds a debug string from every field except mixStreamConfig. Context and role are printed
     * through their own toString.
     */
    @Override
    public String toString() {
        return "ZegoParams{" +
                "context=" + context +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", roomId='" + roomId + '\'' +
                ", streamId='" + streamId + '\'' +
                ", mixId='" + mixId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", role=" + role +
                '\'' +
                '}';
    }
}
