/*
 * Callback that a finishing fragment uses to hand back a result code and any number of result
 * objects, identified by the fragment's class. It also nests PlayerStatusAdapter, a player status
 * listener that folds the main playback transitions into one notifyStateChanged hook.
 */
package com.ximalaya.ting.android.host.listener;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

public interface IFragmentFinish {

    /**
     * Start, pause, stop, error and play-complete each call notifyStateChanged, which is empty
     * here, so a subclass overrides only that one method; prepare, switch, buffering and progress
     * events do nothing.
     */
    class PlayerStatusAdapter implements IXmPlayerStatusListener {

        public void notifyStateChanged() {

        }

        @Override
        public void onPlayStart() {
            notifyStateChanged();
        }

        @Override
        public void onPlayPause() {
            notifyStateChanged();
        }

        @Override
        public void onPlayStop() {
            notifyStateChanged();
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            notifyStateChanged();
            return false;
        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int position) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
        }

        @Override
        public void onSoundPlayComplete() {
            notifyStateChanged();
        }
    }


    /**
     * 结束时候调用的callback.
     *
     * @param fragment 结束的fragment
     * @param resultCode 结果码
     * @param results 需要传递的参数.
     */
    void onFinishCallback(Class<?> fragment, int resultCode, Object... results);
}
