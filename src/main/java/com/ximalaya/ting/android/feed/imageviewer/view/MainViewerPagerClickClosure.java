/*
 * Carries the download-button click into the around advice. run() reads the listener, view and
 * join point at indices 0, 1 and 2 and calls MainViewerPagerClickListener.handleClick.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainViewerPagerClickClosure extends AroundClosure {

    public MainViewerPagerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MainViewerPagerClickListener.handleClick((MainViewerPagerClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
