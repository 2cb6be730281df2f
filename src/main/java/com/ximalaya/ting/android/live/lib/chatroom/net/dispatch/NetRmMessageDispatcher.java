/*
 * Bridges a chat-room connection to in-app listeners. onStart registers an inner receiver with the
 * ChatRoomConnectionManager, and that receiver hands each cached batch, chat message, custom
 * message or RM-typed protobuf push on to every registered INetDispatchMessageListener. Chat
 * messages are rebuilt as CommonChatMessage objects, with sender flags taken from the IM user's
 * tags and the extend JSON. Protobuf pushes are mapped by their concrete class through
 * ProtoMessageParser. onStop unregisters the receiver that the most recent onStart created.
 */
package com.ximalaya.ting.android.live.lib.chatroom.net.dispatch;

import RM.DrameRo.AnchorMsg;
import RM.DrameRo.AudienceMsg;
import RM.DrameRo.CacheMsg;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.EmojiMsg;
import RM.DrameRo.FloatScreen;
import RM.DrameRo.FollowerRedPacket;
import RM.DrameRo.GetRedPacket;
import RM.DrameRo.GiftBoxMsg;
import RM.DrameRo.GiftComboOver;
import RM.DrameRo.GiftLotMsg;
import RM.DrameRo.GiftMsg;
import RM.DrameRo.GiftMsgSp;
import RM.DrameRo.QueryRoomModeRsp;
import RM.DrameRo.RedPacket;
import RM.DrameRo.RoomStatusRsp;
import RM.DrameRo.ShareLiveRoom;
import RM.DrameRo.SystemMsg;
import RM.DrameRo.TimedRedPacket;
import RM.DrameRo.UserInfoUpdate;
import RM.DrameRo.UserJoin;
import RM.DrameRo.VersionUpdataForPattern;
import RM.DrameRo.VersionUpdataTips;
import RM.DrameRo.WelcomeMsg;

