/*
 * Fragment base that wires the presenter and view in onCreate: it builds both through the subclass
 * factory methods, attaches the view, and later calls detachView from onDestroy.
 */
package com.ximalaya.ting.android.host.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

public abstract class MvpFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment2 {

    public P presenter;

    protected abstract P createPresenter();

    protected abstract V createView();

    protected P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return a non-null presenter, since attachView is called on it at
        // once and detachView is called again in onDestroy.
        presenter = createPresenter();
        V view = createView();
        presenter.attachView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
