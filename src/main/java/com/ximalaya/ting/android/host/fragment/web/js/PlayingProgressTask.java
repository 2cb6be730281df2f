/*
 * Timer task that, on every tick, pushes the owner's current play position to the page through the
 * recorder.onPlaying JS call, URL-encoded as UTF-8.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimerTask;

class PlayingProgressTask extends TimerTask {
    final JsAudioModule owner;

    PlayingProgressTask(JsAudioModule owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.doJsCall(URLEncoder.encode(owner.getCurrentPlayPosition() + "", "UTF-8"), "recorder.onPlaying");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
