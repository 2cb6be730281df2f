package com.ximalaya.ting.android.im.xchat.manager.errupload;

import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;

/**
 * Passes IM error reports to the event bus, whose error listeners (the service among them) hand
 * them on. Reports made before init are dropped.
 */
public class IMErrUploadManager {

    private static volatile IMErrUploadManager sInstance;

    private IIMXChatEventBus mEventBus;

    public static IMErrUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (IMErrUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new IMErrUploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The connection is taken for the service's call; reports go through the event bus only.
     */
    public void init(IXmBaseConnection connection, IIMXChatEventBus eventBus) {
        mEventBus = eventBus;
    }

    public void reportIMErrInfo(IMErrUploadInfo errInfo) {
        if (mEventBus == null || errInfo == null) {
            return;
        }
        mEventBus.reportIMErrInfo(errInfo);
    }
}
