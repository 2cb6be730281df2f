/*
 * An animator listener whose end callback only calls the adapter's default, so attaching it adds
 * no behaviour.
 */
package com.ximalaya.ting.android.host.util.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
