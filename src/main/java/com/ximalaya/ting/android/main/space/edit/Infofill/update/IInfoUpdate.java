/*
 * Contract for one profile update step, run by start, keeping its error.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

public interface IInfoUpdate {

    int getErrorCode();

    String getErrorMessage();

    String getUpdateItemName();

    void setError(int i, String str);

    void start();
}
