/*
 * Around-advice closure for a tapped action sheet row. run ignores its arguments and unboxes
 * position and id from slots 3 and 4 with Conversions. It then calls handleItemClick with the
 * listener, parent, view and join point from the rest of its state.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SheetItemClickClosure extends AroundClosure {

    public SheetItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        Object[] ajc$state = this.state;
        SheetItemClickListener.handleItemClick((SheetItemClickListener) ajc$state[0], (AdapterView) ajc$state[1], (View) ajc$state[2], Conversions.intValue(ajc$state[3]), Conversions.longValue(ajc$state[4]), (JoinPoint) ajc$state[5]);
        return null;
    }
}
