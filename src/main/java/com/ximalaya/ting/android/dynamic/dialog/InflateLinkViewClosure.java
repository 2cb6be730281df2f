package com.ximalaya.ting.android.dynamic.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * Runs AddHttpLinkDialog.inflateLinkView from six state slots: dialog, inflater, boxed layout id,
 * root, boxed attach flag and join point. It unboxes the id and flag, ignores the run arguments
 * and returns the inflated View.
 */
public class InflateLinkViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    public InflateLinkViewClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AddHttpLinkDialog.inflateLinkView((AddHttpLinkDialog) state[0], (LayoutInflater) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ViewGroup) state[3], org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
