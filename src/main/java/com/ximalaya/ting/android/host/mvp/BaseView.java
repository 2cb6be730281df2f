/*
 * View contract for BasePresenter, whose getContext calls this getContext whenever a view is
 * attached.
 */
package com.ximalaya.ting.android.host.mvp;

import android.content.Context;

public interface BaseView {

    Context getContext();

    boolean canUpdateUi();
}
