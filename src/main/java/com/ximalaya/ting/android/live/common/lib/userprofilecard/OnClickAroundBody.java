/*
 * AspectJ around-advice closure for the dialog's click handling. run() unpacks the dialog, the
 * clicked View and the join point from the captured state in that order, calls the click body, and
 * returns null because the body returns nothing.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickAroundBody extends AroundClosure {


    public OnClickAroundBody(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        BaseChatRoomUserInfoDialog.onClick_aroundBody2((BaseChatRoomUserInfoDialog) state1[0], (View) state1[1], (JoinPoint) state1[2]);
        return null;
    }
}
