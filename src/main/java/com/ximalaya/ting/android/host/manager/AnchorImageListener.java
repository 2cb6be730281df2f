/*
 * When the animation ends, shows the anchor's target bitmap in the image view and switches it to
 * CENTER_CROP. It then starts the anchor's bounce, so the bounce plays on the final picture. The
 * start, cancel and repeat callbacks do nothing.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.Animator;
import android.widget.ImageView;

import com.ximalaya.ting.android.host.R;

class AnchorImageListener implements Animator.AnimatorListener {
    final ImageFlyInAnimator anchor;
    AnchorImageListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null bitmap falls back to the bundled default drawable, so the view is never left
        // without an image.
        if (anchor.targetBitmap == null) {
            anchor.imageView.setImageResource(R.drawable.host_anchor_default_img);
        } else {
            anchor.imageView.setImageBitmap(anchor.targetBitmap);
        }
        anchor.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        anchor.playBounce();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
