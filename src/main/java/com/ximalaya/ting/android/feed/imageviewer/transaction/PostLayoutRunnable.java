/*
 * Defers filling a TransitionParams until the source view has been laid out: TransitionMagic posts
 * this runnable when the view has no width yet, and run fills the params then.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.widget.ImageView;

final class PostLayoutRunnable implements Runnable {

    final ImageView view;

    final TransitionParams params;

    PostLayoutRunnable(ImageView view, TransitionParams params) {
        this.view = view;
        this.params = params;
    }

    @Override public void run() {
        TransitionMagic.fillParams(view, params);
    }
}
