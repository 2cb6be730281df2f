package com.ximalaya.ting.android.thirdsdk.sina;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's single sign-on: there is no Weibo client here, so no sign-on is ever
 * running and there is none to hand an activity result to.
 */
public class SinaManager {
    private static final SinaManager INSTANCE = new SinaManager();

    /**
     * Takes the activity result of a running single sign-on.
     */
    public interface SsoHandler {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static SinaManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-on running in the activity; null, as none can run.
     */
    public SsoHandler getSsoHandler(Activity activity) {
        return null;
    }
}
