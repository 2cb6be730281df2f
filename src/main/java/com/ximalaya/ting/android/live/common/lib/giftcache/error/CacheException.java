/*
 * Checked exception that carries only a message text.
 */
package com.ximalaya.ting.android.live.common.lib.giftcache.error;

public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }
}
