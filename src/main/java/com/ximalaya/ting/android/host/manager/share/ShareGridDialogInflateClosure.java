package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs ShareGridDialog's layout inflation inside the layout inflater aspect. State: the dialog,
 * the inflater, the boxed layout id, the root and the join point, in that order.
 */
public class ShareGridDialogInflateClosure extends AroundClosure {
    public ShareGridDialogInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ShareGridDialog.inflateAroundBody((ShareGridDialog) state[0], (LayoutInflater) state[1],
                Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
