/*
 * Creates single-worker executors whose threads come from IMExecutorThreadFactory with the given
 * name, so tasks run one at a time in submission order.
 */
package com.ximalaya.ting.android.im.base.http.base;

import com.ximalaya.ting.android.im.base.utils.IMExecutorThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMThreadUtil {
    /**
     * One worker thread, named after name.
     */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(new IMExecutorThreadFactory(name));
    }
}
