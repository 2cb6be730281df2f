/*
 * Model contract in the MVP layer; its only requirement is a teardown hook.
 */
package com.ximalaya.ting.android.live.common.lib.base.mvp;

public interface IBaseModel {
    void onDestroy();
}
