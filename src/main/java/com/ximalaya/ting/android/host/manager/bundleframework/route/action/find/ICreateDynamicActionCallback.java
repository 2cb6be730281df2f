package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

/**
 * Told when the user creates (publishes) a dynamic, so lists showing dynamics can refresh.
 */
public interface ICreateDynamicActionCallback {
    /** The dynamic was published; id is its id. */
    void onCreateSuccess(long id);

    /** Publishing failed. */
    void onCreateFail(int code, String message);
}
