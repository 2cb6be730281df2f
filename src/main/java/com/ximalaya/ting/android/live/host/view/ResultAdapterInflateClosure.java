/*
 * Unpacks the state that ResultUserAdapter.onCreateViewHolder stored and runs the adapter's
 * inflateItem, returning the inflated cell to the layout inflater aspect.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ResultAdapterInflateClosure extends AroundClosure {
    public ResultAdapterInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indexes follow the array built in onCreateViewHolder: adapter, inflater, layout id,
        // parent, attach flag, join point.
        Object[] state = getState();
        AbsBattleResultDialog.ResultUserAdapter target = (AbsBattleResultDialog.ResultUserAdapter) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        // The layout id and the attach flag are stored boxed, so Conversions turns them back into
        // an int and a boolean.
        int res = Conversions.intValue(state[2]);
        ViewGroup root = (ViewGroup) state[3];
        boolean attach = Conversions.booleanValue(state[4]);
        JoinPoint thisJoinPoint = (JoinPoint) state[5];
        return AbsBattleResultDialog.ResultUserAdapter.inflateItem(target, inflater, res, root, attach, thisJoinPoint);
    }
}
