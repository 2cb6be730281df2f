/*
 * Closure that keeps the close fragment, the clicked view and the click join point as state, and
 * when run forwards all three to ConchRoomCloseFragment.handleClick, returning null.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class CloseFragmentClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CloseFragmentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The casts rely on the state array holding the fragment, view and join point in exactly
        // that order.
        ConchRoomCloseFragment.handleClick((ConchRoomCloseFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
