/*
 * Wraps a saved state array as an AspectJ around-closure. Its run calls
 * ShareDialog.inflateShareLayoutAttached with the dialog, inflater, int value, parent, boolean
 * flag and join point unpacked from that array. The ajc$args given to run are ignored; only the
 * state passed at construction is used. A slot holding the wrong type makes run throw a
 * ClassCastException.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ShareViewInflateWithIdClosure extends AroundClosure {
    public ShareViewInflateWithIdClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        // Six slots here. Slot 4 is converted by Conversions.booleanValue, and the join point moves to slot 5.
        return ShareDialog.inflateShareLayoutAttached((ShareDialog) this.state[0], (LayoutInflater) this.state[1], org.aspectj.runtime.internal.Conversions.intValue(this.state[2]), (ViewGroup) this.state[3], org.aspectj.runtime.internal.Conversions.booleanValue(this.state[4]), (JoinPoint) this.state[5]);
    }
}
