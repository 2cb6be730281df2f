package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the original click body of {@link SpaceMeetHomeFragment} for the click aspect.
 */
public class FilterViewClickClosure extends AroundClosure {
    public FilterViewClickClosure(Object[] data){
        super(data);
    }

    @Override
    public Object run(Object[] data){
        // The state order is fragment, clicked view, join point, and it is handed straight to
        // dispatchClick.
        Object[] state = this.state;
        SpaceMeetHomeFragment.handleClick((SpaceMeetHomeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
