/*
 * Reports chat-room failures. The two log methods build a one-line message and pass it to
 * reportError under the same error class. reportError writes it to XmLogger2 and then posts it
 * through the IXdcsPost service from RouterServiceManager, if that service is available.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class LiveXdcsUtil {

    private static final Gson gson = new Gson();

    /**
     * 上报加入聊天室失败异常
     *
     * @param config 加入聊天室的config
     * @param errorCode 错误码
     * @param reason 信息
     */
    public static void logJoinChatRoomFailure(JoinChatRoomConfig config, int errorCode, String reason) {
        // The ids default to 0, so a null config still produces a report such as "joinChatRoom
        // failed, appId=0, userId=0, roomId=0, errorCode=-1".
        long appId = 0;
        long uid = 0;
        long roomId = 0;
        // Building and reporting are wrapped in try/catch, so an exception while reporting never
        // reaches the caller.
        try {
            if (config != null) {
                appId = config.appId;
                uid = config.userId;
                roomId = config.roomId;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("joinChatRoom failed, ")
                    .append("appId=").append(appId)
                    .append(", ")
                    .append("userId=").append(uid)
                    .append(", ")
                    .append("roomId=").append(roomId)
                    .append(", ")
                    .append("errorCode=").append(errorCode);
            // errorMsg is appended only when it is non-empty, so the message never ends with an
            // empty field.
            if (!TextUtils.isEmpty(reason)) {
                sb.append(", errorMsg=").append(reason);
            }
            reportError("DrameRoRoomException", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报发消息失败异常
     *
     * @param roomId 加入聊天室的roomId
     * @param msg 发送的消息
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public static void logSendMessageFailure(long roomId, CommonChatMessage msg, int errorCode, String errorMsg) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("sendMessage failed, ")
                    .append("roomId=").append(roomId)
                    .append(", errorCode=").append(errorCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                sb.append(", errorMsg=").append(errorMsg);
            }
            reportError("DrameRoRoomException", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报异常日志
     */
    public static void reportError(String errorClass, String info) {
        // Without an error class nothing is logged or posted; a null or empty info is sent as an
        // empty string.
        if (TextUtils.isEmpty(errorClass)){
            return;
        }
        if (TextUtils.isEmpty(info)){
            info = "";
        }
        XmLogger2.logError(errorClass, info);
        // The service is looked up on every call; when the lookup returns null, the error is only
        // logged locally.
        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsPost != null){
            xdcsPost.statErrorToXDCS(errorClass, info);
        }
    }
}
