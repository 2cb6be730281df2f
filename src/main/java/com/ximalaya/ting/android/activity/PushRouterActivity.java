/*
 * Trampoline activity for push messages. When started with the router action, it opens the
 * intent's url extra through a generic VIEW intent. It then finishes at once without showing any
 * content.
 */
package com.ximalaya.ting.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class PushRouterActivity extends Activity {

    private static final String routerAction = "com.ximalaya.android.push.router";

    private static JoinPoint.StaticPart stackTraceJoinPoint = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents with another action, or without a url, open nothing, but the activity still
        // finishes.
        if (getIntent() != null
                && routerAction.equals(getIntent().getAction())) {
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(stackTraceJoinPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }

        // finish runs on every path through onCreate, so this activity does not stay in the back
        // stack.
        finish();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PushRouterActivity.java", PushRouterActivity.class);
        // Static part describing the printStackTrace call. It is built once in the class
        // initializer and used for every join point made in onCreate.
        stackTraceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 34);
    }

    static {
        initJoinPoints();
    }
}
