/*
 * Unpacks the state array built in PhotoAction.onItemClick, unboxing position and id, and calls
 * handleItemSelection. The args passed to run are ignored, and null is returned since the handler
 * returns nothing.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhotoItemClickClosure extends AroundClosure {
    public PhotoItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PhotoAction.handleItemSelection((PhotoAction) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
