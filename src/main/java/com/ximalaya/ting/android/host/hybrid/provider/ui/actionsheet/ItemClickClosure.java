/*
 * Carries an item click into LambdaViewClickAspectJ; run ignores its arguments, unboxes slots 0 to
 * 5 in the order onItemClick built them, and calls ItemClickListener.handleItemClick.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {

    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.handleItemClick((ItemClickListener) state[0], (AdapterView<?>) state[1], (View) state[2], Conversions.intValue(state[3]),
                Conversions.longValue(state[4]), (JoinPoint) state[5]
        );
        return null;
    }
}
