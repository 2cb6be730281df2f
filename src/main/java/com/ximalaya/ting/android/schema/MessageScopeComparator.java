/*
 * Orders interceptors by ascending messageScope. MessageDispatcher therefore offers each message
 * to the smallest scope first.
 */
package com.ximalaya.ting.android.schema;

import java.util.Comparator;

class MessageScopeComparator implements Comparator<MessageInterceptor> {
    final MessageDispatcher owner;

    MessageScopeComparator(MessageDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MessageInterceptor o1, MessageInterceptor o2) {
        return o1.messageScope() - o2.messageScope();
    }
}
