/*
 * A checked exception for IM errors that carries only a message.
 */
package com.ximalaya.ting.android.im.base.model;

public class XChatException extends Exception {
    public XChatException(String message) {
        super(message);
    }
}
