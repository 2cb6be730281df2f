/*
 * Ends the owning VideoTask when the video view reports completion, by calling finish, which marks
 * the task stopped and notifies its listener.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class VideoCompletionListener implements IHandleOk {
        final VideoTask owner;

        VideoCompletionListener(VideoTask owner) {
            this.owner = owner;
        }

        @Override
        public void onReady() {
            owner.finish();
        }
    }
