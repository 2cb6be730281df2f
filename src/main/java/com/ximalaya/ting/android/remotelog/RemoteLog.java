/*
 * Sends app log entries to a remote debug connection, with one instance per process. init records
 * the context and whether this is the main process. connect opens a DebugConnection, and its
 * success sets connected and the shared LogSettings flag. Every logging call first checks isReady.
 * The main process wraps the entry in a LogModel with device ids and sends it as JSON, while other
 * processes forward it by broadcast to LogReceiver. Non-main processes learn the connection state
 * only from LogSettings.
 */
package com.ximalaya.ting.android.remotelog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.remotelog.model.DeviceInfo;
import com.ximalaya.ting.android.remotelog.model.LogModel;
import com.ximalaya.ting.android.remotelog.socket.DebugConnection;
import com.ximalaya.ting.android.remotelog.util.LogSettings;
import com.ximalaya.ting.android.remotelog.util.ProcessNames;

import org.aspectj.lang.JoinPoint;

public class RemoteLog {
    /**
     * Created lazily and shared with LogPostTask.
     */
    static Gson gson;

    Context context;
    DebugConnection connection;
    private boolean isMainProcess = true;
    /**
     * Volatile so that a write on one thread is seen by logging calls on other threads.
     */
    volatile boolean connected = false;
    private DeviceInfo deviceInfo;

    private RemoteLog() {
    }

    public static RemoteLog getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isReady() {
        boolean ready = connected;
        // Outside the main process the flag is read again from LogSettings until it is true, then
        // stays cached until disconnect.
        if (!ready && !isMainProcess) {
            connected = LogSettings.isEnabled(context);
            ready = connected;
        }
        return ready;
    }

    public void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        connected = false;
        LogSettings.setEnabled(context, false);
    }

    public void init(Context context) {
        this.context = context;
        isMainProcess = ProcessNames.isMainProcess(context);
        // Clears any enabled flag left in LogSettings, so no process logs before a new connection
        // succeeds.
        LogSettings.setEnabled(this.context, false);
    }

    public void connect(DeviceInfo deviceInfo, DebugConnection.ConnectCallback callback) {
        this.deviceInfo = deviceInfo;
        connection = new DebugConnection(deviceInfo);
        connection.connect(new ConnectCallbackWrapper(this, callback));
    }

    private void sendModel(LogModel model) {
        if (!connected) {
            return;
        }
        if (model == null) {
            return;
        }
        if (connection == null) {
            return;
        }
        // Calls on the main thread move to AsyncTask's serial executor, so JSON work and sending
        // stay off the UI thread; other threads send inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AsyncTask.execute(new LogPostTask(this, model));
        } else {
            if (gson == null) {
                gson = new Gson();
            }
            connection.send(gson.toJson(model));
        }
    }

    public void logWithProcess(int logLevel, String logTag, String logMsg, String processName) {
        if (!isReady()) {
            return;
        }
        if (isMainProcess) {
            LogModel model = new LogModel(processName);
            model.level = logLevel;
            model.tag = logTag;
            model.msg = logMsg;
            if (deviceInfo != null) {
                model.deviceId = deviceInfo.deviceId;
                model.uid = deviceInfo.uid;
            }
            sendModel(model);
        } else {
            LogReceiver.sendLog(context, logLevel, logTag, logMsg, processName);
        }
    }

    public void log(int logLevel, String logTag, String logMsg) {
        if (!isReady()) {
            return;
        }
        // Unlike logWithProcess, the process name comes from the calling process.
        String processName = ProcessNames.getProcessName();
        if (isMainProcess) {
            LogModel model = new LogModel(processName);
            model.level = logLevel;
            model.tag = logTag;
            model.msg = logMsg;
            if (deviceInfo != null) {
                model.deviceId = deviceInfo.deviceId;
                model.uid = deviceInfo.uid;
            }
            sendModel(model);
        } else {
            LogReceiver.sendLog(context, logLevel, logTag, logMsg, processName);
        }
    }

    void logCaughtException(JoinPoint joinPoint) {
        if (joinPoint == null) {
            return;
        }
        if (!isReady()) {
            return;
        }
        Object target = joinPoint.getTarget();
        if (!(target instanceof Throwable)) {
            return;
        }
        // Any failure while building or sending is swallowed, so logging never throws into the
        // code that printed the exception.
        try {
            Throwable throwable = (Throwable) target;
            RemoteLog.getInstance().logWithProcess(Log.ERROR, "CAUGHT_EXCEPTION", Log.getStackTraceString(throwable), ProcessNames.getProcessName());
        } catch (final Throwable ignore) {
        }
    }

    public void logThrowable(int logLevel, String logTag, String logMsg, Throwable throwable) {
        if (!isReady()) {
            return;
        }
        if (throwable != null) {
            // For example, "load failed" becomes "load failed", a newline, then the trace lines.
            logMsg = logMsg + "\n" + Log.getStackTraceString(throwable);
        }
        log(logLevel, logTag, logMsg);
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialisation guards it.
     */
    private static class SingletonHolder {
        private static final RemoteLog INSTANCE = new RemoteLog();
    }
}
