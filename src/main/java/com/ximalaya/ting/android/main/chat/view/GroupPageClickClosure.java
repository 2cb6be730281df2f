/*
 * Runs the group page click body after the click aspect proceeds, using the listener, view and
 * join point stored in its state.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupPageClickClosure extends AroundClosure {
    public GroupPageClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = state[1];
        // The state order must match the array built in GroupPageClickListener.onClick.
        GroupPageClickListener.onClickBody((GroupPageClickListener) state[0], (View) obj, (JoinPoint) state[2]);
        return null;
    }
}
