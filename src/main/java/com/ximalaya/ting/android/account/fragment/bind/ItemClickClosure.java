/*
 * Closure handed to LambdaViewClickAspectJ by ItemClickListener.onItemClick. run unpacks its
 * stored state, forwards it to handleItemClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Position and id are stored boxed, so Conversions.intValue and longValue unwrap them. The
        // state order must match the array built in onItemClick.
        ItemClickListener.handleItemClick((ItemClickListener)state [0], (AdapterView)state [1], (View)state [2], Conversions.intValue(state [3]), Conversions.longValue(state [4]), (JoinPoint)state [5]);
        return null;
    }
}
