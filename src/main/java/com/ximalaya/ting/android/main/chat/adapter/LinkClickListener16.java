/*
 * Opens a chat link when its view is clicked. onClick traces the click through PluginAgent and
 * hands a LinkClickClosure16 to LambdaViewClickAspectJ. The closure's run calls openLink, which
 * passes the model's linkUrl to SchemeHandler. Any Exception raised in that step is printed and
 * reported to LogAspect instead of propagating. Two static join point parts are built when the
 * class loads: one for the click, and one for the printStackTrace call.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.main.chat.model.DiyGoForIConchModel;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LinkClickListener16 implements View.OnClickListener {

    final TalkViewAdapter adapter;
    /**
     * Read only inside openLink's try block, so a null model raises a NullPointerException there,
     * and the catch block logs it.
     */
    final DiyGoForIConchModel linkModel;

    LinkClickListener16(TalkViewAdapter adapter, DiyGoForIConchModel linkModel) {
        this.adapter = adapter;
        this.linkModel = linkModel;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointClickStatic, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = new Object[]{this, v, joinPoint};
            // openLink runs only through the closure's run, so no link opens unless the aspect
            // proceeds with the closure.
            clickAspect.onClick((new LinkClickClosure16(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only ends the branch for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    static final void openLink(LinkClickListener16 clickListener, View view, JoinPoint joinPoint) {
        try {
            // TextUtils.isEmpty treats null and zero-length alike, so an unset link does nothing
            // and SchemeHandler is never called.
            if (!TextUtils.isEmpty(clickListener.linkModel.linkUrl)) {
                SchemeHandler.getInstance().handSchema(clickListener.linkModel.linkUrl);
            }
        } catch (Exception e) {
            // Records the listener as source and the exception as argument, matching the
            // printStackTrace call signature held in joinPointCallStatic.
            JoinPoint callJoinPoint = Factory.makeJP(joinPointCallStatic, clickListener, e);

            try {
                e.printStackTrace();
            } finally {
                // Placed in finally so LogAspect is notified even if printing the stack trace
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(callJoinPoint);
            }
        }
    }

    private static void initJoinPoints() {
        Factory jpFactory = new Factory("TalkViewAdapter.java", LinkClickListener16.class);
        joinPointCallStatic = jpFactory.makeSJP("method-call", jpFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 552);
        joinPointClickStatic = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.adapter.TalkViewAdapter$16", "android.view.View", "v", "", "void"), 548);
    }

    // Rethrows a checked exception from the aspect without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    private static JoinPoint.StaticPart joinPointClickStatic;

    static {
        initJoinPoints();
    }

    /**
     * Assigned by initJoinPoints from the static block, which appears before this declaration.
     * Because it has no initializer, nothing overwrites the value set there.
     */
    private static JoinPoint.StaticPart joinPointCallStatic;

}
