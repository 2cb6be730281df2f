/*
 * Runs the item-click body of VideoPickerItemClickListener with the six values held in this
 * closure's state.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SpinnerItemClickClosure extends AroundClosure {
    public SpinnerItemClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 3 and 4 hold the boxed position and id, which Conversions unboxes to int and long.
        VideoPickerItemClickListener.handleItemClick((VideoPickerItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
