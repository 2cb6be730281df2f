/*
 * View contract that holds a presenter of type T and has a destroy hook.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

public interface IBaseView<T extends IBasePresenter>{
    void onLifeCycleDestroy();
    T getPresenter();
    void setPresenter(T presenter);
}
