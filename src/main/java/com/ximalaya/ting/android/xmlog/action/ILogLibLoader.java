package com.ximalaya.ting.android.xmlog.action;

/** Loads a native library for the log writer, for apps that load libraries their own way. */
public interface ILogLibLoader {

    void loadLibrary(String libName);
}
