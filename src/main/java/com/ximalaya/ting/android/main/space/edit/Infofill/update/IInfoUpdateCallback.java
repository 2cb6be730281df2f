/*
 * Receives the outcome of an IInfoUpdate, with the failing update's code and message.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

public interface IInfoUpdateCallback {
    void onUpdateError(IInfoUpdate iInfoUpdate, int errorCode, String errorMsg);

    void onUpdateSuccess(IInfoUpdate iInfoUpdate);
}
