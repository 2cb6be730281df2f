package com.ximalaya.ting.android.network.error;

/**
 * Holds no data of its own; callers rely only on its type.
 */
public class ResponseException extends Exception {
}
