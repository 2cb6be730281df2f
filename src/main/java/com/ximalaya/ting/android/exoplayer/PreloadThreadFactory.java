/*
 * Supplies PureCache's preload executor with threads that all carry one fixed name, so preload
 * work shows under that name in thread listings.
 */
package com.ximalaya.ting.android.exoplayer;

import java.util.concurrent.ThreadFactory;

class PreloadThreadFactory implements ThreadFactory {

    final PureCache manager;

    PreloadThreadFactory(PureCache manager){
        this.manager = manager;
    }
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "PreLoadMeidaDataForExoplayer");
    }
}
