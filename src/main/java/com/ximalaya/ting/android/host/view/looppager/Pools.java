package com.ximalaya.ting.android.host.view.looppager;

/**
 * Helper for acquiring and releasing objects. This class supports object
 * pools of arbitrary type and size.
 *
 */
public class Pools {

    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static interface Pool<T> {

        /**
         * @return An instance from the pool if such, null otherwise.
         */
        public T acquire();

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         *
         * @throws IllegalStateException If the instance is already in the pool.
         */
        public boolean release(T instance);
    }

    /**
     * Holder for the pool types only; it cannot be instantiated.
     */
    private Pools() {
        /* do nothing */
    }

    /**
     * Synchronized pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SynchronizedPool<T> extends androidx.core.util.Pools.SimplePool<T> {
        /**
         * Every acquire and release holds this lock, so one thread at a time touches the pool.
         */
        private final Object mLock = new Object();

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         */
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public T acquire() {
            synchronized (mLock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(T element) {
            synchronized (mLock) {
                return super.release(element);
            }
        }
    }


    /**
     * Unsynchronized last-in-first-out pool backed by a fixed array of maxPoolSize slots.
     */
    public static class ArrayPool<T> implements androidx.core.util.Pools.Pool<T>  {

        private final Object[] mPool;

        private int mSize;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         * @throws IllegalArgumentException If the max pool size is less than one.
         */
        public ArrayPool(int maxPoolSize) {
            // A size of zero or less is rejected.
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mPool = new Object[maxPoolSize];
        }

        /**
         * Compares by identity, not equals, scanning only the first mSize slots.
         */
        private boolean contains(T instance) {
            for (int i = 0; i < mSize; i++) {
                if (mPool[i] == instance) {
                    return true;
                }
            }
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (mSize > 0) {
                // Returns the most recently released instance and clears its slot so the pool
                // stops referencing it.
                final int lastPooledIndex = mSize - 1;
                T instance = (T) mPool[lastPooledIndex];
                mPool[lastPooledIndex] = null;
                mSize--;
                return instance;
            }
            return null;
        }

        public int getCapacity(){
            return mPool.length;
        }

        public int getSize(){
            return mSize;
        }

        public boolean isFull(){
            return getSize() == getCapacity();
        }

        @Override
        public boolean release(T instance) {
            // Releasing an instance already held throws instead of storing it twice.
            if (contains(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }
            // When full the instance is not stored and false is returned.
            if (mSize < mPool.length) {
                mPool[mSize] = instance;
                mSize++;
                return true;
            }
            return false;
        }

        /**
         * Returns the live backing array, including empty slots at getSize() and beyond.
         */
        public Object[] getElements() {
            return mPool;
        }

    }
}
