/*
 * Unpacks the state array built in StorageListDeleteClickListener.onClick, in the order listener,
 * view, join point, and calls deleteSessionAndDismiss with them. It reads the captured state
 * rather than the run arguments and returns null.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the woven click body of StorageListDeleteClickListener.
public class StorageListDeleteClickClosure extends AroundClosure {

    public StorageListDeleteClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the element order set up in onClick; a different order would throw a
        // ClassCastException here.
        StorageListDeleteClickListener.deleteSessionAndDismiss((StorageListDeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
