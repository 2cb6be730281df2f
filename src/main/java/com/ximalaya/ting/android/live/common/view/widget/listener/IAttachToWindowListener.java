package com.ximalaya.ting.android.live.common.view.widget.listener;

import com.ximalaya.ting.android.live.common.view.widget.RelativeLayoutEx;

/**
 * Hears a layout being attached to and detached from its window.
 */
public interface IAttachToWindowListener {
    void onAttachedToWindow(RelativeLayoutEx layout);

    void onDetachedFromWindow(RelativeLayoutEx layout);
}
