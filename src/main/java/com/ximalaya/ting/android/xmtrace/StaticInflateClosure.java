/*
 * Resumes the static inflateWithTrace call for the around advice. `run` unboxes the layout id from
 * slot 1 and hands inflater, id and root to MyLayoutInflater.inflateResource, ignoring its own
 * args.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class StaticInflateClosure extends org.aspectj.runtime.internal.AroundClosure {

    public StaticInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MyLayoutInflater.inflateResource((LayoutInflater) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (ViewGroup) state[2], (JoinPoint) state[3]);
    }
}
