package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

public class ShareViewInflateAltClosure extends a_2 {
    public ShareViewInflateAltClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        // Slots are cast by position. The array must hold the dialog, the inflater, the value for
        // e_2.f, the parent and the join point, in that order.
        return ShareDialog.inflateShareLayoutAlt((ShareDialog) this.state[0], (LayoutInflater) this.state[1], j.b.b.a.e_2.f(this.state[2]), (ViewGroup) this.state[3], (JoinPoint) this.state[4]);
    }
}
