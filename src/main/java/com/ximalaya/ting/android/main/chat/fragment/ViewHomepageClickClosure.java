/*
 * Lets an around-advice aspect run the view-homepage click later: run() casts the stored listener,
 * view and join point and passes them to ViewHomepageClickListener.viewHomepage.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewHomepageClickClosure extends AroundClosure {
    public ViewHomepageClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ViewHomepageClickListener.viewHomepage((ViewHomepageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
