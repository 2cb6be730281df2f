package com.ximalaya.ting.android.live.common.lib.gift.download.exception;

/**
 * A gift animation package whose files are not laid out as expected.
 */
public class GiftPackException extends Exception {
    public GiftPackException(String message) {
        super(message);
    }
}
