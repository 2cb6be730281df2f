/*
 * Weakly references a watched object under a string key, is enqueued on the given queue once the
 * object is collected, and records its creation time. destroyTime and count are public fields for
 * other code to set. Equality and hashing go by key, so two references with equal keys match in
 * sets and maps even when their referents differ.
 */
package com.ximalaya.ting.android.mm.watcher;

import android.util.JsonWriter;

import java.io.StringWriter;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class IdentityKeyedWeakReference extends WeakReference<Object> {
    public final long createTime;
    public final String key;
    public long destroyTime;
    public int count;

    IdentityKeyedWeakReference(Object referent, String key, ReferenceQueue<Object> referenceQueue) {
        super(referent, referenceQueue);
        this.key = key;
        createTime = System.currentTimeMillis();

    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof IdentityKeyedWeakReference == false) {
            return false;
        }
        IdentityKeyedWeakReference cur = (IdentityKeyedWeakReference) o;
        if (this == cur) {
            return true;
        }
        // If either side has a null key, two distinct references are never equal.
        if (key != null && cur.key != null) {
            return key.equals(cur.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (key == null) {
            // Without a key, the inherited identity hash is used, which is consistent with equals
            // matching such a reference only to itself.
            return super.hashCode();
        }
        return key.hashCode();
    }

    @Override
    public String toString() {
        // Once the referent has been cleared, the result is just "NULL"; otherwise it is a JSON
        // object with className, createTime and destroyTime.
        if (get() == null) {
            return "NULL";
        }
        Object obj = get();
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.beginObject();
            jsonWriter.name("className").value(obj.getClass().getName());
            jsonWriter.name("createTime").value(createTime);
            jsonWriter.name("destroyTime").value(destroyTime);
            jsonWriter.endObject();
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        return stringWriter.toString();
    }
}
