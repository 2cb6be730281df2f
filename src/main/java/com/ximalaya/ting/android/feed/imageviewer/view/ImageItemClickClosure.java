/*
 * Carries the item click into the around advice. run() unpacks the state in the fixed order
 * listener, view, join point and calls ImageItemClickListener.handleClick, where the click is
 * actually handled.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageItemClickClosure extends AroundClosure {

    public ImageItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ImageItemClickListener.handleClick((ImageItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
