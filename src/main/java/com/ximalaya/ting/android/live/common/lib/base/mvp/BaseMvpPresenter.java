package com.ximalaya.ting.android.live.common.lib.base.mvp;

import android.content.Context;

/**
 * A presenter with nothing to set up or tear down of its own; subclasses add to either and say
 * which model they use.
 */
public abstract class BaseMvpPresenter implements IBasePresenter {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onDestroy() {
    }
}
