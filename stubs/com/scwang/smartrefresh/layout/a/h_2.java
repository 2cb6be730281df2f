/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a small working pull-to-refresh frame written from the app's calls; "a.*", "b.*", "c.*" are the shrunk names the app also uses. */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/** Shrunk name of a header or footer: the view and what it is told while pulled. */
public interface h_2 {
    View getView();

    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Set up in the layout. */
    void a(i_2 kernel, int height, int maxDragHeight);

    /** Moved while pulled or released. */
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Released past its height. */
    void b(j_2 refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading starts. */
    void a(j_2 refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading ends; returns how long to stay shown (ms). */
    int a(j_2 refreshLayout, boolean success);

    void a(float percentX, int offsetX, int offsetMax);

    /** Whether it takes horizontal drags. */
    boolean a();

    void a(j_2 refreshLayout, b_2 oldState, b_2 newState);
}
