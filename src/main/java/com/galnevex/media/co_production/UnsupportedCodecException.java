/*
 * Unchecked exception that accepts either no details or a message.
 */
package com.galnevex.media.co_production;

public class UnsupportedCodecException extends RuntimeException {
    public UnsupportedCodecException() {
    }

    public UnsupportedCodecException(String message) {
        super(message);
    }
}
