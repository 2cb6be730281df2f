package com.ximalaya.ting.android.detect;

/**
 * The native library loader, as the phone grading takes it: the same loader as
 * {@link com.ximalaya.ting.android.encryptservice.ILibLoader}.
 */
public interface ILibLoader extends com.ximalaya.ting.android.encryptservice.ILibLoader {
}
