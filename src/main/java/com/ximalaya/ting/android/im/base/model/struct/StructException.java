/*
 * The checked error of JavaStruct.pack, which may wrap the reflection or I/O cause.
 */
package com.ximalaya.ting.android.im.base.model.struct;

public class StructException extends Exception {
    public StructException(String message, Throwable cause) {
        super(message, cause);
    }

    public StructException(String message) {
        super(message);
    }
}
