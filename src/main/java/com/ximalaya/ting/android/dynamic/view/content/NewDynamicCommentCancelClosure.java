/*
 * AroundClosure for the cancel click on the new comment layout. When run, it casts back the
 * listener, view and join point and calls NewDynamicCommentCancelListener.handleClick.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewDynamicCommentCancelClosure extends AroundClosure {
    public NewDynamicCommentCancelClosure(Object[] args) {
        super(args);
    }

    /**
     * 切面放行后执行原始点击逻辑
     */
    @Override
    public Object run(Object[] arr) {
        Object[] state = this.state;
        // Positions 0, 1 and 2 follow the array order built in
        // NewDynamicCommentCancelListener.onClick.
        NewDynamicCommentCancelListener.handleClick((NewDynamicCommentCancelListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
