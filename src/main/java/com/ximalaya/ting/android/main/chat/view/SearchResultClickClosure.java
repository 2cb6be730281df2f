package com.ximalaya.ting.android.main.chat.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the search result click; state is {listener, view, join point}.
 */
public class SearchResultClickClosure extends AroundClosure {
    public SearchResultClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultClickListener.onClickBody((SearchResultClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
