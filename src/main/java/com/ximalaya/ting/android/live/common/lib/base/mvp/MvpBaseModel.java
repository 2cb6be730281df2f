/*
 * Base model that hands all lifecycle bookkeeping to its own MvpLifeCycleManagerImpl. onDestroy
 * calls setLifeCycleDestroy, which ignores its argument: it marks the delegate destroyed and then
 * runs the delegate's onDestroyMvpLifeCycle. So any call to setLifeCycleDestroy, even one passing
 * false, starts teardown. Subclasses implement only their own work.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

/**
 * 对于很多普通的 Model 类 只需要继承此类去实现具体事务即可
 */
public abstract class MvpBaseModel implements IBaseModel, IMvpLifeCycleManager {

    IMvpLifeCycleManager lifeCycleManager = new MvpLifeCycleManagerImpl();

    @Override
    public void onDestroy() {
        setLifeCycleDestroy(true);
    }

    @Override
    public void addMvpLifeCycle(IMvpLifeCycle mvpLifeCycle) {
        lifeCycleManager.addMvpLifeCycle(mvpLifeCycle);
    }

    @Override
    public boolean isLifeCycleDestroy() {
        return lifeCycleManager.isLifeCycleDestroy();
    }

    @Override
    public void onDestroyMvpLifeCycle() {
        lifeCycleManager.onDestroyMvpLifeCycle();
    }

    @Override
    public void removeMvpLifeCycle(IMvpLifeCycle mvpLifeCycle) {
        lifeCycleManager.removeMvpLifeCycle(mvpLifeCycle);
    }

    @Override
    public void setLifeCycleDestroy(boolean lifeCycleDestroy) {
        // 无论外面如何设置，内部执行开启 destroy 流程
        lifeCycleManager.setLifeCycleDestroy(true);
        lifeCycleManager.onDestroyMvpLifeCycle();
    }
}
