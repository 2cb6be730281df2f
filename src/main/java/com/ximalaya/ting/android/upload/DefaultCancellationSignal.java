package com.ximalaya.ting.android.upload;

/**
 * The manager's cancellation signal until another is set: the manager itself cancels nothing, so
 * its uploads run to the end.
 */
class DefaultCancellationSignal implements IUpCancellationSignal {
    final ObjectUploadManager manager;

    DefaultCancellationSignal(ObjectUploadManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
