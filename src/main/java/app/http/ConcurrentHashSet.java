/*
 * A thread-safe Set kept as the key set of a ConcurrentHashMap, each element mapped to the one
 * shared PRESENT marker. Every Set operation forwards to the map. Null elements are therefore
 * rejected with a NullPointerException, and iteration can go on while other threads add or remove.
 */
package app.http;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashSet<E> extends AbstractSet<E>
        implements Set<E> {
    private ConcurrentHashMap<E, Object> map;

    // Dummy value to associate with an Object in the backing Map
    private static final Object PRESENT = new Object();

    public ConcurrentHashSet() {
        map = new ConcurrentHashMap<>();
    }

    public ConcurrentHashSet(Collection<? extends E> c) {
        // Sizes the map so the copied elements fit under a 0.75 load factor, never below 16. For
        // example, 30 elements give 30 / 0.75 + 1 = 41, while 6 elements give 9 and so 16.
        map = new ConcurrentHashMap<E, Object>(Math.max((int) (c.size() / .75f) + 1, 16));
        addAll(c);
    }

    public ConcurrentHashSet(int initialCapacity, float loadFactor) {
        map = new ConcurrentHashMap<E, Object>(initialCapacity, loadFactor);
    }

    public ConcurrentHashSet(int initialCapacity) {
        map = new ConcurrentHashMap<E, Object>(initialCapacity);
    }


    @Override
    public boolean add(E object) {
        // put returns the earlier marker when the key exists, so add reports true only for a new
        // element.
        return map.put(object, PRESENT) == null;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object object) {
        return map.containsKey(object);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return ((AbstractMap<E, Object>) map).keySet().iterator();
    }

    @Override
    public boolean remove(Object object) {
        return map.remove(object) != null;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public ConcurrentHashSet<E> clone() {
        ConcurrentHashSet<E> clone = new ConcurrentHashSet<>(this);
        return clone;
    }
}
