/*
 * Closure that the click aspect runs to perform the actual click. Its state array holds the item,
 * the clicked view and the join point, in that order, and run passes them to
 * AnchorLiveBaseViewItem.dispatchClick.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnchorLiveClickClosure extends AroundClosure {

    public AnchorLiveClickClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] args) {
        Object state[] = (Object[]) this.state;
        // The indices must match the array built in AnchorLiveBaseViewItem.onClick.
        AnchorLiveBaseViewItem.dispatchClick((AnchorLiveBaseViewItem) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
