/*
 * Reads the clipboard for a JSON command and, when the command asks for a GET to a URL, clears the
 * clipboard and sends that request. checkClipboard runs the quick checks on the caller's thread,
 * stores the text and hands this object to MyAsyncTask. run then parses the text and sends the
 * request synchronously on that background thread. The static commandRunning flag is set before
 * the hand-off and cleared in run's finally block, so a new check returns early while a command is
 * in progress.
 */
package com.ximalaya.ting.android.host.initializer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import okhttp3.Request;

import org.json.JSONObject;

public class ClipboardCommandChecker implements Runnable {

    private Context context;
    private String commandText;
    /**
     * Static, so it is shared by all instances, and it is not synchronised.
     */
    public static boolean commandRunning;

    public ClipboardCommandChecker(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Replaces the clipboard with an empty plain-text clip, so the next check finds empty text and
     * returns.
     */
    final void clearClipboard(){
        if(context == null){
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        if(cm == null){
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText(null,""));
    }

    private void executeCommand(){

        try {
            // A parse error is caught below and ends the command without any request.
            JSONObject jsonObject = new JSONObject(commandText);
            String method = null;
            String url = null;
            if(jsonObject.has("method")){
                method = jsonObject.optString("method");
                if(!TextUtils.isEmpty(method)){
                    // Lower-cased so "GET" and "Get" also match; a missing key leaves the method
                    // null.
                    method = method.toLowerCase();
                }
            }
            if(jsonObject.has("url")){
                url = jsonObject.optString("url");
            }
            // Only the "get" method with a url present is acted on; for example
            // {"method":"GET","url":"x"} posts the clear and then requests x, while any other
            // method does nothing.
            if("get".equals(method)) {
                if(url != null) {
                    // The clear runs on the main thread, separately from the request that follows
                    // on this thread.
                    ThreadUtil.postToMain(new ClearClipboardTask(this));

                    sendGetRequest(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            executeCommand();
        } finally {
            // Reset in finally so that an exception in parsing or in the request still lets later
            // checks run.
            commandRunning = false;
        }
    }

    public void checkClipboard() {
        XmLogger2.debug("xm_conch","startCheckCommand");
        if(commandRunning){
            return;
        }
        if(context == null){
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        if(cm == null){
            return;
        }
        ClipData clipData = cm.getPrimaryClip();
        if (clipData == null) {
            return;
        }
        int count = clipData.getItemCount();
        if( count <= 0){
            return;
        }
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return;
        }
        if (item.getText() == null) {
            return;
        }

        String command = item.getText().toString();
        if(TextUtils.isEmpty(command)){
            return;
        }
        XmLogger2.debug("xm_conch","command code " + command);
        // Only text that starts with { and ends with } is treated as a command; the text is logged
        // before this test.
        if(!(command.startsWith("{")&& command.endsWith("}"))){
            return;
        }

        // Set before the hand-off so any check that arrives before run finishes returns early.
        commandRunning = true;
        commandText = command;
        MyAsyncTask.execute(this);
    }

    private void sendGetRequest(String url) {
        try {
            // Builds a GET with the app's common headers for this URL and runs it synchronously;
            // the response is discarded and errors are only printed.
            Request.Builder builder = BaseBuilder.urlGet(url, null);
            Request request = CommonRequestM.getInstanse().addHeader(builder, null, url).build();
            BaseCall.getInstanse().doSync(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
