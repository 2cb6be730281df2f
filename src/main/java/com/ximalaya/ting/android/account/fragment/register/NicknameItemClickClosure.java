/*
 * Carries the captured item-click arguments into the around advice. run unpacks the state array in
 * the order NicknameItemClickListener packed it: listener, parent, view, boxed position, boxed id
 * and join point. It unboxes the two numbers, calls selectRecommendNickname and always returns
 * null.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NicknameItemClickClosure extends AroundClosure {
    public NicknameItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NicknameItemClickListener.selectRecommendNickname((NicknameItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), ((JoinPoint) state[5]));
        return null;
    }
}
