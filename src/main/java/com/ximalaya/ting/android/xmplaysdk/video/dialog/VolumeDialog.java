package com.ximalaya.ting.android.xmplaysdk.video.dialog;

import android.content.Context;

/**
 * Shows the volume while it is dragged, on a scale of 0 to 100.
 */
public class VolumeDialog extends IndicatorPopup {
    private static final int MAX_VOLUME = 100;

    public VolumeDialog(Context context, int streamMaxVolume, int streamVolume) {
        super(context);
        setVolume(streamMaxVolume > 0 ? streamVolume * MAX_VOLUME / streamMaxVolume : 0);
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public void setVolume(int volume) {
        textView.setText("音量 " + Math.max(0, Math.min(MAX_VOLUME, volume)) + "%");
    }
}
