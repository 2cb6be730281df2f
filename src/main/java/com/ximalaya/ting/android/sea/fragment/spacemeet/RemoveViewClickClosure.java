/*
 * Lets the click aspect run the listener's real click body. The state array holds the listener,
 * the clicked view and the join point, and run unpacks them into
 * RemoveViewClickListener.removeImageView. The array passed to run is ignored and run returns
 * null.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the original body of {@link RemoveViewClickListener#onClick(View)} for the click aspect.
 */
public class RemoveViewClickClosure extends AroundClosure {
    public RemoveViewClickClosure(Object[] data){
        super(data);
    }

    @Override
    public Object run(Object[] data){
        // The indexes must match the order of the array built in RemoveViewClickListener.onClick.
        Object[] state = this.state;
        RemoveViewClickListener.removeImageView((RemoveViewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
