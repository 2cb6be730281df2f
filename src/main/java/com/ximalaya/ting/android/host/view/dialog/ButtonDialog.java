/*
 * A SimpleDialog that SimpleDialogBuilder.create builds around its inflated common layout,
 * narrowing the window to a fixed 280dp width once SimpleDialog.onCreate reports the window ready.
 * Clicks on the cancel, ok and close views arrive in onClick, which builds a join point and hands
 * a DialogClickClosure to the click-tracing aspect. When that closure runs, handleClick dismisses
 * the dialog and then calls the matching builder listener. The builder is shared state: its
 * listener fields are read at click time through the builder reference, so they can change after
 * create.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ButtonDialog extends SimpleDialog {

    final SimpleDialog.SimpleDialogBuilder builder;

    ButtonDialog(SimpleDialog.SimpleDialogBuilder builder, Context context, View view, int gravity, int theme) {
        super(context, view, gravity, theme);
        this.builder = builder;
    }

    /**
     * Runs at the end of SimpleDialog.onCreate, after the base has set full width, so these
     * attributes replace that sizing with 280dp wide, content height and centred; a null window
     * leaves the base sizing in place.
     */
    @Override
    public void onWindowReady() {
        super.onWindowReady();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // dp2px uses the builder's context, which is the application context when the builder was
        // given null.
        params.width = BaseUtil.dp2px(builder.context, 280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.setWindowAnimations(android.R.style.Theme_Holo_Dialog);
    }



    /**
     * Reports the click to PluginAgent, then gives LambdaViewClickAspectJ a DialogClickClosure
     * holding this dialog, the view and the join point; handleClick is reached only through that
     * closure's run. Any Throwable is rethrown as is through rethrow$.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * super$onClick first runs SimpleDialog.onClick, which traces the click again and ends in the
     * empty SimpleDialog.handleClick. Each branch then dismisses before calling its listener, so
     * the listener runs with this dialog already dismissed; a null listener leaves only the
     * dismiss. A view with any other id gets nothing beyond the base call.
     */
    static final void handleClick(ButtonDialog buttonDialog, View view, JoinPoint joinPoint) {
        buttonDialog.super$onClick(view);
        int id = view.getId();
        if (id == R.id.host_cancel) {
            buttonDialog.dismiss();
            if (buttonDialog.builder.cancelListener != null) {
                buttonDialog.builder.cancelListener.onExecute();
            }
        } else if (id == R.id.host_ok) {
            buttonDialog.dismiss();
            if (buttonDialog.builder.okListener != null) {
                buttonDialog.builder.okListener.onExecute();
            }
        } else if (id == R.id.host_close) {
            buttonDialog.dismiss();
            if (buttonDialog.builder.closeListener != null) {
                buttonDialog.builder.closeListener.onExecute();
            }
        }



    }

    /**
     * Static description of the click join point, filled once by ajc$preClinit in the static
     * initializer before any click can read it.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SimpleDialog.java", ButtonDialog.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.view.dialog.SimpleDialog$LiveDialogBuilder$1",
                        "android.view.View", "view", "", "void"), 157);
    }

    /**
     * Throws any Throwable, checked or not, without wrapping, by casting to an inferred unchecked
     * type; the RuntimeException return type lets callers write throw rethrow$(t) so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static handleClick a way to reach SimpleDialog.onClick, which a static method
     * cannot call through super.
     */
    private void super$onClick(View view) {
        super.onClick(view);
    }
}
