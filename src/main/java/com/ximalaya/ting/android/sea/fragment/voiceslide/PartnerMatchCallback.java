/*
 * Shows or hides the match percentage on the owning fragment when a partner match request returns.
 * A non-null user sets the text, makes the text and its layout visible, and fades the layout in
 * over 300 ms. A null user clears the text and hides the layout at alpha 0. Errors are ignored, so
 * whatever was shown before stays.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class PartnerMatchCallback implements IDataCallBack<PartnerUser> {

    final BaseSlideFragment fragment;

    PartnerMatchCallback(BaseSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable PartnerUser object) {
        if (object != null) {
            // For a matchValue of 87 the label reads "87%".
            String valueText = object.matchValue + "%";
            fragment.matchValueText.setText(valueText);
            fragment.matchValueText.setVisibility(View.VISIBLE);
            fragment.matchValueLayout.setVisibility(View.VISIBLE);
            ObjectAnimator alphaAnimator = AnimationUtil.animateAlpha(fragment.matchValueLayout, 0f, 1f);
            alphaAnimator.setDuration(300);
            alphaAnimator.start();
        } else {
            fragment.matchValueText.setText("");
            fragment.matchValueLayout.setAlpha(0f);
            fragment.matchValueLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
