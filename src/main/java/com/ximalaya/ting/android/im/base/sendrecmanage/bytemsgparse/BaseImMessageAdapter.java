/*
 * Keeps a registry, keyed by a Wire message class's fully qualified name, that pairs each
 * ProtoAdapter with an optional callback for reading a message's unique id. Subclasses fill the
 * registry in initProtoAdapterMap, which the constructor calls. After that, lookups decode raw
 * bytes by type name or derive the id used to tell responses from pushes.
 */
package com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse;

import android.text.TextUtils;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.util.HashMap;

public abstract class BaseImMessageAdapter {
    /**
     * Static, so every instance and subclass shares one registry. Registering the same class name
     * again replaces the earlier entry.
     */
    public static HashMap<String, AdapterEx> map = new HashMap<>();

    public BaseImMessageAdapter() {
        initProtoAdapterMap();
    }

    public abstract void initProtoAdapterMap();

    public static void addAdapterEx(Class<? extends Message> msgClass, ProtoAdapter adapter, IGetPbMsgUniqueIdCallback callback) {
        // The key is getName, so lookups must pass the same fully qualified binary name, not a
        // simple name.
        map.put(msgClass.getName(), new AdapterEx(adapter, callback));
    }

    public ProtoAdapter getAdapter(String pbName) {
        if (map.get(pbName) != null) {
            return map.get(pbName).mProtoAdapter;
        }
        return null;
    }

    public long getMessageUniqueId(String pbName, Message msg) {
        if (map.get(pbName) != null && map.get(pbName).callback != null) {
            return map.get(pbName).callback.getMessageUniqueId(msg, pbName);
        }
        // Integer.MIN_VALUE is returned when the name has no entry or no callback. Callers test
        // for it to treat the message as a push.
        return Integer.MIN_VALUE;
    }

    public Message parseMessageByPbName(String name, byte[] data) throws IOException {
        // Returns null for an empty name, null data or an unregistered name. Decode errors
        // propagate as IOException.
        if (TextUtils.isEmpty(name) || data == null) {
            return null;
        }
        Message pbMessage = null;
        ProtoAdapter adapter = getAdapter(name);
        if (adapter != null) {
            pbMessage = (Message) adapter.decode(data);
        }
        return pbMessage;
    }

    public interface IGetPbMsgUniqueIdCallback {
        long getMessageUniqueId(Message pbMsg, String msgName);
    }

    public static class AdapterEx {
        ProtoAdapter mProtoAdapter;
        IGetPbMsgUniqueIdCallback callback;

        public AdapterEx(ProtoAdapter mProtoAdapter, IGetPbMsgUniqueIdCallback callback) {
            this.mProtoAdapter = mProtoAdapter;
            this.callback = callback;
        }
    }
}
