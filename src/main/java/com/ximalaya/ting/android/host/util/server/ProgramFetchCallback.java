/*
 * Resumes radio playback after the current-program request, reading the fields of the confirm
 * callback that issued it. Success and error both play the same radio, so the returned program is
 * ignored and playback goes ahead even when the lookup fails.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;

class ProgramFetchCallback implements IDataCallBack<Program> {
    final RadioProgramConfirmCallback params;

    ProgramFetchCallback(RadioProgramConfirmCallback radioProgramConfirmCallback) {
        params = radioProgramConfirmCallback;
    }

    @Override
    public void onSuccess(Program program) {
        PlayTools.playLiveRadioFixForCloud(params.context, params.radio, params.fromPlayFragment, params.view, params.fromPlayPage);
    }

    @Override
    public void onError(int code, String message) {
        PlayTools.playLiveRadioFixForCloud(params.context, params.radio, params.fromPlayFragment, params.view, params.fromPlayPage);
    }
}
