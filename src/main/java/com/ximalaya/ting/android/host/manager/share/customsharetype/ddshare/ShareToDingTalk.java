/*
 * Starts a DingTalk share by registering an observer on a process-wide result dispatcher and then
 * launching DDShareActivity with the share model. The dispatcher is a lazily created singleton
 * that DDShareActivity reports through. Each report discards the instance, so the next share
 * registers its observer on a fresh one.
 */
package com.ximalaya.ting.android.host.manager.share.customsharetype.ddshare;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.shareservice.base.IShareDstType;

public class ShareToDingTalk extends com.ximalaya.ting.android.shareservice.AbstractShareType {
    public ShareToDingTalk(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        // The observer must be set before the activity starts, because the activity fetches this
        // same instance to report.
        ShareToDingTalk.DingTalkResultDispatcher.getInstance().setObserver(new ShareToDingTalkObserver(this));
        Intent intent = new Intent(activity, DDShareActivity.class);
        intent.putExtra("share_model",shareModel);
        activity.startActivity(intent);
    }

    interface DingTalkObserver {
        void onResult(int errorCode);
    }

    static class DingTalkResultDispatcher {
        /**
         * Holds one observer at a time; a later setObserver replaces the earlier one.
         */
        private DingTalkObserver observer;

        private static DingTalkResultDispatcher instance;

        private void clearInstance() {
            if (instance != null) {
                instance = null;
            }
        }

        public void setObserver(DingTalkObserver observer) {
            this.observer = observer;
        }

        /**
         * Creates the instance on first use, or again after a report has cleared it.
         */
        public static DingTalkResultDispatcher getInstance() {
            if (instance == null) {
                instance = new DingTalkResultDispatcher();
            }
            return instance;
        }

        public void notifyResult(int errorCode) {
            if (null != observer) {
                observer.onResult(errorCode);
            }
            // Dropping the singleton after each report means a second report for the same share
            // reaches a new instance with no observer and is not delivered.
            clearInstance();
        }
    }
}
