/*
 * Posted by parseMp4Url when the URL is empty, before any hashing or cache lookup; it reports
 * error -1 with "path null".
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class NullPathErrorTask implements Runnable {

    final Mp4GiftParser parser;

    final IDataCallBack callBack;

    NullPathErrorTask(Mp4GiftParser parser, IDataCallBack callBack) {
        this.parser = parser;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.onError(-1, "path null");
    }
}
