/*
 * Carries an item tap's listener, adapter view, row view, position, id and join point into the
 * around advice, and replays them into GridItemClickListener.handleItemClick when run.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class GridItemClickClosure extends AroundClosure {
    public GridItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] clojureState = this.state;
        // Position and id travel boxed in the state array and are unboxed here; the indexes follow
        // the array built in GridItemClickListener.onItemClick.
        GridItemClickListener.handleItemClick((GridItemClickListener) clojureState[0], (AdapterView) clojureState[1], (View) clojureState[2],
                Conversions.intValue(clojureState[3]), Conversions.longValue(clojureState[4]), (JoinPoint) clojureState[5]);
        return null;
    }
}
