/*
 * Tears down the MVP chain: the presenter from getPresenter is destroyed first, then its model.
 * getPresenter is left to subclasses, and setPresenter ignores its argument.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

public abstract class MvpBaseView implements IBaseView {

    @Override
    public void onLifeCycleDestroy() {
        IBasePresenter presenter = getPresenter();
        if(presenter == null){
            return;
        }
        presenter.onDestroy();
        IBaseModel model = presenter.getModel();
        if(model != null){
            model.onDestroy();
        }
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }
}
