/*
 * Builds what a chat-room socket login needs from one ImJoinChatRoomData: a signed room-join
 * request builder, and a connection config that lists the server hosts. It also gives a rule for
 * merging connection states. ConnectionPair calls both builders on every connect of either its
 * control or its push connection. It stores the join builder in the config, so the join request
 * travels with the connection setup.
 */
package com.ximalaya.ting.android.liveim.lib;

import RM.Base.ClientType;
import RM.DrameRo.RoomJoinReq;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.live.lib.encipher.LiveEncryptUtil;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;

import java.util.ArrayList;
import java.util.List;

public class ConnectionFactory {

    /**
     * Empty text fields fall back to an empty string, and an empty nickname falls back to the user
     * id as text. The builder is returned unbuilt, so the caller decides when to build it.
     */
    public static Message. Builder buildJoinRequest(Context context, ImJoinChatRoomData joinData) {
        String nickname = TextUtils.isEmpty(joinData.nickname) ? joinData.userId + "" : joinData.nickname;
        String appVersion = TextUtils.isEmpty(joinData.version) ? "" : joinData.version;
        String deviceId = TextUtils.isEmpty(joinData.token) ? "" : joinData.token;
        String userToken= TextUtils.isEmpty(joinData.deviceId) ? "" : joinData.deviceId;
        String extend= TextUtils.isEmpty(joinData.extend) ? "" : joinData.extend;
        long uid=joinData.userId;
        long roomId=joinData.roomId;
        int appId=joinData.appId;
        // The parts join as text because uid + "" turns the expression into a string. For example,
        // uid 12, room 34, app 5 and timestamp 100 give "12345", then the Android client-type
        // value, then "100". The native routine derives the sign key from this, so userId and
        // timestamp must already hold the values returned by the login service.
        String inputKey = uid + "" + roomId + appId + ClientType.CLIENT_TYPE_ANDROID.getValue() + joinData.timestamp;
        String signKey = LiveEncryptUtil.getInstance().getSignKeyNative(inputKey);
        return new RoomJoinReq.Builder()
                .roomId(joinData.roomId)
                .chatId(joinData.chatId)
                .userId(joinData.userId)
                .nickname(nickname)
                .appId(joinData.appId)
                .clientType(ClientType.CLIENT_TYPE_ANDROID.getValue())
                .deviceId(userToken)
                .version(appVersion)
                .sdkVersion("1.1.6")
                .token(deviceId)
                .timeStamp(joinData.timestamp)
                .uniqueId(ImBaseUtils.getMsgUniqueId())
                .signKey(signKey)
                .isAnchorVisit(joinData.isAnchorVisitor)
                .playSource(joinData.playSource)
                .extend(extend);
    }

    /**
     * Copies the user id and a device descriptor, and adds one HostAddress per server entry in the
     * server's order. The user token and each host's third field are left empty. An empty host
     * list gives a config with an empty address list.
     */
    public static ImConnectionInputConfig buildConnectionConfig(Context context, ImJoinChatRoomData joinData, List<ChatRoomLoginInfo.ConnectCsInfo> hostAddresses) {
        ImConnectionInputConfig config = new ImConnectionInputConfig();
        config.mUid = joinData.userId;
        config.mUserToken = "";

        config.mDeviceToken = ImBaseUtils.geDeviceInfo(context);
        config.mHostAddressList = new ArrayList<>();

        for (ChatRoomLoginInfo.ConnectCsInfo csInfo:hostAddresses){
            config.mHostAddressList.add(new HostAddress(csInfo.ip,csInfo.port,""));
        }
        return config;
    }

    /**
     * A CONNECTED report keeps whatever state was recorded before, and any other new state
     * replaces the old one. For example, new CONNECTED with old IM_IDLE returns IM_IDLE, and new
     * IM_IDLE with old CONNECTED also returns IM_IDLE.
     */
    public static IMConnectionStatus pickStatus(IMConnectionStatus newStatus, IMConnectionStatus oldStatus) {
        if (newStatus == IMConnectionStatus.CONNECTED) {
            return oldStatus;
        } else {
            return newStatus;
        }
    }

}
