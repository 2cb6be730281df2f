/*
 * Dialog-like view contract: content, view creation, show, dismiss, visibility query.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.view.View;

public interface ILikeDialog {
    void setContentView(View contentView);

    void onCreateView();

    void show();

    void dismiss();

    boolean isShowing();
}
