// Stand-in for androidx.collection's ArraySet under its shrunk name b.b.d; hands on to the real class (final, so
// held rather than extended).
package b.b;

import androidx.collection.ArraySet;

import java.util.AbstractSet;
import java.util.Iterator;

public class d_2<E> extends AbstractSet<E> {
    private final ArraySet<E> set = new ArraySet<>();

    @Override
    public boolean add(E e) {
        return set.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return set.remove(o);
    }

    @Override
    public boolean contains(Object o) {
        return set.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
