/*
 * Runnable that, when run, calls openMedalFragment on the comment detail page it was built with.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

class ReloadTask implements Runnable {
    final CommentDetailFragment fragment;

    ReloadTask(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.openMedalFragment();
    }

    
}
