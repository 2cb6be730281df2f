/*
 * Runs the tap handler for the keyboard's bottom bar once the click aspect lets the intercepted
 * click proceed. The aspect calls run, and run passes the layout, view and join point packed into
 * the closure state to the static handler.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BottomBarClickClosure extends AroundClosure {
    public BottomBarClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = state[1];
        // The state order is fixed by whoever builds this closure: the layout at 0, the clicked
        // view at 1 and the join point at 2. The run arguments are ignored.
        NewChatKeyboardLayout.handleClick((NewChatKeyboardLayout) state[0], (View) obj, (JoinPoint) state[2]);
        return null;
    }
}
