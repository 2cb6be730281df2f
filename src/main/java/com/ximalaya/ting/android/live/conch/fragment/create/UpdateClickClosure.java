/*
 * Holds the fragment, clicked view and join point in its state array. When the click aspect
 * proceeds, it passes them in that order to the fragment's static click handler.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateClickClosure extends AroundClosure {

    public UpdateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the state stored at construction; the array passed to run is not used.
        Object[] args = this.state;
        RoomInfoUpdateFragment.handleClick((RoomInfoUpdateFragment) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
