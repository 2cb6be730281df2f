/*
 * Lets a click aspect run the host sound mix item click body by proceeding on its linked join
 * point.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveHostSoundMixClosure extends AroundClosure {
    public LiveHostSoundMixClosure(Object[] state) {
        super(state);
    }

    // Runs the original click body when the click aspect proceeds
    @Override
    public Object run(Object[] state) {
        // Casts the this.state slots as listener, view, join point; any other order would fail
        // with ClassCastException.
        LiveHostSoundMixConsoleDialogFragment.MixItemClickListener.performClick((LiveHostSoundMixConsoleDialogFragment.MixItemClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
