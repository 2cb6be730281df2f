/*
 * Connects the fragment's comment input layout back to the fragment. Sliding is disabled while the
 * input is shown and enabled again when it is hidden, and sending first closes the input and then
 * hands the text to the fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.view.content.NewDynamicCommentLayout;

class NewCommentLayoutListener implements NewDynamicCommentLayout.ICommentLayoutListener {
    final NewDynamicContentFragment fragment;

    NewCommentLayoutListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void toggle(boolean shown) {
        if (shown) {
            fragment.setSlideAble(false);
        } else {
            fragment.setSlideAble(true);
        }
    }

    @Override
    public void send(String text) {
        NewDynamicCommentLayout commentLayout = fragment.commentLayout;
        if (commentLayout != null) {
            commentLayout.hideInput();
        }
        fragment.sendComment(text);
    }
}
