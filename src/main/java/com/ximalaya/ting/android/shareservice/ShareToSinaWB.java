/*
 * Starts a Weibo share by launching SinaWBShareActivity with the model, and routes the result of
 * that activity back through a static one-shot notifier. startShare registers the observer before
 * it launches the activity. The callbacks of the activity then call dispatchResult, which notifies
 * the observer and drops the shared instance.
 */
package com.ximalaya.ting.android.shareservice;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.shareservice.base.IShareDstType;

/**
 * @Describe 微博分享
 */

public class ShareToSinaWB extends AbstractShareType {
    public static final String WB_MODEL_KEY = "wb_model";

    public ShareToSinaWB(IShareDstType.IShareTypeEnum iste) {
        super(iste);
    }

    @Override
    protected void startShare(Activity context) {
        ShareResultNotifier.getInstance().setObserver(new SinaShareObserver(this));
        Intent intent = new Intent(context, SinaWBShareActivity.class);
        // shareModel must be a WBShareModel, or this cast throws ClassCastException.
        intent.putExtra(WB_MODEL_KEY, (ShareModel.WBShareModel) shareModel);
        context.startActivity(intent);

    }

    /**
     * result is 0 for success, 1 for error and 2 for cancel, as sent by SinaWBShareActivity.
     */
    interface WBShareObserver {
        void onResult(int result, String msg);
    }

    static class ShareResultNotifier {
        private WBShareObserver observer;
        private static ShareResultNotifier instance;

        private void releaseInstance() {
            if (instance != null) {
                instance = null;
            }
        }

        public void setObserver(WBShareObserver observer) {
            this.observer = observer;
        }

        public static ShareResultNotifier getInstance() {
            if (instance == null) {
                instance = new ShareResultNotifier();
            }
            return instance;
        }

        /**
         * After one dispatch the instance is dropped, so the next getInstance returns a new
         * notifier with no observer until startShare sets one.
         */
        public void dispatchResult(int result, String msg) {
            if (observer != null) {
                observer.onResult(result, msg);
            }
            releaseInstance();
        }
    }


}
