/*
 * Checked exception that LocationService throws when it needs a Context and none has been
 * supplied.
 */
package com.ximalaya.ting.android.locationservice;

public class NoInitException extends Exception {

    public NoInitException()
    {
        super("没有初始化，必须先调用 init(Context) 方法进行初始化方可进行定位");
    }
}
