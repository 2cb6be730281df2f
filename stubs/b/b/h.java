// Stand-in for androidx.collection's LongSparseArray under its shrunk name b.b.h; hands on to the real class.
package b.b;

import androidx.collection.LongSparseArray;

public class h<E> extends LongSparseArray<E> {
    /** get */
    public E c(long key) {
        return get(key);
    }

    /** put */
    public void c(long key, E value) {
        put(key, value);
    }
}
