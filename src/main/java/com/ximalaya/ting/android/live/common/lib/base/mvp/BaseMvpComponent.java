package com.ximalaya.ting.android.live.common.lib.base.mvp;

/**
 * A room component in the MVP style: it holds its presenter and, when the room is destroyed,
 * destroys the presenter and then the presenter's model.
 */
public abstract class BaseMvpComponent<T extends IBasePresenter> implements IBaseView<T> {
    protected T mPresenter;

    @Override
    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLifeCycleDestroy() {
        IBasePresenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        presenter.onDestroy();
        IBaseModel model = presenter.getModel();
        if (model != null) {
            model.onDestroy();
        }
    }
}
