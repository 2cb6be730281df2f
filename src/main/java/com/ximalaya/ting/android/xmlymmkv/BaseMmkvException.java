/*
 * Unchecked message-only exception BaseMmkv throws when no MMKV instance opens.
 */
package com.ximalaya.ting.android.xmlymmkv;

public class BaseMmkvException extends RuntimeException {

    public BaseMmkvException(String message) {
        super(message);
    }
}
