/*
 * Around-advice closure that replays a name-list click. run ignores its arguments and passes the
 * stored listener, view and join point to NameListClickListener.handleNameListClick.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NameListClickClosure extends AroundClosure {
    public NameListClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order must match the state array built in NameListClickListener.onClick.
        NameListClickListener.handleNameListClick((NameListClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
