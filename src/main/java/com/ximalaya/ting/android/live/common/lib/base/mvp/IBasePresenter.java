/*
 * Presenter contract: set up with a Context, exposes its model and tears down.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

import android.content.Context;

public interface IBasePresenter {
    void init(Context context);
    IBaseModel getModel();
    void onDestroy();
}
