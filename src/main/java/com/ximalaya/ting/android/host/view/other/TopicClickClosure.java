/*
 * Closure handed to the click aspect; its run unpacks the TopicClickListener, view and join point
 * from state in that order, calls topicClick and returns null.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TopicClickClosure extends AroundClosure {
    public TopicClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TopicClickListener.topicClick((TopicClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
