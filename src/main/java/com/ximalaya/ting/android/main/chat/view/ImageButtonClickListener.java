/*
 * Handles a click on the keyboard's function button, which clears the input during emotion search.
 * onClick wraps the click in a join point, reports it to PluginAgent, and hands an
 * ImageButtonClickClosure to LambdaViewClickAspectJ, whose run calls toggleImageButton. Outside
 * search, the click goes to multiChoseGroupListener, and the button's icon shows whether anything
 * is chosen.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;

import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageButtonClickListener implements View.OnClickListener {
    /**
     * Static join point for onClick, built once in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ChatKeyboardLayout layout;

    static {
        ajc$preClinit();
    }

    // Builds the static join point used by the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatKeyboardLayout.java", ImageButtonClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.view.ChatKeyboardLayout$6",
                        "android.view.View", "v", "", "void"), 440);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            // The order listener, view, join point is what ImageButtonClickClosure.run expects.
            Object[] state = {this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new ImageButtonClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspects pass through sneakyThrow unchanged.
            throw sneakyThrow(throwable);
        }
    }

    ImageButtonClickListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }

    static final void toggleImageButton(ImageButtonClickListener listener, View v, JoinPoint joinPoint) {
        // While searching, the button clears the input instead of choosing.
        if (listener.layout.searching) {
            listener.layout.clearInput();
        } else {
            if (listener.layout.multiChoseGroupListener != null) {
                // The count returned by choose picks the icon: 0 or below shows the plain
                // drawable, and 1 or more shows the pressed one.
                int count = listener.layout.multiChoseGroupListener.choose();
                if (count <= 0) {
                    listener.layout.functionButton.setImageResource(R.drawable.host_ic_chosed_imgs);
                } else {
                    listener.layout.functionButton.setImageResource(R.drawable.host_ic_chosed_imgs_press);
                }
            }
        }
    }

    /**
     * Casts to the inferred type parameter so any Throwable, checked ones included, propagates
     * without a declaration.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
