package com.ximalaya.ting.android.feed.imageviewer.window;

import android.view.View;

/**
 * A full-screen window over the current page that holds the image pager. dismiss only announces
 * the wish to close (the pager plays its exit animation first); dismissReal closes.
 */
public interface IContentViewWindow {
    void setWindowContentView(View view);

    void setOnDismissListener(IContentWindowDismissListener listener);

    void show();

    void dismiss();

    void dismissReal();

    boolean isShowing();
}
