package com.ximalaya.ting.android.live.hall.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure that runs the original item click body.
public class RoomItemClickClosure extends AroundClosure {
    /**
     * The state must hold, in order: the listener, AdapterView, View, boxed int position, boxed
     * long id and JoinPoint.
     */
    public RoomItemClickClosure(Object[] state) {
        super(state);
    }

    /**
     * Unboxes the state and calls playRoom. It always returns null because the click has no
     * result.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyRoomItemClickListener.playRoom((MyRoomItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
