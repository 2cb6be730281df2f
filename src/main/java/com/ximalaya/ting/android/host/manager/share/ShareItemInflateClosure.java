/*
 * Around-closure for a layout inflation: state holds a ShareView, a LayoutInflater, the boxed
 * layout id, the root ViewGroup and the JoinPoint; run unboxes the id with Conversions.intValue
 * and returns the View produced by ShareView.inflateShareItem.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShareItemInflateClosure extends AroundClosure {
    public ShareItemInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ShareView.inflateShareItem((ShareView) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
