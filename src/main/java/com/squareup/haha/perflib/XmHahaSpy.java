/*
 * Finds the heap instance of the thread linked to an instance, using perflib's package-private
 * fields from inside the same package.
 */
package com.squareup.haha.perflib;

/**
 * Reads perflib's package-private state from inside its package.
 */
public final class XmHahaSpy {

    private XmHahaSpy() {
        throw new AssertionError();
    }

    public static Instance allocatingThread(Instance mRef) {
        Snapshot snapshot = mRef.mHeap.mSnapshot;
        // A root carries its thread serial itself; any other instance takes it from its allocation
        // stack.
        return snapshot.findInstance(snapshot.getThread(mRef instanceof RootObj
                ? ((RootObj) mRef).mThread
                : mRef.mStack.mThreadSerialNumber).mId);
    }
}
