/*
 * Receives the TextToSpeech init status and logs whether it succeeded. When the status equals
 * ERROR, it reports the failure through WebUtil.logTTSInit using the context supplied at
 * construction.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.ximalaya.ting.android.xmutil.XmLogger2;

final class TtsInitListener implements TextToSpeech.OnInitListener {
    final Context context;

    TtsInitListener(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onInit(int status) {
        XmLogger2.log((Object) ("WebUtil_" + "checkTTSEngine" +"是否成功 "+(TextToSpeech.ERROR != status)));
        if (TextToSpeech.ERROR == status) {
            WebUtil.logTTSInit(context, false);
        } else {
            WebUtil.ttsEngine = null;
        }
    }

}
