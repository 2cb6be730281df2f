/*
 * Resumes the static inflateWithTraceAttach call for the around advice. `run` unboxes the layout
 * id from slot 1 and the attach flag from slot 3, then calls
 * MyLayoutInflater.inflateResourceAttach with the packed inflater and root.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class StaticInflateAttachClosure extends org.aspectj.runtime.internal.AroundClosure {

    public StaticInflateAttachClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MyLayoutInflater.inflateResourceAttach((LayoutInflater) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (ViewGroup) state[2], org.aspectj.runtime.internal.Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
    }
}
