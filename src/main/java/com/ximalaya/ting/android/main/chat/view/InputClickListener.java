/*
 * Handles a click on the chat input by returning the keyboard layout to normal input through
 * restoreInput. The click first becomes a join point that PluginAgent records. Then
 * LambdaViewClickAspectJ receives an InputClickClosure whose run calls handleClick. The class
 * initializer must build the static join point before any click.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InputClickListener implements View.OnClickListener {
    /**
     * Shared by all instances; onClick reads it to make each click's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatKeyboardLayout layout;

    static {
        ajc$preClinit();
    }

    // Builds the static join point used by the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatKeyboardLayout.java", InputClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$7",
                        "android.view.View", "v", "", "void"), 463);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            // Stored as listener, view, join point, matching the indices InputClickClosure.run
            // reads.
            Object[] state = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new InputClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrown unchanged through sneakyThrow, whether checked or unchecked.
            throw sneakyThrow(throwable);
        }
    }

    InputClickListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    static final void handleClick(InputClickListener listener, View v, JoinPoint joinPoint) {
        listener.layout.restoreInput();
    }

    /**
     * Always throws. The cast to the inferred type parameter lets a checked exception leave
     * without a declaration.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
