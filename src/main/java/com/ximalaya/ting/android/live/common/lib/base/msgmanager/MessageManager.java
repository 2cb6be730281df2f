/*
 * Buffers messages of type T and offers each one to the registered listeners in turn until one
 * accepts it; messages nobody accepts wait in a FIFO queue. With ordering on, which is the
 * default, a new message goes behind any pending ones instead of being offered directly, so
 * callers drain the queue by calling looper repeatedly. release sets both collections to null; the
 * other methods check for that, and addMsg and addListener create them again.
 */
package com.ximalaya.ting.android.live.common.lib.base.msgmanager;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 消息管理类,对消息进行队列管理，此类不是线程安全的，所以在多线程下使用时，务必同步
 * @param <T>   消息类型
 */

public class MessageManager<T> {

    public final static String TAG = "MessageManager";
    protected List<IMsgListener> mMsgListeners;                      // 消息监听者们
    protected boolean mOrdered = true;                                 // 是否按序处理
    protected volatile Queue<T> mMsgQueue;                             // 消息缓存队列

    /**
     * Protected, so instances come only from subclasses.
     */
    protected MessageManager() {
        mMsgQueue = new LinkedList<>();
        mMsgListeners = new LinkedList<>();
    }

    public static void log(String msg) {
        XmLogger2.log(TAG, " " + msg);
    }

    /**
     * 添加消息监听者，可以添加多个
     */
    public MessageManager<T> addListener(IMsgListener listener) {
        // The list is null after release(); creating it again lets the manager be reused.
        if (mMsgListeners == null) {
            mMsgListeners = new LinkedList<>();
        }
        // Without this check, a listener added twice would be offered the same message twice.
        if (!mMsgListeners.contains(listener)) {
            mMsgListeners.add(listener);
        }
        return this;
    }

    /**
     * 添加消息，如果没有监听者来处理或不能处理，则缓存
     */
    public synchronized void addMsg(T msg) {
        if (msg == null) {
            return;
        }
        if (mMsgQueue == null) {
            mMsgQueue = new LinkedList<>();
        }
        log("queue size: " + mMsgQueue.size());
        // Keeps order when earlier messages are still pending: if the queue holds [A], addMsg(B)
        // gives [A, B] without offering B, so B cannot overtake A. With mOrdered false, B would be
        // offered at once and queued only if no listener takes it.
        if(mOrdered && mMsgQueue.size() != 0){
            mMsgQueue.add(msg);
            return;
        }
        boolean processed = handledByListeners(msg);
        if (!processed) {
            mMsgQueue.add(msg);
        }
    }

    /**
     * 对外提高清理所有监听的接口
     */
    public MessageManager<T> clearListeners(){
        if(mMsgListeners != null){
            mMsgListeners.clear();
        }
        return this;
    }


    /**
     * 清空消息队列
     */
    public MessageManager<T> clearQueue(){
        if(mMsgQueue != null){
            mMsgQueue.clear();
        }
        return this;
    }

    /**
     * 获取消息监听者
     */
    public List<IMsgListener> getMsgListeners(){
        return mMsgListeners;
    }

    public Queue<T> getMsgQueue() {
        return mMsgQueue;
    }

    /**
     * 获取消息队列大小
     */
    public int getQueueSize(){
        return mMsgQueue != null ? mMsgQueue.size() : 0;
    }

    /**
     * 分发消息至相应监听者，直至其被消费
     */
    protected boolean handledByListeners(T msg){
        // Listeners are asked in the order they were added; the first one whose dispatchMsg
        // returns true takes the message, and the rest are not asked.
        if (mMsgListeners != null && !mMsgListeners.isEmpty()) {
            log("listener size:" + mMsgListeners.size() + ",msg: " + msg);
            for (IMsgListener listener : mMsgListeners) {
                if (listener.dispatchMsg(msg)) {
                    log("listener 可以处理消息, msg" + msg);
                    return true;
                }
            }
            log("listener 没空处理消息, msg" + msg);
        }
        return false;
    }

    /**
     * 消费消息队列
     */
    public void looper(){
        // Handles at most the head message per call; if no listener accepts it, it stays at the
        // head and the messages behind it keep waiting.
        T msg = peek();
        if (handledByListeners(msg)) {
            if(mMsgQueue != null){
                // remove(msg) deletes the first equal element, which is the head that was just
                // peeked.
                mMsgQueue.remove(msg);
            }
        }
    }


    /* ***************************************************************
    *   消息队列操作封装，FIFO，头部取出消息，尾部添加消息
    * ***************************************************************
    * ***************************************************************
    * ***************************************************************
    * ***************************************************************
    */
    public T peek(){
        if(mMsgQueue == null){
            return null;
        }
        return mMsgQueue.peek();
    }

    /**
     * Drops all pending messages and listeners; a later addMsg or addListener starts over with
     * empty collections.
     */
    public void release(){
        if(mMsgQueue != null){
            mMsgQueue.clear();
            mMsgQueue = null;
        }
        if(mMsgListeners != null){
            mMsgListeners.clear();
            mMsgListeners = null;
        }
    }

    public T remove() {
        // Returns null on an empty or released queue, where Queue.remove() would throw.
        if(mMsgQueue == null || mMsgQueue.isEmpty()){
            return null;
        }
        return mMsgQueue.remove();
    }

    public MessageManager<T> removeListener(IMsgListener listener) {
        if(mMsgListeners == null){
            return this;
        }
        mMsgListeners.remove(listener);
        return this;
    }

    public interface IMsgListener<T>{
        boolean dispatchMsg(T msg);
    }
}
