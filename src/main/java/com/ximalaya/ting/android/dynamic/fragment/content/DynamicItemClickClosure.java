package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Replays an item click into NewCommentItemClickListener.handleItemClick. State holds the listener,
 * parent, view, boxed position, boxed id and join point, in that order.
 */
public class DynamicItemClickClosure extends AroundClosure {

    public DynamicItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewCommentItemClickListener.handleItemClick((NewCommentItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
