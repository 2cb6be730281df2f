/*
 * Around-closure for the user-side item click: its state holds the listener, parent, view, boxed
 * position, boxed id and join point at indices 0 to 5. run unboxes position and id through
 * Conversions and calls the listener's static handleItemClick, returning null because the click
 * method is void.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;

// Runs the woven item click body with the captured listener, arguments and join point.
public class UserItemClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public UserItemClickClosure(final Object[] args) {
        super(args);
    }

    @Override
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        final UserItemClickListener listener = (UserItemClickListener)state[0];
        final AdapterView parent = (AdapterView)state[1];
        final View view = (View)state[2];
        // The listener boxed position and id before storing them, so they are unwrapped here.
        final int position = org.aspectj.runtime.internal.Conversions.intValue(state[3]);
        final long id = org.aspectj.runtime.internal.Conversions.longValue(state[4]);
        final JoinPoint joinPoint = (JoinPoint)state[5];
        UserItemClickListener.handleItemClick(listener, parent, view, position, id, joinPoint);
        return null;
    }
}
