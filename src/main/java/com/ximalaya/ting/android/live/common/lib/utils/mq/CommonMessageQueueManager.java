/*
 * Holds messages of type T and offers each one to the registered listeners, in registration order,
 * until one accepts it. Messages that no listener accepts stay queued for later delivery through
 * dispatchNext or removeNext. Only enqueue is synchronized. release nulls both collections, after
 * which enqueue and addListener recreate them.
 */
package com.ximalaya.ting.android.live.common.lib.utils.mq;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CommonMessageQueueManager<T> {
    protected boolean orderedDispatch = true;
    protected volatile Queue<T> pending = new LinkedList<T>();
    protected List<IMsgListener> listeners = new LinkedList();

    public synchronized void enqueue(T t) {
        if (t == null) {
            return;
        } else {
            if (pending == null)
                pending = new LinkedList<T>();
            // keep arrival order: while messages are waiting, new ones go behind them
            if (orderedDispatch && pending.size() != 0) {
                pending.add(t);
                return;
            }
            // With no backlog, the message is tried at once; a false result (no listeners, or all
            // declined) parks it at the tail.
            if(!dispatch(t)) {
                pending.add(t);
            }

        }
    }

    /**
     * Returns true at the first listener that accepts, so later listeners are not asked.
     */
    protected boolean dispatch(T msg) {
        if (listeners == null || listeners.isEmpty()) {
            return false;
        }
        for (IMsgListener listener : listeners) {
            if (listener.dispatchMsg(msg)) {
                return true;
            }
        }
        return false;
    }

    public List<IMsgListener> getListeners() {
        return listeners;
    }

    public Queue<T> getPending() {
        return pending;
    }

    public int queueSize() {
        return pending != null ? pending.size() : 0;
    }

    public void dispatchNext() {
        T msg = peekNext();
        // On an empty or released queue msg is null and is still offered to listeners. Only an
        // accepted head is removed, so a declined head stays and keeps new ordered messages queued
        // behind it.
        if(dispatch(msg) && pending != null) {
            pending.remove(msg);
        }
    }

    public T peekNext()
    {
        if(pending == null)
        {
            return null;
        } else
        {
            return pending.peek();
        }
    }

    public void release()
    {
        if(pending != null)
        {
            pending.clear();
            pending = null;
        }
        if(listeners != null)
        {
            listeners.clear();
            listeners = null;
        }
    }

    public T removeNext()
    {
        if(pending != null && !pending.isEmpty())
            return pending.remove();
        else
            return null;
    }

    public CommonMessageQueueManager<T> removeListener(IMsgListener listener)
    {
        if(listeners == null)
            return this;
        listeners.remove(listener);
        return this;
    }

    public CommonMessageQueueManager<T> clearQueue()
    {
        if(pending != null)
            pending.clear();
        return this;
    }

    public CommonMessageQueueManager<T> addListener(IMsgListener listener)
    {
        if(listeners == null)
            listeners = new LinkedList();
        // Listeners equal to one already registered are skipped, so each is asked at most once per
        // dispatch.
        if(!listeners.contains(listener))
            listeners.add(listener);
        return this;
    }

    public CommonMessageQueueManager<T> clearListeners()
    {
        if(listeners != null)
            listeners.clear();
        return this;
    }

    public static interface IMsgListener<T> {

        boolean dispatchMsg(T t);
    }
}
