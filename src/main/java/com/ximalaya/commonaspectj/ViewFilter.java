/*
 * Predicate over views: accept tells whether a given view passes.
 */
package com.ximalaya.commonaspectj;

import android.view.View;

public interface ViewFilter {
    boolean accept(View targetView);
}
