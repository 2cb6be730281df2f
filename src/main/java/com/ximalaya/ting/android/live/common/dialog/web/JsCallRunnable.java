/*
 * Defers a call.dispatchMethod(methodName, argument) call so it can be run later as a Runnable.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

class JsCallRunnable implements Runnable {
    final CommonXmlObjcJsCall call;
    final String methodName;
    final String argument;

     JsCallRunnable(CommonXmlObjcJsCall call, String methodName, String argument) {
        this.call = call;
        this.methodName = methodName;
        this.argument = argument;
    }

    @Override
    public void run() {
        call.dispatchMethod(methodName, argument);
    }
}
