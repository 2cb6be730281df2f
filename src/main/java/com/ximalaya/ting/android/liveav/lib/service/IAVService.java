/*
 * Gathers the room, device, player and messaging interfaces into one service. It adds a running
 * check, one state listener, raw audio-record callbacks set up by an AudioRecordConfig, and a
 * test-environment switch.
 */
package com.ximalaya.ting.android.liveav.lib.service;

import com.ximalaya.ting.android.liveav.lib.data.AudioRecordConfig;
import com.ximalaya.ting.android.liveav.lib.listener.IStateListener;

public interface IAVService extends IAVRoom, IAVOperator, IPlayer, IAVIM {
    boolean isStart();
    void setListener(IStateListener listener);
    void enableAudioRecordCallback(AudioRecordConfig config);
    void setTest(boolean useTestEnv);
    IAVService getService();
}
