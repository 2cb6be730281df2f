package com.ximalaya.ting.android.live.common.lib.utils;

/**
 * Helper class for creating pools of objects. An example use looks like this:
 * final class MyPooledClass {
 *
 *     private static final FixedSizePool<MyPooledClass> sPool =
 *             new FixedSizePool<MyPooledClass>(10);
 *
 *     public static MyPooledClass obtain() {
 *         MyPooledClass instance = sPool.acquire();
 *         return (instance != null) ? instance : new MyPooledClass();
 *     }
 *
 *     public void recycle() {
 *          // Clear state if needed.
 *          sPool.release(this);
 *     }
 *
 *     . . .
 * }
 *
 */
public class Pools {
    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    public interface Pool<T> {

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

    private Pools() {
        /* do nothing - hiding constructor */
    }

    /**
     * Synchronized pool of objects.
     *
     * @param <T> The pooled type.
     */
    public static class SynchronizedPool<T> extends androidx.core.util.Pools.SimplePool<T> {
        /**
         * A private lock object keeps outside code from holding the pool's monitor.
         */
        private final Object mLock = new Object();

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is less than zero.
         */
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        /**
         * Only acquire and release are guarded by the lock.
         */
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
     * Simple (non-synchronized) pool of objects. Not really much different from
     * {@link androidx.core.util.Pools.SimplePool} except that can explicitly check for pool content.
     *
     * @param <T> The pooled type.
     */
    @SuppressWarnings({"all"})
    public static class FixedSizePool <T> implements androidx.core.util.Pools.Pool<T> {
        // Used as a stack: slots [0, mCount) hold pooled instances and the rest are null.
        private final Object[] mElements;
        private int mCount;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException if the max pool size is less than
         *         or equal to zero.
         */
        public FixedSizePool (int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mElements = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            if (mCount > 0) {
                // LIFO order: the most recently released instance is handed out first.
                final int lastPooledIndex = mCount - 1;

                T instance = (T) mElements[lastPooledIndex];
                // Clearing the slot stops the pool from keeping a reference to an instance already
                // handed out.
                mElements[lastPooledIndex] = null;

                mCount--;
                return instance;
            }
            return null;
        }

        @Override
        public boolean release(T instance) {
            // Checks object identity (==), not equals, with a linear scan over the pooled slots.
            if (containsElement(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }
            if (mCount < mElements.length) {
                mElements[mCount] = instance;
                mCount++;
                return true;
            }
            // When the pool is full the instance is not kept and the caller still owns it.
            return false;
        }

        /**
         * @return The capacity of the pool.
         */
        public int getCapacity() {
            return mElements.length;
        }

        /**
         * @return The number of free elements in the pool. Used instances are
         *         not part of the pool.
         */
        public int getCount2() {
            return mCount;
        }

        /**
         * @return The free elements, i.e. the used instances if the caller also
         *         uses this class to release instances.
         */
        public Object[] getElements() {
            // Returns the backing array itself, so writing to it changes the pool's contents.
            return mElements;
        }

        /**
         * @return Whether the pool is full.
         */
        public boolean isFull() {
            return getCount2() == getCapacity();
        }

        private boolean containsElement(T instance) {
            for (int i = 0; i < mCount; i++) {
                final Object element = mElements[i];
                if (element == instance) {
                    return true;
                }
            }
            return false;
        }
    }
}
