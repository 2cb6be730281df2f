/*
 * Background service that, on a start request carrying an AppInfo, posts the app and device
 * details as JSON to the log upload URL. start builds the intent; onHandleIntent stores the
 * AppInfo, sets the upload environment and sends MSG_SEND to WatchDogHandler, which calls
 * fetchSwitch unless an MSG_PENDING message is queued. postAppInfo sends the request
 * asynchronously through OkHttp with an UploadConfigCallback, and with no AppInfo reports a
 * disabled switch at once. decodeBytes gunzips a byte array, XORs each byte with a repeating key
 * and reads the result as UTF-8.
 */
package com.ximalaya.ting.android.watchdog;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.watchdog.upload.UploadUrls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WatchDogService extends IntentService {
    private static final String EMPTY_TAG = "";
    private static final int ACTION_START = 0;
    private static final int MSG_PENDING = 1;
    private static final int MSG_SEND = 2;
    private static final String KEY_ACTION = "key_action";
    private static final String KEY_APP_INFO = "key_app_info";
    /**
     * Built at field initialisation with the default Handler constructor, so it uses the Looper of
     * the thread that creates the service, not the IntentService worker thread.
     */
    private Handler handler = new WatchDogHandler(this);
    /**
     * Written on the worker thread in onHandleIntent and read in fetchSwitch on the handler's
     * thread; it holds the AppInfo from the latest intent.
     */
    AppInfo appInfo;

    public WatchDogService() {
        super(EMPTY_TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent ==null){
            return;
        }

        int action = intent.getIntExtra(KEY_ACTION, -1);

        // -1 is the default for a missing extra; any other action value is handled the same way as
        // ACTION_START.
        if (action == -1) {
            return;
        }

        Log.i(EMPTY_TAG, "onHandleIntent, action : " + action);

        appInfo = intent.getParcelableExtra(KEY_APP_INFO);
        if (appInfo != null) {
            // Static setting read by UploadUrls.logUploadUrl when postAppInfo builds the request.
            UploadUrls.uploadEnvironment = appInfo.environment;
        }

        // Sent as a message so the fetch runs on the handler's thread rather than inside this
        // intent's processing.
        handler.sendEmptyMessage(MSG_SEND);
    }


    private void fetchSwitch() {
        postAppInfo(appInfo, new UploadSwitchHandler(this));
    }

    public static void start(Context context, AppInfo appInfo) {
        if (context == null){
            return;
        }

        Intent service = new Intent(context, WatchDogService.class);
        service.putExtra(KEY_ACTION, ACTION_START);
        service.putExtra(KEY_APP_INFO, appInfo);
        context.startService(service);
    }

    private static class WatchDogHandler extends Handler {
        private WatchDogService service;

        WatchDogHandler(WatchDogService service) {
            this.service = service;
        }

        /**
         * Overriding dispatchMessage intercepts MSG_SEND before handleMessage; an MSG_SEND
         * arriving while an MSG_PENDING message is queued is dropped, and every other message
         * takes the default dispatch.
         */
        @Override
        public void dispatchMessage(Message msg) {
            Log.i(EMPTY_TAG, "dispatchMessage " + msg);

            if (msg.what == MSG_SEND) {
                Log.i(EMPTY_TAG, "receiver MSG_SEND");

                if (!hasMessages(MSG_PENDING)) {
                    this.service.fetchSwitch();
                }
            } else {
                super.dispatchMessage(msg);
            }
        }
    }

    interface SwitchSupplier {
        void obtainSwitch(boolean enable, String sessionId);
    }

    /**
     * With a null appInfo the supplier is called synchronously with false and EMPTY_TAG as session
     * id; otherwise enqueue returns at once and the response goes to UploadConfigCallback on an
     * OkHttp thread.
     */
    private void postAppInfo(AppInfo appInfo, final SwitchSupplier handler) {
        if (appInfo == null) {
            if (handler != null) {
                handler.obtainSwitch(false, EMPTY_TAG);
            }

            return;
        }

        OkHttpClient client = new OkHttpClient();
        String jsonBody = buildJson(appInfo);
        Request.Builder builder = new Request.Builder();
        builder.url(UploadUrls.logUploadUrl());
        builder.post(
                RequestBody.create(MediaType.parse("application/json"), jsonBody));
        Call call = client.newCall(builder.build());
        call.enqueue(new UploadConfigCallback(this, handler));
    }

    /**
     * Exceptions from put are caught, so a failure midway returns JSON holding only the fields put
     * before it.
     */
    private String buildJson(AppInfo appInfo) {
        JSONObject object = new JSONObject();

        try {
            object.put("appId", appInfo.appId);
            object.put("channel", appInfo.channel);
            object.put("", appInfo.extraInfo);
            object.put("version", appInfo.version);
            object.put("carrierOperator", appInfo.carrierOperator);
            object.put("deviceId", appInfo.deviceId);
            object.put("deviceName", appInfo.deviceName);
            object.put("deviceType", appInfo.deviceType);
            object.put("manufacturer", appInfo.manufacturer);
            object.put("networkMode", appInfo.networkMode);

            // A uid of zero or below leaves the field out of the body entirely.
            if (appInfo.uid > 0) {
                object.put("uid", appInfo.uid);
            }

            object.put("nsup", appInfo.nsup);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Returns EMPTY_TAG for null input or for any exception, such as data without a valid gzip
     * header.
     */
    private String decodeBytes(byte[] data) {
        if (data == null) {
            return EMPTY_TAG;
        }

        ByteArrayInputStream byteInputStream = null;
        ByteArrayOutputStream byteOutputStream = null;
        try {
            byteInputStream = new ByteArrayInputStream(data);
            byteOutputStream = new ByteArrayOutputStream();
            GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
            byte[] key = EMPTY_TAG.getBytes();
            byte[] buff = new byte[256];
            int n = 0;
            int keyIndex = 0;

            while (true) {
                // read returns -1 at end of stream, which ends the loop; with a 256-byte buffer it
                // does not return 0.
                n = gzipInputStream.read(buff, 0, buff.length);

                if (n > 0) {
                    for (int j = 0; j < n; j++) {
                        // keyIndex carries across chunks so the key continues where it stopped:
                        // with a 3-byte key, a second 256-byte chunk starts at index 256 % 3 = 1.
                        buff[j] = (byte) (key[keyIndex++] ^ buff[j]);
                        keyIndex %= key.length;
                    }

                    byteOutputStream.write(buff, 0, n);
                } else {
                    break;
                }

            }

            return new String(byteOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteInputStream != null) {
                try {
                    byteInputStream.close();
                } catch (IOException e) {
                }
            }

            if (byteOutputStream != null) {
                try {
                    byteOutputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return EMPTY_TAG;
    }
}
