/*
 * Carries a click on a ChatImVoiceLikeCard view through AspectJ around advice. run reads the card,
 * view and join point from state slots 0 to 2, calls ChatImVoiceLikeCard.handleClick, and returns
 * null.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceLikeCardViewClosure extends AroundClosure {
    public VoiceLikeCardViewClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] envState) {
        Object[] state = this.state;
        ChatImVoiceLikeCard card = (ChatImVoiceLikeCard) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ChatImVoiceLikeCard.handleClick(card, view, joinPoint);
        return null;
    }
}
