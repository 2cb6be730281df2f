/*
 * Runs a worker loop that calls the subclass's doWork repeatedly while not paused, and waits on a
 * private monitor while paused. A new thread starts paused: wakeUp clears paused and notifies the
 * monitor, pause makes the next iteration wait, and quit sets stopped and wakes the loop so it
 * exits. On exit, onEnd resets the flags and hands off to the subclass's cleanUp. A listener
 * receives event 1 when work resumes, 0 when it pauses, 2 on exit, and error callbacks. Subclasses
 * get commands through the queue, which enqueueArgs fills.
 */
package com.ximalaya.ting.android.xmrecorder;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.xmrecorder.audio2.PooledArgs;
import com.ximalaya.ting.android.xmrecorder.listener.IRecordThreadListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class BaseRecordThread extends Thread {
    protected static final int TYPE_WORK = 100;
    protected static final int TYPE_WAIT = 101;
    protected static final int TYPE_STOP = 102;
    private IRecordThreadListener listener;
    /**
     * Starts true, so a freshly started thread waits until wakeUp is called.
     */
    protected volatile boolean paused = true;
    volatile boolean started = false;
    volatile boolean stopped = false;
    /**
     * Private monitor shared only by the wait in run and the notifyAll in wakeUp; a zero-length
     * array serves as any object monitor.
     */
    private final Object lock = new byte[0];
    protected BlockingQueue<PooledArgs> queue;

    protected BaseRecordThread(String name) {
        super(name);
        this.queue = new LinkedBlockingDeque<>();
    }

    protected abstract void doWork();

    protected abstract void cleanUp();

    protected abstract void beforeWork();

    /**
     * Runs once on this thread after the loop exits. The listener gets event 2 before it is
     * cleared, and it is cleared before cleanUp, so nothing the subclass does there reaches it.
     */
    private void onEnd() {
        if (PcmDumper.enabled) {
            Log.v("XmRecorder", getName() + " onEnd...");
        }

        this.started = false;
        this.paused = true;
        if (listener != null) {
            listener.onThreadEvent(this, 2);
        }
        if (queue != null && !queue.isEmpty()) {
            queue.clear();
            queue = null;
        }
        listener = null;
        cleanUp();
    }

    /**
     * Sends event 0 only on the change from started to not started, so repeated waits report it
     * once.
     */
    private void notifyStopped() {
        if (started) {
            started = false;
            if (listener != null) {
                listener.onThreadEvent(this, 0);
            }
        }
    }

    /**
     * wakeUp is needed so a thread blocked in lock.wait notices stopped; it also clears paused as
     * a side effect.
     */
    private void requestStop() {
        stopped = true;
        wakeUp();
    }

    /**
     * Wraps the type and arguments in a pooled object and appends it without blocking; once onEnd
     * has nulled the queue the object is dropped.
     */
    protected void enqueueArgs(int type, Object... args) {
        Log.v("XmRecorder", getName() + " sendArgs2Queue type:" + type);
        PooledArgs pooledArgs = PooledArgs.obtain();
        pooledArgs.setType(type);
        pooledArgs.setArgs(args);
        if (queue != null) {
            queue.offer(pooledArgs);
        }
    }

    /**
     * Because notifyStopped resets started at every wait, event 1 fires on the first doWork after
     * each wake.
     */
    void onStart() {
        if (!started) {
            if (PcmDumper.enabled && !TextUtils.isEmpty(getName()) && !getName().equals("_FinalMixer")) {
                Log.v("XmRecorder", getName() + " onStart...");
            }
            started = true;
            if (listener != null) {
                listener.onThreadEvent(this, 1);
            }
        }
    }

    protected void pause() {
        paused = true;
    }

    /**
     * Before start() or after run has returned, isAlive is false and stopped stays unchanged.
     */
    protected void quit() {
        if (isAlive()) {
            requestStop();
        }
    }

    /**
     * paused is cleared before taking the lock, so a waiter that has not yet reached the locked
     * recheck sees false there and never waits for a notify that already happened.
     */
    protected void wakeUp() {
        paused = false;

        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            if (isIdle() || paused) {
                notifyStopped();
                synchronized (lock) {
                    try {
                        if (PcmDumper.enabled && !TextUtils.isEmpty(getName()) && !getName().equals("_FinalMixer")) {
                            Log.v("XmRecorder", getName() + " 进入等待...");
                        }

                        // Rechecked under the lock because wakeUp or requestStop may have run
                        // between the first check and acquiring the lock; waiting anyway would
                        // lose that signal.
                        if ((isIdle() || paused) && !stopped) {
                            lock.wait();
                        }

                        if (PcmDumper.enabled && !TextUtils.isEmpty(getName()) && !getName().equals("_FinalMixer")) {
                            Log.v("XmRecorder", getName() + " 结束等待，开始工作...");
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs every iteration, including right after waking, before stopped and paused are
            // read again, so a subclass can change them here.
            beforeWork();
            if (stopped) {
                break;
            }
            // An interrupt or a spurious wake can leave paused still true; looping back sends the
            // thread to wait again.
            if (paused) {
                continue;
            }
            onStart();
            try {
                doWork();
            } catch (Exception e) {
                e.printStackTrace();
                // onError sets stopped, so one exception from doWork ends the loop and onEnd
                // follows.
                onError("doRealWork", e);
            }
        }
        onEnd();
    }

    void setThreadListener(IRecordThreadListener listener) {
        this.listener = listener;
    }

    protected void onError(String msg, Throwable tr) {
        stopped = true;
        Log.e("XmRecorder", msg, tr);
        if (listener != null) {
            listener.onThreadEventError(this, msg, tr);
        }
    }

    /**
     * Returns false in every case, so waiting depends only on paused and stopped.
     */
    private boolean isIdle() {
        return false;
    }
}
