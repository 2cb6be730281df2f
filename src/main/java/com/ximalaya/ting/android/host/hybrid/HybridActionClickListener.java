/*
 * Handles clicks on the fragment's overlay. onClick builds a join point and routes the click
 * through the PluginAgent and LambdaViewClickAspectJ aspects, passing a HybridOnClickClosure whose
 * run calls openPageFromJson. openPageFromJson reads the fragment's overlayUrl as JSON and starts
 * a page with its uri as the intent data, marking fullscreen when requested. JSON parse failures
 * are printed and reported to RemoteLogAspect instead of being thrown.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

class HybridActionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart printStackTracePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    final HybridFragment fragment;

    static {
        initJoinPoints();
    }

    HybridActionClickListener(HybridFragment fragment) {
        this.fragment = fragment;
    }

    // Static join point descriptions used by the woven aspects
    private static void initJoinPoints() {
        // The join point descriptions name HybridFragment's inner click class and source file, so
        // the aspects report the click against that location.
        Factory factory = new Factory("HybridFragment.java", HybridActionClickListener.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 391);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.HybridFragment$3", "android.view.View",
                        "view", "", "void"), 376);
    }

    @Override
    public void onClick(final View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order must match what HybridOnClickClosure.run reads: listener at index 0, view
            // at 1, join point at 2.
            Object[] state = {this, view, joinPoint};
            clickAspect.onClick(new HybridOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspects, checked ones included, leave onClick,
            // which cannot declare them.
            throw rethrow(throwable);
        }
    }

    static final void openPageFromJson(HybridActionClickListener listener, View view, JoinPoint jp) {
        // With no overlay JSON the click does nothing.
        if (TextUtils.isEmpty(listener.fragment.overlayUrl)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(listener.fragment.overlayUrl);
            String imgUrl = jsonObject.optString("imgUrl");
            String uri = jsonObject.optString("uri");
            Intent intent = new Intent();
            Uri intentUri = Uri.parse(uri);
            String fullscreen = intentUri.getQueryParameter("_fullscreen");
            // Only the exact value 1 sets the extra. For example, a uri with ?_fullscreen=1 starts
            // the page with fullscreen true, while _fullscreen=0 or no parameter leaves the extra
            // unset.
            if (!TextUtils.isEmpty(fullscreen) && fullscreen.equals("1")) {
                intent.putExtra("fullscreen", true);
            }
            intent.setData(intentUri);
            listener.fragment.startPage(intent);
        } catch (JSONException e) {
            // The finally block makes RemoteLogAspect get the exception even if printing it
            // throws.
            JoinPoint printJoinPoint = Factory.makeJP(printStackTracePart, listener, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(printJoinPoint);
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site, so the cast is unchecked and the original throwable is
        // thrown as is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
