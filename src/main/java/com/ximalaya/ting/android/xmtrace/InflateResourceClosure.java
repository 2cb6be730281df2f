/*
 * Resumes a resource-id inflate for the around advice. `run` casts the state slots by position,
 * where both MyLayoutInflater slots hold the same instance, and calls inflateTraceParser, ignoring
 * the args passed in.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.xmlpull.v1.XmlPullParser;

public class InflateResourceClosure extends org.aspectj.runtime.internal.AroundClosure {

    public InflateResourceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MyLayoutInflater.inflateTraceParser((MyLayoutInflater) state[0], (MyLayoutInflater) state[1], (XmlPullParser) state[2], (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
