/*
 * Timer task that reports the recording duration to the page through recorder.onRecording on each
 * tick, and stops the recording once the limit is passed.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimerTask;

class RecordingProgressTask extends TimerTask {
    final JsAudioModule owner;

    RecordingProgressTask(JsAudioModule owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.doJsCall(URLEncoder.encode(owner.getRecordingDuration() + "", "UTF-8"), "recorder.onRecording");

            // Stop recording automatically after one hour
            if (owner.getRecordingDuration() > 3600000) {
                owner.stopRecord("");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
