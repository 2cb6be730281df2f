/*
 * Supplies the audio/video service through create(); the Default instance returns whatever
 * AvServiceProxy.getInstance() gives.
 */
package com.ximalaya.ting.android.liveim.mic.factory;

import com.ximalaya.ting.android.liveav.lib.api.IXmAVService;
import com.ximalaya.ting.android.liveav.lib.AvServiceProxy;

public interface AVServiceFactory {
    AVServiceFactory Default = new AVServiceFactory() {
        @Override
        public IXmAVService create() {
            return AvServiceProxy.getInstance();
        }
    };

    IXmAVService create();
}
