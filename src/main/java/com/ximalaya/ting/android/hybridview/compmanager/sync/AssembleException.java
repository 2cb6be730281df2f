/*
 * Checked exception for failures while assembling component packages. It carries an integer code
 * limited by the AssembleError.Error annotation, and getErrorMessage maps that code to text
 * through AssembleError.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

/**
 * 合并操作，打包过程中出现的异常统一使用该类，并抛出
 */

public class AssembleException extends Exception {

    @AssembleError.Error
    private int errorCode;

    public AssembleException(@AssembleError.Error int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    @AssembleError.Error
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return AssembleError.getErrorMessage(errorCode);
    }

    public AssembleException(@AssembleError.Error int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

}
