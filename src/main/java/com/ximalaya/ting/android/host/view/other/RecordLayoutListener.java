/*
 * Connects the record layout's events to the emotion selector. Starting a recording pauses the
 * player. Finishing one stores the file path on the selector and then notifies its
 * mRecordStateListener. Cancel does nothing, and the duration passed to onFinish is not used.
 */
package com.ximalaya.ting.android.host.view.other;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.zone.IZoneFunctionAction;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/*
录制监听器
 */
class RecordLayoutListener implements IZoneFunctionAction.IRecordLayout.IRecordListener {
    final EmotionSelector emotionSelector;

    RecordLayoutListener(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStart() {

        // 开始录音要暂停播音器
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).pause();
    }

    @Override
    public boolean onBtnClick() {
        return false;
    }

    @Override
    public void onFinish(String recordFile, int duration) {
        // The path is stored before the listener is called so onFinish handlers can read
        // mRecordFile.
        emotionSelector.mRecordFile = recordFile;
        // With no listener set, the path is still kept on the selector.
        if (emotionSelector.mRecordStateListener != null) {
            emotionSelector.mRecordStateListener
                    .onFinish();
        }
    }
}
