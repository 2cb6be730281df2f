/*
 * Unchecked exception for the popup module that carries only a message, so code that throws it
 * need not declare it.
 */
package com.ximalaya.ting.android.firework.exception;

import android.util.AndroidRuntimeException;

/**
 * 花火插件异常
 *
 */
public class FireworkException extends AndroidRuntimeException {

    public FireworkException(String msg) {
        super(msg);
    }
}
