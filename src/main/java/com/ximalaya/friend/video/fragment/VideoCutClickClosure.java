package com.ximalaya.friend.video.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Reads the fragment, view and join point from state[0..2], in that order, and passes them to
 * VideoCutFragment.onClick.
 */
public class VideoCutClickClosure extends AroundClosure {
    public VideoCutClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoCutFragment.onClick((VideoCutFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
