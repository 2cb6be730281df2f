/*
 * Contract for keeping a set of IMvpLifeCycle objects and a destroyed flag, and for triggering
 * their onLifeDestroy calls through onDestroyMvpLifeCycle.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

public interface IMvpLifeCycleManager {
    void addMvpLifeCycle(IMvpLifeCycle mvpLifeCycle);

    void removeMvpLifeCycle(IMvpLifeCycle mvpLifeCycle);

    boolean isLifeCycleDestroy();

    void setLifeCycleDestroy(boolean lifeCycleDestroy);

    /**
     * 开始执行 onLifeDestroy()即生命周期结束
     */
    void onDestroyMvpLifeCycle();

}
