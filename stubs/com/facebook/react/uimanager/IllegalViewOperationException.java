/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
