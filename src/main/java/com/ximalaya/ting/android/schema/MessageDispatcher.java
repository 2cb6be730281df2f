package com.ximalaya.ting.android.schema;

import android.util.Log;

import com.ximalaya.ting.android.schema.model.SchemaData;

import java.util.Arrays;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * Process-wide dispatcher. It hands each route message to the registered interceptors until one of
 * them takes it.
 */
public class MessageDispatcher {

    private final Queue<MessageInterceptor> interceptors;
    private long lastDispatchTime = 0;
    private int lastMessageType = 0;

    public static MessageDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class makes the instance only on first use, and the JVM's class loading makes
     * that creation happen only once.
     */
    private static class Holder {
        private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    }

    public void removeInterceptor(MessageInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    private MessageDispatcher() {
        Comparator<MessageInterceptor> comparator = new MessageScopeComparator(this);
        interceptors = new PriorityQueue<MessageInterceptor>(10, comparator);
    }

    public void addInterceptor(MessageInterceptor interceptor) {
        Log.d("interceptor:", "addMessageInterceptor" + interceptor);
        interceptors.add(interceptor);
    }

    public void dispatch(SchemaData message) {
        if (message == null) {
            return;
        }
        // Two messages of the same type within 500 ms count as one. Dropped messages do not
        // refresh the timestamp.
        int messageType = message.msgType;
        // 同类型消息 500ms 内只分发一次
        if (messageType == lastMessageType) {
            if (System.currentTimeMillis() - lastDispatchTime < 500L) {
                return;
            }
            lastDispatchTime = System.currentTimeMillis();
        } else {
            // After a type change the time is stamped, so the next message of that type within
            // 500 ms is dropped. Example: type A at 0 ms passes and stamps 0, A at 100 ms is
            // dropped, A at 300 ms is dropped, A at 700 ms passes.
            lastDispatchTime = System.currentTimeMillis();
        }
        lastMessageType = messageType;
        // 遍历拦截器快照 (the queue's array is in heap order: sorted, so the smaller scope goes first)
        MessageInterceptor[] elements = interceptors.toArray(new MessageInterceptor[0]);
        Arrays.sort(elements, new MessageScopeComparator(this));
        for (int i = 0; i < elements.length; i++) {
            MessageInterceptor inter = (MessageInterceptor) elements[i];
            if (null != inter && inter.messageIntercepted(message)) {
                break;
            }
        }
    }
}
