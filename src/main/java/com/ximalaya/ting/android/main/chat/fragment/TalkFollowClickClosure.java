/*
 * Unpacks the state array captured in HeaderFollowClickListener.onClick, in the order listener,
 * view, join point, and calls followHost with them, returning null.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the woven click body of HeaderFollowClickListener.
public class TalkFollowClickClosure extends AroundClosure {

    public TalkFollowClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the element order set in onClick; reordering the array would throw a
        // ClassCastException here.
        HeaderFollowClickListener.followHost((HeaderFollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
