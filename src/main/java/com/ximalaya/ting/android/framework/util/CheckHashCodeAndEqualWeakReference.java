/*
 * Wraps an object in a weak reference that compares and hashes by its current referent, so two
 * wrappers of equal objects match as map keys or set members.
 */
package com.ximalaya.ting.android.framework.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * <p>A weak reference whose equals and hashCode
 * delegate to the referenced object.</p>
 */
public class CheckHashCodeAndEqualWeakReference<T> extends WeakReference<T> {

    public CheckHashCodeAndEqualWeakReference(T referent) {
        super(referent);
    }

    public CheckHashCodeAndEqualWeakReference(T referent,
            ReferenceQueue q) {
        super(referent, q);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check, so instances of subclasses never compare equal to this type.
        if (o == null || CheckHashCodeAndEqualWeakReference.class != o.getClass()) return false;

        CheckHashCodeAndEqualWeakReference that =
            (CheckHashCodeAndEqualWeakReference) o;

        T object = get();
        // Two cleared references compare equal, since both get() calls return null.
        if (object != null ? !object.equals(that.get()) :
            that.get() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        T object = get();
        // Once the referent is collected the hash drops to 0, so a key's hash can change while it
        // sits in a hash table.
        return object != null ? object.hashCode() : 0;
    }
}
