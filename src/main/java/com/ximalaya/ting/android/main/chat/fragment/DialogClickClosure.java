/*
 * Lets an around-advice aspect run a report click later: run() casts the stored listener, view and
 * join point and passes them to ReportClickListener.reportFromMenu.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogClickClosure extends AroundClosure {
    public DialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReportClickListener.reportFromMenu((ReportClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
