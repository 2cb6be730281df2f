/*
 * Shows a progress dialog whose content is a custom layout inflated anew on every show, with title
 * and message kept in fields so they can be set before or after that view exists. show() calls the
 * platform show, inflates the layout through LayoutInflaterAspect using
 * MyProgressDialogInflateClosure, which calls back into inflateAroundBody0, then fills the text
 * views and dims the window. delayShow() posts a main-thread runnable that shows the dialog 500 ms
 * later unless dismiss() or a cancel sets isDismiss first. Exceptions from showing or dismissing
 * are printed and reported to LogAspect instead of propagating.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MyProgressDialog extends ProgressDialog {
    /**
     * Join-point descriptors built once in initStaticParts: inflateCallPart feeds the inflate join
     * point in show(), and the other two feed the error join points in show() and dismiss().
     */
    private static JoinPoint.StaticPart inflateCallPart = null;
    private static JoinPoint.StaticPart showErrorPart = null;
    private static JoinPoint.StaticPart dismissErrorPart = null;

    /**
     * Applied to the progress bar through setIndeterminate on each show.
     */
    private boolean indeterminate = false;
    private String title;
    private String message;

    /**
     * Set together by delayShow and cleared together by removeDelay, so a new delayed show can
     * cancel the previous one.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Set by dismiss and by the cancel listener, cleared by delayShow; the delayed runnable reads
     * it so a dismiss that arrives within the delay stops the show.
     */
    private boolean isDismiss = false;
    /**
     * Starts true so the title row is hidden; only setTitle changes it, and only to false when
     * given non-empty text.
     */
    private boolean mHideTitle = true;

    static {
        initStaticParts();
    }

    public MyProgressDialog(Context context) {
        super(context);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyProgressDialog.java", MyProgressDialog.class);
        inflateCallPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 82);
        showErrorPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 123);
        dismissErrorPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 166);
    }

    @Override
    public void dismiss() {
        // Takes the same class-wide lock as delayShow so dismissing and scheduling do not
        // interleave; isDismiss is set before super.dismiss so a pending delayed show is skipped
        // even if that call throws.
        synchronized (MyProgressDialog.class) {
            isDismiss = true;
            try {
                super.dismiss();
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(dismissErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // In finally so LogAspect gets the error join point even if printing the stack
                    // trace fails.
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
    }

    /**
     * Delegates to dismiss, which catches and logs any exception from the platform dismiss.
     */
    public void dismissNoCheckIsShow() {
        dismiss();
    }

    @Override
    public void setMessage(CharSequence message) {
        // Null becomes an empty string; the text is stored for show() to apply to the next
        // inflated layout and, if a layout already exists, copied into it right away.
        this.message = message == null ? "" : message.toString();
        if (layout != null) {
            TextView tv = (TextView) layout.findViewById(R.id.msg_tv);
            tv.setText(this.message);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // Only non-empty text unhides the title row; a null or empty title leaves mHideTitle
        // unchanged.
        if (!TextUtils.isEmpty(title)) {
            mHideTitle = false;
        }
        this.title = title == null ? "" : title.toString();
        if (layout != null) {
            TextView tv = (TextView) layout.findViewById(R.id.title_tv);
            tv.setText(this.title);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void show() {
        try {
            try {
                // Registered on every show so a cancel also marks the dialog dismissed and blocks
                // a pending delayed show.
                setOnCancelListener(onCancelListener);
                // The platform show runs first so the window exists; setContentView below then
                // replaces its content with the custom layout.
                super.show();

                // The inflate call is routed through the layout inflater aspect
                LayoutInflater inflater = LayoutInflater.from(getContext());
                int layoutId = R.layout.framework_progress_dialog;
                // Builds the inflate join point, then gives LayoutInflaterAspect a closure whose
                // state holds this, the inflater, the boxed layout id, a null root and that join
                // point; when the aspect proceeds, the closure calls inflateAroundBody0, which
                // inflates with no parent.
                JoinPoint point = Factory.makeJP(inflateCallPart, this, inflater, Conversions.intObject(layoutId), null);
                LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();
                Object[] args = {this, inflater, Conversions.intObject(layoutId), null, point};
                layout = (View) aspect.aroundInflate(new MyProgressDialogInflateClosure(args).linkClosureAndJoinPoint(4112));


                if (getWindow() != null) {
                    getWindow().setContentView(layout);
                    getWindow().setBackgroundDrawableResource(
                            R.color.framework_transparent);
                    getWindow().setGravity(Gravity.CENTER);
                }
                // With neither title nor message set, the message view gets a default loading
                // text; otherwise the stored message is used, which is empty if only a title was
                // set. Both branches make the title row visible.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
                    layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.title_border).setVisibility(
                            View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.title_tv))
                            .setText(TextUtils.isEmpty(title) ? "" : title);
                    ((TextView) layout.findViewById(R.id.msg_tv)).setText("加载中...");

                } else {
                    layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                    layout.findViewById(R.id.title_border).setVisibility(
                            View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.title_tv))
                            .setText(TextUtils.isEmpty(title) ? "" : title);
                    ((TextView) layout.findViewById(R.id.msg_tv)).setText(message);

                }
                ((ProgressBar) layout.findViewById(R.id.host_progress_bar))
                        .setIndeterminate(indeterminate);
                // API 14 and later get a half-strength dim behind the dialog.
                if (Build.VERSION.SDK_INT >= 14) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setDimAmount(0.5f);
                }
                // Runs after both branches above, so it overrides the VISIBLE they set whenever no
                // non-empty title was ever given.
                if (mHideTitle) {
                    layout.findViewById(R.id.title_tv).setVisibility(View.GONE);
                    layout.findViewById(R.id.title_border).setVisibility(
                            View.GONE);
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(showErrorPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        } catch (Throwable undeclared) {
            // Anything escaping the inner handler, such as an Error, is rethrown unchanged and
            // unwrapped through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * View from the latest show(); null before the first show, which is why setMessage and
     * setTitle check it.
     */
    private View layout;
    private DialogInterface.OnCancelListener onCancelListener = new OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            isDismiss = true;
        }
    };



    /**
     * Cancels a pending delayed show and drops both references; does nothing if either is null.
     */
    private void removeDelay() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    /**
     * Replaces any earlier pending show, clears isDismiss and schedules one show 500 ms later on
     * the main thread. Two calls 100 ms apart give a single show 500 ms after the second call.
     */
    public void delayShow() {
        synchronized (MyProgressDialog.class) {
            removeDelay();
            isDismiss = false;
            mRunnable = new Runnable() {
                private JoinPoint.StaticPart showCallPart = null;
                private JoinPoint.StaticPart runExecutionPart = null;

                {
                    initStaticParts();
                }

                private void initStaticParts() {
                    Factory factory = new Factory("MyProgressDialog.java", MyProgressDialog.class);
                    showCallPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                            factory.makeMethodSig("1", "show",
                                    "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "",
                                    "void"), 137);
                    runExecutionPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig("1", "run",
                                    "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog$2", "", "", "",
                                    "void"), 136);
                }

                @Override
                public void run() {
                    // CpuAspect is told before and, through finally, after the run body, even if
                    // show throws.
                    JoinPoint point = Factory.makeJP(runExecutionPart, this, this);
                    try {
                        CpuAspect.getInstance().beforeRun(point);
                        // Skip showing if the dialog was dismissed during the delay
                        if (!isDismiss) {
                            MyProgressDialog dialog = MyProgressDialog.this;
                            JoinPoint showPoint = Factory.makeJP(showCallPart, this, dialog);
                            try {
                                dialog.show();
                            } finally {
                                // PluginAgent is notified in finally, so it hears about the show
                                // even when show fails.
                                PluginAgent.aspectOf().afterDialogShow(showPoint);
                            }
                        }
                    } finally {
                        CpuAspect.getInstance().afterRun(point);
                    }
                }
            };

            // show touches views, so the handler must use the main looper: off the main thread it
            // is passed explicitly, while on it the no-argument constructor binds to the current
            // looper, which is the main one.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mHandler = new Handler(Looper.getMainLooper());
            } else {
                mHandler = new Handler();
            }
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * Plain inflate reached through the closure; with the null root used here the returned view
     * has no parent.
     */
    static final View inflateAroundBody0(MyProgressDialog dialog, LayoutInflater inflater, int i, ViewGroup root, JoinPoint point) {
        return inflater.inflate(i, root);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave a method that declares none; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
