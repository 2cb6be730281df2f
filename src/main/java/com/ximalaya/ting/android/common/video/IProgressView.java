/*
 * Bottom progress line that can be enabled, given a maximum and a current position, and exposes
 * its view for visibility changes.
 */
package com.ximalaya.ting.android.common.video;

import android.view.View;

public interface IProgressView {
    void setEnable(boolean enable);

    void setMax(int duration);

    void setProgress(long curProgress);

    View getView();
}
