/*
 * Carries the arguments of an adapter item click through an AspectJ around advice. When the advice
 * proceeds, run replays them into CommentItemClickListener.handleItemClick and always returns
 * null.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AdapterItemClickClosure extends AroundClosure {


    public AdapterItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the state array given to the constructor, not the run argument. Slot order must
        // match the array the caller built.
        CommentItemClickListener obj = (CommentItemClickListener) this.state[0];
        AdapterView parent = (AdapterView) this.state[1];
        View view = (View) this.state[2];
        // Position and id arrive boxed in the Object array, so Conversions unboxes them back to
        // int and long.
        int position = Conversions.intValue(this.state[3]);
        long id = Conversions.longValue(this.state[4]);
        JoinPoint point = (JoinPoint) this.state[5];
        CommentItemClickListener.handleItemClick(obj, parent, view, position, id, point);
        return null;
    }
}
