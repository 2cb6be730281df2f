/*
 * Checked exception with no fields or methods of its own.
 */
package com.ximalaya.ting.android.network.error;

public class RequestException extends Exception {
}
