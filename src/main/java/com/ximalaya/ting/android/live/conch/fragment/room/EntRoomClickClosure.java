/*
 * An AspectJ around closure that replays a view click on the room fragment. Its state array must
 * hold, in order, the fragment, the clicked View and the JoinPoint.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EntRoomClickClosure extends AroundClosure {
    public EntRoomClickClosure(Object[] sharedState) {
        super(sharedState);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        // run ignores its argument and reads the stored state; a wrong type or order there fails
        // here with ClassCastException.
        ConchEntRoomFragmentImpl.handleViewClick((ConchEntRoomFragmentImpl)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
