/*
 * Click listener for ClearSpDialog that empties an EditText. A click is first reported to
 * PluginAgent, then handed to LambdaViewClickAspectJ as an ItemClickClosure, whose run calls
 * handleClick with the listener, view and join point. The static join-point part is built once
 * when the class loads and reused by every click.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.View;
import android.widget.EditText;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearInputClickListener implements View.OnClickListener {

    /**
     * Static description of the traced onClick, set by ajc$preClinit; makeJP reads it, so it must
     * exist before the first click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ClearSpDialog dialog;
    final EditText input;

    static {
        ajc$preClinit();
    }

    ClearInputClickListener(ClearSpDialog dia, EditText in) {
        dialog = dia;
        input = in;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // handleClick runs only when the aspect runs this closure; the state array order here
            // is what ItemClickClosure unpacks.
            LambdaViewClickAspectJ.aspectOf().onClick(new ItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Passes on any throwable from the aspects as it is, checked ones included, without
            // wrapping.
            throw rethrow$(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ClearSpDialog.java", ClearInputClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.activity.test.ClearSpDialog$2", "android.view.View", "v", "", "void"), 156);
    }

    static final void handleClick(ClearInputClickListener listener, View view, JoinPoint joinPoint) {
        // Empties the EditText given at construction, whichever view was clicked.
        listener.input.setText("");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
