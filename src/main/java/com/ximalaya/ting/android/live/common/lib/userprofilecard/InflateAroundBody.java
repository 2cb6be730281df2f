/*
 * AspectJ around-advice closure for an inflate call in BaseChatRoomUserInfoDialog. run() unpacks
 * the captured state and calls the dialog's inflate body. The array must hold, in order, the
 * dialog, the LayoutInflater, the int argument boxed, the parent ViewGroup and the join point.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateAroundBody extends AroundClosure{


    public InflateAroundBody(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        return BaseChatRoomUserInfoDialog.inflate_aroundBody0((BaseChatRoomUserInfoDialog) state1[0], (LayoutInflater) state1[1], Conversions.intValue(state1[2]), (ViewGroup) state1[3], (JoinPoint) state1[4]);
    }
}
