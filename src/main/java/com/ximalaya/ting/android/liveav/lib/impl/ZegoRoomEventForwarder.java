/*
 * Relays room-level SDK events to the service. Disconnect and kick-out reach the event listener
 * only for the room the service treats as current, while reconnect and temporary break are
 * forwarded for any room once a listener exists. Custom commands go to the message listener
 * unchanged. Stream add and remove lists for the current room update the service's stream records,
 * after which a host rebuilds the mix stream. Extra-info updates are delivered per stream as a
 * user ID and extra info pair.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class ZegoRoomEventForwarder implements IZegoRoomCallback {
    final ZegoAvServiceImpl service;

    ZegoRoomEventForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onDisconnect(int errCode, String roomID) {
        this.service.logObjects(true, new Object[]{"onDisconnect ", " errorCode:", errCode, " roomID:", roomID});
        if (this.service.avEventListener != null) {
            // Events for other rooms are logged above but not forwarded.
            if (this.service.isCurrentRoomId(roomID)) {
                this.service.avEventListener.onDisconnect(errCode, roomID);
            }
        }
    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        // The custom reason is joined onto the room ID entry, so both appear in one log item.
        this.service.logObjects(true, new Object[]{"onKickOut ", " reason:", reason, " roomID:", roomID + ", customReason:" + customReason});
        if (this.service.avEventListener != null) {
            if (this.service.isCurrentRoomId(roomID)) {
                this.service.avEventListener.onKickOut();
            }
        }
    }

    @Override
    public void onReconnect(int errCode, String roomID) {
        this.service.logMessage(true, "onReconnect, errorCode = " + errCode + ", roomID = " + roomID);
        // Unlike onDisconnect there is no room ID check, so a reconnect for any room reaches the
        // listener.
        if (this.service.avEventListener != null) {
            this.service.avEventListener.onReconnect();
        }
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        if (this.service.messageListener != null) {
            this.service.messageListener.onRecvCustomCommand(userID, userName, content, roomID);
        }
    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        // Null or empty lists are ignored; each entry otherwise produces its own listener call.
        if (streamList != null && streamList.length > 0) {
            if (this.service.avEventListener != null) {
                for (ZegoStreamInfo info : streamList) {
                    this.service.avEventListener.onStreamExtraInfoUpdate(info.userID, info.extraInfo);
                }
            }
        }
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        // Stream updates for any room other than the current one are dropped without logging.
        if (this.service.isCurrentRoomId(roomID)) {
            if (streamList != null) {
                if (streamList.length > 0) {
                    // 2001: streams added, 2002: streams removed
                    switch (type) {
                        case 2001:
                            this.service.updateStreams(true, streamList);
                            break;
                        case 2002:
                            this.service.updateStreams(false, streamList);
                            break;
                    }
                    // The mix is rebuilt for any non-empty list, even when type is neither 2001
                    // nor 2002 and no streams were updated.
                    if (this.service.isHost()) {
                        this.service.updateMixStream();
                    }
                }
            }
        }
    }

    @Override
    public void onTempBroken(int errCode, String roomID) {
        this.service.logMessage(true, "onTempBroken, errorCode = " + errCode + ", roomID = " + roomID);
        // As with onReconnect, the room ID is only logged and is not checked against the current
        // room.
        if (this.service.avEventListener != null) {
            this.service.avEventListener.onTempBroken();
        }
    }
}
