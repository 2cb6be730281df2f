/*
 * Carries one key change, with its key, value, type code and creation timestamp, as a Serializable
 * intent extra.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcasthelper;

import java.io.Serializable;

public class KvMessage implements Serializable {

    public int type;

    public Object value;

    public String key;

    public long timestamp = 0L;

    public KvMessage(long timestamp) {
        this.timestamp = timestamp;
    }
}
