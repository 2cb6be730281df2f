/*
 * LifecycleOwner that always returns the page's DEAD_LEFECYCLE as its lifecycle.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

class PageLifecycleOwner implements LifecycleOwner {

    final CommonGiftPage page;

    PageLifecycleOwner(CommonGiftPage page) {
        this.page = page;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return page.DEAD_LEFECYCLE;
    }
}
