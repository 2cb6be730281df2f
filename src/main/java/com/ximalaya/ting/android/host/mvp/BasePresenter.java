/*
 * Keeps the presenter's view in a public field set by attachView; getContext uses that view's
 * Context, or the application context while view is null.
 */
package com.ximalaya.ting.android.host.mvp;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;

public class BasePresenter<V extends BaseView> {

    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
    }

    protected Context getContext() {
        return view != null ? view.getContext() : BaseApplication.getMyApplicationContext();
    }

}
