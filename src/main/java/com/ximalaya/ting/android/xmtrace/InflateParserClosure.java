/*
 * Carries the five values that MyLayoutInflater's two-argument parser inflate packs (this,
 * delegate, parser, root, join point) so the around advice can proceed. `run` casts them by index
 * into MyLayoutInflater.inflateParser.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.xmlpull.v1.XmlPullParser;

public class InflateParserClosure extends org.aspectj.runtime.internal.AroundClosure {

    public InflateParserClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return MyLayoutInflater.inflateParser((MyLayoutInflater) state[0], (LayoutInflater) state[1], (XmlPullParser) state[2], (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
