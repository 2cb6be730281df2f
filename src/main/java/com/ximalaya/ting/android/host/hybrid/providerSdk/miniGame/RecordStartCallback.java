/*
 * Answers a start-record request once the recorder is running. It replies to the requesting action
 * with a recording status and pushes onRecordStart and onRecordStateChange to the container's
 * registered listener, if it asked for them. It also hooks the container's lifecycle so that
 * recording pauses and resumes with the page. On error it only fails the action, passing on the
 * error message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RecordStartCallback implements IDataCallBack<Integer> {
    final MiniGameAudioManager owner;
    final BaseJsSdkAction.ActionCallback action;
    final IJsSdkContainer container;

    RecordStartCallback(MiniGameAudioManager owner, BaseJsSdkAction.ActionCallback action, IJsSdkContainer container) {
        this.owner = owner;
        this.action = action;
        this.container = container;
    }

    @Override
    public void onSuccess(@Nullable Integer integer) {
        // action may be null; in that case only the listener events and the lifecycle hook apply.
        if (action != null) {
            action.respond(NativeResponse.success(owner.buildStatus("recording")));
        }
        // Events go only to the listener registered for this container.
        MiniGameAudioManager.EventListenerHolder holder = owner.listeners.get(container);
        if (holder != null && holder.callback != null) {
            if (holder.eventNames.contains("onRecordStart")) {
                holder.callback.respond(NativeResponse.success(
                        owner.buildStatusEvent("onRecordStart", "recording")
                ));
            }
            if (holder.eventNames.contains("onRecordStateChange")) {
                holder.callback.respond(NativeResponse.success(
                        owner.buildStatusEvent("onRecordStateChange", "recording")
                ));
            }
        }
        // Each successful start adds a new lifecycle listener; both branches check the owner's
        // idle flag, so an idle recorder is neither paused nor resumed.
        container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {
            @Override
            public void onPause() {
                if (!owner.idle) {
                    owner.pauseRecording(container);
                }
            }

            @Override
            public void onResume() {
                if (!owner.idle) {
                    owner.resumeRecording(container);
                }
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        if (action != null) {
            action.respond(NativeResponse.fail(-1L, message));
        }
    }
}
