/*
 * Extends ChatConnectManagerImpl to turn connection status changes into chat-room status codes
 * with text descriptions before they reach listeners. A table built in the constructor maps each
 * IMConnectionStatus to a code and a default description. onLoginStatusChanged looks up the
 * incoming status and keeps a non-empty given description, falling back to the table text. It then
 * passes the code to every registered IGetChatRoomStatusChangeListener. Statuses missing from the
 * table go unchanged to the superclass's handling.
 */
package com.ximalaya.ting.android.liveim.base;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.liveim.lib.ChatConnectManagerImpl;
import com.ximalaya.ting.android.liveim.lib.callback.IGetChatRoomStatusChangeListener;

import java.util.HashMap;
import java.util.List;

public final class XmLiveConnectManager extends ChatConnectManagerImpl {
    public static final String TAG = "ChatRoomService";

    /**
     * Filled once in the constructor and only read afterwards; enum keys make each lookup exact.
     */
    private HashMap<IMConnectionStatus, Pair<Integer, String>> mCompatState = new HashMap<>();

    public XmLiveConnectManager() {
        super();
        initCompatState();
    }


    /**
     * 将连接状态映射为聊天室状态码和描述
     */
    private void addState(IMConnectionStatus state, int status, String desc) {
        mCompatState.put(state, new Pair<>(status, desc));
    }

    private void initCompatState() {
        addState(IMConnectionStatus.IM_IDLE, 0, "未登录");
        addState(IMConnectionStatus.CONNECTING, 1, "登录中");
        addState(IMConnectionStatus.CONNECTED, 2, "已连接");
        addState(IMConnectionStatus.DISCONNECTED, 4, "已断开");
        addState(IMConnectionStatus.KICK_OUT, 5, "账号在其它设备登录");
        addState(IMConnectionStatus.NO_NETWORK, 6, "无网络连接");
        addState(IMConnectionStatus.TOKEN_INCORRECT, 7, "登录token错误");
    }

    @Override
    public void onLoginStatusChanged(long roomId, IMConnectionStatus state, String desc) {
        // A null status is ignored before any lookup.
        if (state == null) {
            return;
        }

        List<IGetChatRoomStatusChangeListener> listeners = mChatRoomStatusListeners;
        // With no listeners nothing is computed, and the superclass is not called either.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // If the superclass constructor triggers this before field initializers run, the table is
        // still null and the superclass handles the event.
        if (mCompatState == null) {
            super.onLoginStatusChanged(roomId, state, desc);
            return;
        }

        Pair<Integer, String> stateModel = mCompatState.get(state);

        // Statuses not in the table fall back to the superclass's handling.
        if (stateModel == null) {
            super.onLoginStatusChanged(roomId, state, desc);
            return;
        }

        int status = stateModel.first != null ? stateModel.first : 0;
        // Example: CONNECTED with a null desc gives status 2 and "已连接"; KICK_OUT with desc "x"
        // gives status 5 and keeps "x".
        desc = TextUtils.isEmpty(desc) ? (stateModel.second != null ? stateModel.second : "未登录") : desc;

        for (IGetChatRoomStatusChangeListener listener : mChatRoomStatusListeners) {
            listener.onGetChatRoomStatus(roomId, status, desc);
        }
    }

}
