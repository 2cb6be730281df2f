package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ShareViewInflateClosure extends AroundClosure {
    public ShareViewInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        // Slots are cast by position. The array must hold the dialog, the inflater, the value for
        // Conversions.intValue, the parent and the join point, in that order.
        return ShareDialog.inflateShareLayout((ShareDialog) this.state[0], (LayoutInflater) this.state[1], org.aspectj.runtime.internal.Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
