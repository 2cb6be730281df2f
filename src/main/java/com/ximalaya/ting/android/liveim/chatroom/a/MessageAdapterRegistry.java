/*
 * Connects this chat room's protobuf types to the IM base layer and maps decoded protobuf messages
 * to ImMessage entities. registerAdapters fills a map keyed by class name with an AdapterEx per
 * type, pairing the two response types with callbacks that read their uniqueId. putAllAdapters
 * merges such a map into a registry. convertToImMessage hands chat, custom and cache messages to
 * ChatMsgConverter.
 */
package com.ximalaya.ting.android.liveim.chatroom.a;

import RM.DrameRo.CacheMsg;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.ChatMsgRsp;
import RM.DrameRo.CustomMsg;
import RM.DrameRo.HistoryMsgRsp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.lib.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageAdapterRegistry {

    /**
     * ChatMsgRsp, HistoryMsgRsp and any other message type yield null here.
     */
    public static ImMessage convertToImMessage(Message pbMessage) {
        if (pbMessage instanceof ChatMsg) {
            return ChatMsgConverter.convertChatMsg((ChatMsg) pbMessage);
        } else if (pbMessage instanceof CustomMsg) {
            return ChatMsgConverter.convertCustomMsg((CustomMsg) pbMessage);
        } else if (pbMessage instanceof CacheMsg) {
            return ChatMsgConverter.convertCacheMsg((CacheMsg) pbMessage);
        }
        return null;
    }

    /**
     * Only the two response types get a unique-id callback; the plain message types are registered
     * with null.
     */
    public static void registerAdapters(Map adapters) {

        registerAdapter(adapters, ChatMsgRsp.class, ChatMsgRsp.ADAPTER, new ChatMsgRspUniqueIdCallback());
        registerAdapter(adapters, ChatMsg.class, ChatMsg.ADAPTER, null);
        registerAdapter(adapters, CustomMsg.class, CustomMsg.ADAPTER, null);
        registerAdapter(adapters, CacheMsg.class, CacheMsg.ADAPTER, null);
        registerAdapter(adapters, HistoryMsgRsp.class, HistoryMsgRsp.ADAPTER, new HistoryMsgRspUniqueIdCallback());
    }

    /**
     * Shared by both callbacks to turn the boxed uniqueId into the primitive the adapter interface
     * returns.
     */
    protected static long unboxUniqueId(Long uniqueId) {
        return CommonUtils.longOrZero(uniqueId);
    }

    public static void registerAdapter(Map adapters, Class<? extends Message> messageClass
            , ProtoAdapter protoAdapter, BaseImMessageAdapter.IGetPbMsgUniqueIdCallback callback) {
        // The key is the class's fully qualified name; registering the same class again replaces
        // the earlier entry.
        adapters.put(messageClass.getName(), new BaseImMessageAdapter.AdapterEx(protoAdapter, callback));
    }

    /**
     * Copies every entry into registeredAdapter, overwriting matching keys; does nothing when the
     * target is null or the source is null or empty.
     */
    public static void putAllAdapters(HashMap<String, BaseImMessageAdapter.AdapterEx> registeredAdapter, Map<String, BaseImMessageAdapter.AdapterEx> adapters) {
        if (registeredAdapter == null) {
            return;
        }
        if (adapters == null || adapters.isEmpty()) {
            return;
        }
        for (String key : adapters.keySet()) {
            registeredAdapter.put(key, adapters.get(key));
        }
    }
}
