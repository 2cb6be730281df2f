/*
 * Forwards events from the comment input layout to the owning content fragment. Sending hides the
 * input and passes the text and picture path to the fragment's event tracking, and showing or
 * hiding the input switches page sliding off or on.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout;

class CommentLayoutListener implements DynamicCommentLayout.ICommentLayoutListener
{
    final DynamicContentFragment fragment;

    CommentLayoutListener(DynamicContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void send(String content, String pictureFilePath)
    {
        // The input is hidden before tracking, and only when the comment layout exists.
        if (fragment.commentLayout != null) {
            fragment.commentLayout.hideInput();
        }
        fragment.onEventTrack(content, pictureFilePath);
    }

    @Override
    public void toggle(boolean show)
    {
        // Sliding stays disabled for as long as the input is shown, so a swipe cannot slide the
        // page while the user types.
        if (show) {
            fragment.setSlideAble(false);
        } else {
            fragment.setSlideAble(true);
        }
    }
}
