/*
 * Turns incoming jumps into SchemaData and hands them to the MessageDispatcher singleton. A scheme
 * string or Uri goes through SchemaParseUtil.fromUri. An Intent is checked for the exit-app flag,
 * then its data Uri, then a notification push message parsed with fromJson. A null parse result
 * ends the call without dispatching.
 */
package com.ximalaya.ting.android.schema;

import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.schema.model.SchemaData;
import com.ximalaya.ting.android.schema.model.SchemaPayload;
import com.ximalaya.ting.android.schema.parse.SchemaParseUtil;

public class SchemeHandler {
    private Intent lastIntent;

    /**
     * volatile makes the instance built inside the lock visible to the unlocked read at the start
     * of getInstance.
     */
    private static volatile SchemeHandler instance;

    public static SchemeHandler getInstance() {
        if (instance != null) return instance;

        synchronized (SchemeHandler.class) {
            if (instance == null) {
                instance = new SchemeHandler();
            }
        }

        return instance;
    }

    /**
     * 解析 scheme 字符串并分发跳转
     *
     * @param str scheme 字符串
     */
    public void handSchema(String str) {
        Uri uri = Uri.parse(str);
        if (uri == null) {
            return;
        }
        SchemaData message = SchemaParseUtil.fromUri(uri);
        if (message == null) {
            return;
        }
        // The dispatcher still drops this message if one with the same msgType went out under 500
        // ms earlier.
        MessageDispatcher.getInstance().dispatch(message);
    }

    /**
     * 通过 intent 打开页面的时候进行解析并分发跳转
     *
     * @param intent
     */
    public void handSchema(Intent intent) {
        if (intent == null) return;

        // 同一个 intent 不重复处理
        if (intent == lastIntent) {
            return;
        } else {
            // The intent is remembered before parsing. An intent that yields no message is
            // therefore skipped next time, and only a different Intent object is processed again.
            lastIntent = intent;
        }

        // The exit-app flag takes priority over any data Uri. An empty SchemaPayload is dispatched
        // and nothing else is parsed.
        if (intent.getBooleanExtra(SchemeUtils.EXTRA_EXIT_APP, false)) {
            SchemaPayload message = new SchemaPayload();
            MessageDispatcher.getInstance().dispatch(message);
            return;
        }

        Uri uri = intent.getData();
        SchemaData message = null;
        if (uri == null) {
            // A push message is parsed only when the notification extra is present and true.
            if (intent.hasExtra(SchemeUtils.EXTRA_NOTIFICATION)
                    && intent.getBooleanExtra(SchemeUtils.EXTRA_NOTIFICATION, false)) {
                //开始接收推送消息
                if (intent.hasExtra(SchemeUtils.EXTRA_PUSH_MESSAGE)) {
                    String pushMessage = intent.getStringExtra(SchemeUtils.EXTRA_PUSH_MESSAGE);
                    message = SchemaParseUtil.fromJson(pushMessage);
                }
            }

            // This check runs even when no push message was parsed. If no message results,
            // stateClick still runs before the method returns.
            if (intent.hasExtra(SchemeUtils.EXTRA_PAYLOAD)) {
                stateClick();
            }

        } else {
            message = SchemaParseUtil.fromUri(uri);
        }

        if (message == null) {
            return;
        }
        MessageDispatcher.getInstance().dispatch(message);
    }

    public void handSchema(Uri uri) {
        if (uri == null) {
            return;
        }
        SchemaData schemaData = SchemaParseUtil.fromUri(uri);
        if (schemaData == null) {
            return;
        }
        // Only this overload stores the source Uri on the parsed data before dispatching.
        schemaData.uri = uri;
        MessageDispatcher.getInstance().dispatch(schemaData);
    }

    /**
     * 通知栏点击通知
     */
    public void stateClick() {

    }
}
