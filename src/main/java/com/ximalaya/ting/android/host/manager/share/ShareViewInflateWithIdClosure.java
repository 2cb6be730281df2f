package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;

import org.aspectj.lang.JoinPoint;

public class ShareViewInflateWithIdClosure extends a_2 {
    public ShareViewInflateWithIdClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        // Six slots here. Slot 4 is converted by e_2.a, and the join point moves to slot 5.
        return ShareDialog.inflateShareLayoutAttached((ShareDialog) this.state[0], (LayoutInflater) this.state[1], j.b.b.a.e_2.f(this.state[2]), (ViewGroup) this.state[3], j.b.b.a.e_2.a(this.state[4]), (JoinPoint) this.state[5]);
    }
}
