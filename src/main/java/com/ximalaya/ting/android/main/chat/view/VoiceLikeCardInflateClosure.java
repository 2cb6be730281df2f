/*
 * Carries a layout inflation for ChatImVoiceLikeCard through AspectJ around advice. run takes the
 * card, inflater, layout id, root and join point from slots 0 to 4 and returns the view produced
 * by ChatImVoiceLikeCard.inflateLayout.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VoiceLikeCardInflateClosure extends AroundClosure {
    public VoiceLikeCardInflateClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] envState) {
        Object[] state = this.state;
        ChatImVoiceLikeCard card = (ChatImVoiceLikeCard) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        // Slot 2 holds the layout id as a boxed Integer, which Conversions.intValue turns back
        // into an int.
        int layoutId = Conversions.intValue(state[2]);
        ViewGroup root = (ViewGroup) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return ChatImVoiceLikeCard.inflateLayout(card, inflater, layoutId, root, joinPoint);
    }
}
