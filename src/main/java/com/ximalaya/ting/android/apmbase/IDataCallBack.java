package com.ximalaya.ting.android.apmbase;

/**
 * Receiver of a module's collected data, handed to a module through setDataBack. No module calls
 * it yet, so it declares nothing.
 */
public interface IDataCallBack {
}
