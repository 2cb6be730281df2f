/*
 * Wraps a captured parser inflate with attach flag for LayoutInflaterAspect's around advice. `run`
 * ignores its args, unpacks the state array by position, unboxes the flag from slot 4 and calls
 * MyLayoutInflater.inflateParserAttach.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.xmlpull.v1.XmlPullParser;

public class InflateParserAttachClosure extends org.aspectj.runtime.internal.AroundClosure {

    public InflateParserAttachClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MyLayoutInflater.inflateParserAttach((MyLayoutInflater) state[0], (LayoutInflater) state[1], (XmlPullParser) state[2], (ViewGroup) state[3], org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
