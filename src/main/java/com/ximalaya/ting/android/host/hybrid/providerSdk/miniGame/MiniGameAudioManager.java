/*
 * Keeps one audio volume reader and one event-listener record per hybrid container, all inside a
 * single shared manager reached through getInstance. start checks the microphone permission. If it
 * is granted, recording begins at once; if not, the top activity is asked to request it through
 * the main action router. Pause, resume and stop act only on the reader already stored for that
 * container, and they report back through small notifier objects that are given this manager. Both
 * maps use weak keys, so a container that is no longer referenced loses its entries, and release
 * also removes them explicitly.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import android.Manifest;
import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniGameAudioManager {

    public static final String TAG = "MiniGameAudioManager";
    protected static final String STATUS_STOPPED = "stopped";
    protected static final String STATUS_RECORDING = "recording";

    private static final String EVENT_RECORD_START = "onRecordStart";
    private static final String EVENT_RECORD_END = "onRecordEnd";
    private static final String EVENT_RECORD_STATE_CHANGE = "onRecordStateChange";
    private static final String EVENT_RECORD_VOLUME_CHANGE = "onRecordVolumeChange";

    /**
     * A single flag for the whole manager, not per container: startRecording clears it and
     * stopRecording sets it, while pause and resume leave it unchanged.
     */
    boolean idle = true;
    /**
     * At most one reader per container. startRecording creates it lazily, and only release removes
     * it, so a stopped reader stays here and is reused.
     */
    protected WeakHashMap<IJsSdkContainer, AudioVolumeReader> readers = new WeakHashMap<>();
    protected WeakHashMap<IJsSdkContainer, EventListenerHolder> listeners = new WeakHashMap<>();
    /**
     * One callback instance is shared by every reader, so volume updates from all containers pass
     * through the same forwarder, which holds this manager.
     */
    private AudioVolumeReader.IVolumeCallback volumeCallback = new VolumeForwarder(this);

    private MiniGameAudioManager() {
    }

    /**
     * The interval only matters when the reader is first created. For example, a first call with
     * 100 creates a reader at 100, and a later call with 500 reuses that same reader at 100.
     */
    final void startRecording(long interval, IJsSdkContainer container, BaseJsSdkAction.ActionCallback callback) {
        AudioVolumeReader reader = readers.get(container);
        if (reader == null) {
            reader = new AudioVolumeReader(interval, volumeCallback);
            readers.put(container, reader);
        }

        // A second start while this container is already recording is rejected with code -1, and
        // the reader is left untouched.
        if (reader.isRecording()) {
            callback.respond(NativeResponse.fail(-1L, "\u6b63\u5728\u5f55\u97f3\u4e2d"));
            return;
        }

        // The flag is cleared before the reader reports whether it actually started.
        this.idle = false;
        reader.start3(new RecordStartCallback(this, callback, container));
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, exactly
     * once and thread-safely.
     */
    private static class InstanceHolder {
        private static MiniGameAudioManager instance = new MiniGameAudioManager();
    }

    public static MiniGameAudioManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * If put throws, the exception is only logged and the partly filled object is still returned.
     */
    JSONObject buildVolumeEvent(String eventType, String status, int volume) {
        JSONObject event = new JSONObject();
        try {
            event.put("status", status);
            event.put("eventType", eventType);
            event.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * This can be called even when nothing was registered, because both removals are null-checked.
     * Clearing the holder also drops its callback for any code that still references it.
     */
    public void release(IJsSdkContainer container) {
        AudioVolumeReader reader = readers.remove(container);
        if (reader != null) {
            reader.stop(new StopNotifier(this, container));
        }

        EventListenerHolder holder = listeners.remove(container);
        if (holder != null) {
            holder.clear();
        }
    }

    JSONObject buildStatusEvent(String eventType, String status) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventType", eventType);
            event.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    JSONObject buildStatus(String status) {
        JSONObject event = new JSONObject();
        try {
            event.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    //---------------------以下是外部交互接口------------------------------------

    /**
     * 开始录音
     */
    public void start(final long interval, final IJsSdkContainer container, final BaseJsSdkAction.ActionCallback callback) {
        Activity topActivity = BaseApplication.getTopActivity();

        // The value 0 is PackageManager.PERMISSION_GRANTED. The check uses the container's
        // context, but any request goes through the top activity.
        boolean havePermission = ContextCompat.checkSelfPermission(container.getActivityContext(), Manifest.permission.RECORD_AUDIO) == 0;

        // If permission is missing and the top activity does not implement the request callback,
        // nothing else runs and the JS callback is never answered.
        if (havePermission) {
            startRecording(interval, container, callback);
        } else if (topActivity instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            // Any exception from the router is logged and swallowed, and the callback again gets
            // no response.
            try {
                Router.getMainActionRouter().getFunctionAction()
                        .checkPermission(topActivity, (IMainFunctionAction.ISetRequestPermissionCallBack) topActivity, new PermissionMap(this), new RecordPermissionListener(this, interval, container, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停监听音量变化.
     */
    public void pauseRecording(IJsSdkContainer container) {
        // This does nothing when there is no reader or it is not recording.
        AudioVolumeReader reader = readers.get(container);
        if (reader == null) {
            return;
        }

        if (!reader.isRecording()) {
            return;
        }

        reader.stop(new RecordStopNotifier(this, container));
    }

    /**
     * 继续监听音量变化.
     */
    public void resumeRecording(IJsSdkContainer container) {
        AudioVolumeReader reader = readers.get(container);
        if (reader == null) {
            return;
        }

        if (reader.isRecording()) {
            return;
        }

        // Resuming reuses the stored reader, so the interval it was created with still applies.
        reader.start3(new RecordStartNotifier(this, container));
    }

    /**
     * 停止监听音量变化.
     */
    public void stopRecording(IJsSdkContainer container, BaseJsSdkAction.ActionCallback callback) {
        // With no reader, the call still succeeds with status "stopped", so JS can call stop
        // without knowing whether a start ever happened.
        AudioVolumeReader reader = readers.get(container);
        if (reader == null) {
            callback.respond(NativeResponse.success(buildStatus(STATUS_STOPPED)));
            return;
        }

        this.idle = true;
        // The reader stays in the map after stopping, so a later start reuses it instead of
        // creating a new one.
        reader.stop(new StopMonitorCallback(this, callback, container));

    }

    /**
     * A new registration replaces the previous one. The callback is stored for later events and is
     * not answered here.
     */
    public void registerListeners(IJsSdkContainer container, Set<String> events, BaseJsSdkAction.ActionCallback callback) {
        EventListenerHolder holder = listeners.get(container);

        if (holder != null) { //重新设置监听,先清除以前的设置
            holder.clear();
            listeners.remove(container);
        }

        holder = new EventListenerHolder(events, callback);
        listeners.put(container, holder);

    }

    /**
     * clear nulls both fields, so any holder that is still referenced elsewhere no longer has a
     * callback or event set.
     */
    class EventListenerHolder {
        BaseJsSdkAction.ActionCallback callback;
        Set<String> eventNames;

        public EventListenerHolder(Set<String> eventNames, BaseJsSdkAction.ActionCallback callback) {
            this.eventNames = eventNames;
            this.callback = callback;
        }

        public void clear() {
            this.callback = null;
            this.eventNames = null;
        }
    }
}
