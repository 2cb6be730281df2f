package com.ximalaya.ting.android.feed.imageviewer.window;

/**
 * Hears a content window closing: onPreDismiss when it is asked to close, onDismiss once closed.
 */
public interface IContentWindowDismissListener {
    void onPreDismiss(IContentViewWindow window);

    void onDismiss(IContentViewWindow window);
}