import android.text.TextUtils;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonCacheMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatFansCard;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.net.INetMessageDispatcher;
import com.ximalaya.ting.android.live.lib.chatroom.net.proto.ProtoMessageParser;
import com.ximalaya.ting.android.liveim.chatroom.IChatRoomMessageListener;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.CacheMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;
import com.ximalaya.ting.android.liveim.entity.ImFansCard;
import com.ximalaya.ting.android.liveim.entity.ImUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRmMessageDispatcher implements INetMessageDispatcher {

    private static final String TAG = "INetMessageDispatcher";
    /**
     * Only pushes whose type string starts with this prefix are handled by onGetPushChatMsg.
     */
    private static final String RM_PREFIX = "RM";
    private ChatRoomConnectionManager connectionManager;
    /**
     * Holds the receiver created in onStart, so that onStop can unregister that same instance.
     */
    private IChatRoomMessageListener messageListener;

    /**
     * Copy-on-write lets dispatchMessage loop over a snapshot while listeners are added or
     * removed, even from inside a callback, without a ConcurrentModificationException.
     */
    private List<INetDispatchMessageListener> listeners = new CopyOnWriteArrayList<>();

    public NetRmMessageDispatcher(ChatRoomConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public void addListener(INetDispatchMessageListener INetDispatchMessageListener) {
        // Null and duplicate listeners are ignored, so a listener added twice still receives each
        // message once.
        if (INetDispatchMessageListener == null || listeners.contains(INetDispatchMessageListener)) {
            return;
        }
        listeners.add(INetDispatchMessageListener);
    }

    @Override
    public void onStart() {
        // Each call creates a fresh receiver and overwrites the field, so onStop only unregisters
        // the receiver from the latest onStart.
        messageListener = new RmMessageReceiveListener();
        connectionManager.registerMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        connectionManager.unregisterMessageListener(messageListener);
    }

    @Override
    public void removeListener(INetDispatchMessageListener INetDispatchMessageListener) {
        if (INetDispatchMessageListener == null) {
            return;
        }

        // Removing a listener that was never added changes nothing.
        listeners.remove(INetDispatchMessageListener);
    }

    /**
     * Listeners are called synchronously on the calling thread, in the order they were added. The
     * object is passed unchanged, so each listener must check its runtime type:
     * CommonCacheMessage, CommonChatMessage, CustomMessage, or whatever ProtoMessageParser
     * returned.
     */
    private void dispatchMessage(Object object) {
        for (INetDispatchMessageListener listener : listeners) {
            listener.dispatchMessage(object);
        }
    }

    /**
     * Each callback converts what the connection delivers into the app's common types and hands it
     * to dispatchMessage.
     */
    private class RmMessageReceiveListener implements IChatRoomMessageListener {

        @Override
        public void onCacheMessageReceived(CacheMessage cacheMessage) {
            // convertCacheMessage returns null for a null batch, an empty batch or a batch whose
            // entries all fail to convert. There is no null check before dispatching here, so
            // listeners can receive null from this path.
            CommonCacheMessage commonCacheMessage = convertCacheMessage(cacheMessage);
            dispatchMessage(commonCacheMessage);
        }

        @Override
        public void onChatMessageReceived(ChatMessage message) {
            if (message == null) {
                return;
            }
            CommonChatMessage commonChatMessage = convertChatMessage(message);
            dispatchMessage(commonChatMessage);
        }

        @Override
        public void onCustomMessageReceived(CustomMessage customMessage) {
            if (customMessage == null) {
                return;
            }
            // Custom messages are forwarded as they are, without conversion.
            dispatchMessage(customMessage);
        }

        @Override
        public void onGetPushChatMsg(Message message, String type) {
            // A push is handled only if the message is non-null and its type begins with "RM". For
            // example, type "RMChat" passes, while "" or "XChat" is dropped without logging.
            if (message != null && !TextUtils.isEmpty(type) && type.startsWith(RM_PREFIX)) {
                LiveLogger.info(TAG, "RmMessageReceiveListener onGetPushChatMsg " + message);
                Object object = null;
                // The concrete protobuf class is tested in this order and the first match wins. A
                // class missing from the chain leaves object null.
                if (message instanceof ChatMsg) {
                    object = ProtoMessageParser.toChatMessage((ChatMsg) message);
                } else if (message instanceof GiftMsg) {
                    object = ProtoMessageParser.toGiftMessage((GiftMsg) message);
                } else if (message instanceof GiftBoxMsg) {
                    object = ProtoMessageParser.toGiftBoxMessage((GiftBoxMsg) message);
                } else if (message instanceof GiftLotMsg) {
                    object = ProtoMessageParser.toGiftLotMessage((GiftLotMsg) message);
                } else if (message instanceof GiftComboOver) {
                    object = ProtoMessageParser.toGiftComboOverMessage((GiftComboOver) message);
                } else if (message instanceof RedPacket) {
                    object = ProtoMessageParser.toRedPacketMessage((RedPacket) message);
                } else if (message instanceof FollowerRedPacket) {
                    object = ProtoMessageParser.toFollowerRedPacketMessage((FollowerRedPacket) message);
                } else if (message instanceof TimedRedPacket) {
                    object = ProtoMessageParser.toTimedRedPacketMessage((TimedRedPacket) message);
                } else if (message instanceof GetRedPacket) {
                    object = ProtoMessageParser.toGetRedPacketMessage((GetRedPacket) message);
                } else if (message instanceof ShareLiveRoom) {
                    object = ProtoMessageParser.toShareLiveRoomMessage((ShareLiveRoom) message);
                } else if (message instanceof UserJoin) {
                    object = ProtoMessageParser.toUserJoinMessage((UserJoin) message);
                } else if (message instanceof AnchorMsg) {
                    object = ProtoMessageParser.toAnchorMessage((AnchorMsg) message);
                } else if (message instanceof VersionUpdataTips) {
                    object = ProtoMessageParser.toVersionUpdateTipsMessage((VersionUpdataTips) message);
                } else if (message instanceof VersionUpdataForPattern) {
                    object = ProtoMessageParser.toVersionUpdateForPatternMessage((VersionUpdataForPattern) message);
                } else if (message instanceof SystemMsg) {
                    object = ProtoMessageParser.toSystemMessage((SystemMsg) message);
                } else if (message instanceof QueryRoomModeRsp) {
                    object = ProtoMessageParser.toQueryRoomModeResponse((QueryRoomModeRsp) message);
                } else if (message instanceof UserInfoUpdate) {
                    object = ProtoMessageParser.toUserInfoUpdateMessage((UserInfoUpdate) message);
                } else if (message instanceof AudienceMsg) {
                    object = ProtoMessageParser.toAudienceMessage((AudienceMsg) message);
                } else if (message instanceof RoomStatusRsp) {
                    object = ProtoMessageParser.toRoomOnlineStatusMessage((RoomStatusRsp) message);
                } else if (message instanceof FloatScreen) {
                    object = ProtoMessageParser.toFloatScreenMessage((FloatScreen) message);
                } else if (message instanceof GiftMsgSp) {
                    object = ProtoMessageParser.toSpecialGiftMessage((GiftMsgSp) message);
                } else if (message instanceof EmojiMsg) {
                    object = ProtoMessageParser.toEmojiMessage((EmojiMsg) message);
                } else if (message instanceof CacheMsg) {
                    object = ProtoMessageParser.toCacheMessage((CacheMsg) message);
                } else if (message instanceof WelcomeMsg) {
                    object = ProtoMessageParser.toWelcomeUserMessage((WelcomeMsg) message);
                }

                // Unmatched classes, and parser results that are null, are not dispatched.
                if (object == null) {
                    return;
                }

                dispatchMessage(object);
            }
        }
    }

    // Reads the "role" field of the extend JSON: 1 = host, 2 = admin, anything else clears both
    private void applyRoleFromExtend(CommonChatMessage result, String extendInfo) {
        // The role flags live on the sender, so nothing is done when there is no sender or the
        // extend string is empty.
        if (result == null || result.mSender == null || TextUtils.isEmpty(extendInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extendInfo);
            // Without a "role" key, the flags set from tags by convertUserInfo stay as they are.
            // For example, tags [2] set mIsHost; extend {"role":2} then also sets mIsAdmin and
            // leaves mIsHost true, while {"role":0} clears both.
            if (jsonObject.has("role")) {
                int role = jsonObject.optInt("role");

                if (role == 1) {
                    result.mSender.mIsHost = true;
                } else if (role == 2) {
                    result.mSender.mIsAdmin = true;
                } else {
                    result.mSender.mIsHost = false;
                    result.mSender.mIsAdmin = false;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace, and the tag-derived flags are kept.
            e.printStackTrace();
        }
    }

    /**
     * Returns null only for a null input. Otherwise every field is copied and the extend role is
     * applied last.
     */
    private CommonChatMessage convertChatMessage(ChatMessage message) {
        if (message == null) {
            return null;
        }
        CommonChatMessage result = new CommonChatMessage();
        result.mMsgType = message.mMsgType;
        result.mMsgContent = message.mMsgContent;
        result.mSender = convertUserInfo(message.mSender);
        result.extendInfo = message.mExtend;
        result.mUniqueId = message.mUniqueId;
        result.mGroupType = message.mGroupType;

        // Must run after mSender is built, because it reads and overrides the flags that
        // convertUserInfo derived from tags.
        applyRoleFromExtend(result, message.mExtend);
        return result;
    }

    private CommonCacheMessage convertCacheMessage(CacheMessage cacheMsg) {
        if (cacheMsg == null) {
            return null;
        }
        // A null or empty list yields null instead of an empty wrapper.
        List<ChatMessage> list = cacheMsg.mCacheMessages;
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<CommonChatMessage> messageList = new ArrayList<>();
        for (ChatMessage chatMessage : list) {
            // Null entries in the batch convert to null and are skipped.
            CommonChatMessage commonChatMessage = convertChatMessage(chatMessage);
            if (commonChatMessage != null) {
                messageList.add(commonChatMessage);
            }
        }
        // A batch made up only of null entries also yields null.
        if (messageList.isEmpty()) {
            return null;
        }
        CommonCacheMessage commonCacheMessage = new CommonCacheMessage();
        commonCacheMessage.mCacheMessage = messageList;
        return commonCacheMessage;
    }

    /**
     * Copies the identity and display fields, then derives at most one role flag from the numeric
     * tags. The tag list is copied, and the fans card is converted.
     */
    private CommonChatUser convertUserInfo(ImUserInfo mSender) {
        if (mSender == null) {
            return null;
        }
        CommonChatUser commonChatUser = new CommonChatUser();
        commonChatUser.mUid = mSender.uid;
        commonChatUser.mNickname = mSender.nickName;
        commonChatUser.mWealthLevel = mSender.level;
        commonChatUser.mHangerType = mSender.hangerType;
        commonChatUser.mBubbleType = mSender.bubbleType;

        // A null tag list is replaced on the source ImUserInfo itself, so the caller's object is
        // changed and later code sees an empty list.
        if (mSender.tags == null) {
            mSender.tags = new ArrayList<>();
        } else {
            // Because this is an else-if chain, at most one flag is set, with priority 1, 2, 5, 6,
            // 3. For example, tags [3, 2] set only mIsHost, not mIsAdmin.
            if (mSender.tags.contains(1)) {
                commonChatUser.mIsVerified = true;
            } else if (mSender.tags.contains(2)) {
                commonChatUser.mIsHost = true;
            } else if (mSender.tags.contains(5)) {
                commonChatUser.mIsExclusiveHost = true;
            } else if (mSender.tags.contains(6)) {
                commonChatUser.mIsPreside = true;
            } else if (mSender.tags.contains(3)) {
                commonChatUser.mIsAdmin = true;
            }
        }

        // mTags is a new list owned by the CommonChatUser, so adding to or removing from it does
        // not change the source tag list.
        commonChatUser.mTags = new ArrayList<>();
        if (mSender.tags != null) {
            commonChatUser.mTags.addAll(mSender.tags);
        }
        commonChatUser.mFansCard = convertFansCard(mSender.fansCard);
        return commonChatUser;
    }

    /**
     * Copies the fans card field by field; a null card gives a null result.
     */
    private CommonChatFansCard convertFansCard(ImFansCard fansCard) {
        if (fansCard == null) {
            return null;
        }
        CommonChatFansCard commonFansCard = new CommonChatFansCard();
        commonFansCard.mLevel = fansCard.level;
        commonFansCard.mName = fansCard.name;
        commonFansCard.type = fansCard.type;
        commonFansCard.fansIconId = fansCard.fansIconId;
        return commonFansCard;
    }
}
