/*
 * Lets the around advice resume a resource-id inflate that has an attach flag. `run` reads the six
 * state slots in the order MyLayoutInflater packs them and calls inflateTraceParserAttach, which
 * inflates through the tracing inflater itself.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.xmlpull.v1.XmlPullParser;

public class InflateResourceAttachClosure extends org.aspectj.runtime.internal.AroundClosure {

    public InflateResourceAttachClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MyLayoutInflater.inflateTraceParserAttach((MyLayoutInflater) state[0], (MyLayoutInflater) state[1], (XmlPullParser) state[2], (ViewGroup) state[3], org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
