package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageClickClosure extends AroundClosure {
    public ImageClickClosure(Object[] data) {
        super(data);
    }

    /**
     * state holds the listener, the clicked view and the join point in that order, matching how
     * CommentImageClickListener packs it. Reordering either side breaks these casts.
     */
    @Override
    public Object run(Object[] data) {
        Object[]             state           = this.state;
        CommentImageClickListener  _this           = (CommentImageClickListener)state[0];
        View                 _view           = (View)state[1];
        JoinPoint            _thisJoinPoint  = (JoinPoint)state[2];
        CommentImageClickListener.handleClick_aroundBody1(_this, _view, _thisJoinPoint);
        return null;
    }
}
