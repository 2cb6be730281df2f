/*
 * Runnable that, when run, opens the comment input of the dynamic content page. The comment layout
 * must exist by then.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

class ContentRefreshTask implements Runnable {
    final NewDynamicContentFragment fragment;

    ContentRefreshTask(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentLayout.showInput();
    }
}
