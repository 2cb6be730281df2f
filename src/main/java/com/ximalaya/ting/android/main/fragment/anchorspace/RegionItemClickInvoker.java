/*
 * Lets AspectJ around advice resume an intercepted list-item click by unpacking the captured
 * arguments and calling RegionSelectFragment.handleItemClick.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RegionItemClickInvoker extends AroundClosure {
    public RegionItemClickInvoker(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The position and id are stored boxed, so Conversions unboxes them. The slot order must
        // match the array built where the click was intercepted.
        RegionSelectFragment.handleItemClick((RegionSelectFragment) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        // The click handler returns nothing, so the closure returns null.
        return null;
    }
}
