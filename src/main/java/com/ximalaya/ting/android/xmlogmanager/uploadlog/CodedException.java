/*
 * Unchecked exception that carries an integer code with its message, read back through getCode.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

public class CodedException extends UnsupportedOperationException {
    static final int DEFAULT_CODE = 5;
    private int code;

    public CodedException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
