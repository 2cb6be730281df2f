/*
 * Abstract ICallback with its type argument fixed to String; concrete subclasses implement its
 * methods.
 */
package com.ximalaya.ting.android.network.callback;

public abstract class StringCallback implements ICallback<String> {
}
