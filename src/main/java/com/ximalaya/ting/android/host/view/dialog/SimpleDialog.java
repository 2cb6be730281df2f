/*
 * A dialog base class that shows either a layout from getLayoutId or a view passed in, and by
 * default lays the window out full width at content height with a slide-and-fade animation.
 * onCreate does this setup and then calls onWindowReady, the hook subclasses such as ButtonDialog
 * use to change the window after the defaults are applied. Clicks it receives as a
 * View.OnClickListener are reported to PluginAgent and handed, as a HandleClickClosure, to
 * LambdaViewClickAspectJ. The nested SimpleDialogBuilder collects texts and IDialogInterface
 * listeners, inflates the common layout and returns a ButtonDialog that calls those listeners on
 * click.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SimpleDialog extends XmBaseDialog implements View.OnClickListener {

    /**
     * Set as content only when getLayoutId returns 0 or less; stays null with the Activity-only
     * constructor.
     */
    private View contentView;
    /**
     * -1 means keep the window's current gravity; the Activity-only constructor leaves it at -1.
     */
    private int gravity = -1;
    private static JoinPoint.StaticPart onClickPoint = null;

    static {
        ajc$preClinit();
    }

    public SimpleDialog(Activity activity, View contentView, int gravity) {
        super(activity, R.style.host_bottom_action_dialog);
        this.contentView = contentView;
        this.gravity = gravity;
    }

    /**
     * A resId of 0 falls back to host_bottom_action_dialog, so a ButtonDialog built with the
     * builder's default theme 0 gets that style unless setTheme was called.
     */
    public SimpleDialog(Context context, View contentView, int gravity, int resId) {
        super(context, resId == 0 ? R.style.host_bottom_action_dialog : resId);
        this.contentView = contentView;
        this.gravity = gravity;
    }

    /**
     * No content view or gravity is stored, so a dialog made this way shows no content unless a
     * subclass returns a layout from getLayoutId.
     */
    public SimpleDialog(Activity activity) {
        super(activity, R.style.host_bottom_action_dialog);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SimpleDialog.java", SimpleDialog.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.dialog.SimpleDialog",
                        "android.view.View", "view", "", "void"), 81);
    }


    /**
     * Callback that ButtonDialog runs after dismissing itself, one per ok, cancel or close view.
     */
    public interface IDialogInterface {
        void onExecute();
    }

    /**
     * Called at the end of onCreate once the window is set up; subclasses may adjust it.
     */
    public void onWindowReady(){

    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new HandleClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }
    /**
     * Empty here, so a plain SimpleDialog reacts to clicks only through the tracing calls in
     * onClick.
     */
    static final void handleClick(SimpleDialog simpleDialog, View view, JoinPoint joinPoint) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A positive layout id wins over contentView, so a subclass that returns one never shows a
        // view passed to the constructor; with neither, no content is set.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        } else if (contentView != null) {
            setContentView(contentView);
        }
        Window window = getWindow();
        // A null window ends setup here, so onWindowReady is not called in that case.
        if (window == null) {
            return;
        }
        // With the builder's default Gravity.CENTER that gravity is applied; -1 keeps the style's
        // gravity.
        if (gravity != -1) {
            window.setGravity(gravity);
        }
        // These are the base sizes; onWindowReady runs after setAttributes, so values it sets
        // replace them.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.host_bottom_slide_and_fade_animation);

        // Runs last, so subclasses see the content and the default window attributes already
        // applied.
        onWindowReady();
    }

    /**
     * Subclasses return a positive layout id to have onCreate use it; the default 0 selects
     * contentView instead.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Throws any Throwable unwrapped by casting to an inferred unchecked type; returning
     * RuntimeException lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Collects texts, listeners, gravity and theme; create then builds a ButtonDialog that keeps
     * this builder and reads its listener fields on each click, so a listener changed after create
     * still takes effect.
     */
    public static class SimpleDialogBuilder {
        public int gravity = Gravity.CENTER;
        public IDialogInterface okListener;
        public IDialogInterface cancelListener;
        public IDialogInterface closeListener;
        public String okText;
        public String cancelText;
        /**
         * 0 lets SimpleDialog choose its default style.
         */
        private int theme = 0;
        /**
         * Last dialog returned by create, used by dismiss; each create replaces it.
         */
        private Dialog dialog;
        private String messageText;
        private String titleText;
        Context context;

        public SimpleDialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SimpleDialogBuilder(Context context) {
            // Falls back to the application context when given null, so inflation and dp
            // conversion still have a context.
            this.context = context == null ? BaseApplication.getMyApplicationContext() : context;
        }


        public SimpleDialogBuilder setMessage(String mMessage) {
            this.messageText = mMessage;
            return this;
        }

        public SimpleDialogBuilder setOkButton(String okText, IDialogInterface listener) {
            this.okListener = listener;
            this.okText = okText;
            return this;
        }

        /**
         * The text passed as okText becomes the cancel view's label.
         */
        public SimpleDialogBuilder setCancelButton(String okText, IDialogInterface listener) {
            this.cancelListener = listener;
            this.cancelText = okText;
            return this;
        }

        public void dismiss() {
            // Does nothing before create or while the dialog is not showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public SimpleDialogBuilder setCloseListener(IDialogInterface closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public SimpleDialogBuilder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        /**
         * Inflates host_simple_dialog_common through LayoutInflaterAspect with an InflateClosure
         * and a null parent, wires the cancel, ok and close views to the new ButtonDialog, fills
         * labels and visibility from the builder and stores the dialog for dismiss. The layout
         * must contain host_cancel, host_ok, host_close, host_message and host_title, since each
         * lookup is used without a null check. The dialog comes back unshown; the caller calls
         * show.
         */
        public Dialog create() {
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, layoutInflater, Conversions.intObject(R.layout.host_simple_dialog_common), null);
                ViewGroup viewGroup = (ViewGroup) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateClosure(new Object[]{this, layoutInflater, Conversions.intObject(R.layout.host_simple_dialog_common), null, joinPoint}).linkClosureAndJoinPoint(4112));

                // ButtonDialog leaves getLayoutId at 0, so SimpleDialog.onCreate sets this
                // inflated view as content.
                ButtonDialog dialog = new ButtonDialog(this, context, viewGroup, gravity, theme);

                final TextView cancelBtn = (TextView) viewGroup.findViewById(R.id.host_cancel);
                final TextView okBtn = (TextView) viewGroup.findViewById(R.id.host_ok);
                final View closeBtn = viewGroup.findViewById(R.id.host_close);

                TextView message = (TextView) viewGroup.findViewById(R.id.host_message);
                // The dialog itself is the click listener for all three views, so its onClick and
                // handleClick tell them apart by view id.
                cancelBtn.setOnClickListener(dialog);

                okBtn.setOnClickListener(dialog);
                closeBtn.setOnClickListener(dialog);

                TextView tvTitle = (TextView) viewGroup.findViewById(R.id.host_title);
                // Null or empty texts keep the labels the layout already has.
                if (!TextUtils.isEmpty(okText)) {
                    okBtn.setText(okText);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelBtn.setText(cancelText);
                }

                // An empty title or message is hidden with GONE, so it takes no space in the
                // layout.
                if (TextUtils.isEmpty(titleText)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(titleText);
                }

                if (TextUtils.isEmpty(messageText)) {
                    message.setVisibility(View.GONE);
                } else {
                    message.setText(messageText);
                    message.setVisibility(View.VISIBLE);
                }

                this.dialog = dialog;

                // Binds an empty string as trace data to each of the three views.
                AutoTraceHelper.bindData((View) cancelBtn, (Object) "");
                AutoTraceHelper.bindData((View) okBtn, (Object) "");
                AutoTraceHelper.bindData(closeBtn, (Object) "");
                return dialog;
            } catch (Throwable throwable) {
                throw rethrow$(throwable);
            }
        }



        /**
         * Filled by ajc$preClinit in the static initializer, before create can read it.
         */
        private static JoinPoint.StaticPart inflatePoint = null;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("SimpleDialog.java", SimpleDialogBuilder.class);
            inflatePoint = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                            "resource:root", "", "android.view.View"), 139);
        }

        /**
         * Performs the inflate that InflateClosure wraps; root is null from create, so the view
         * returns unattached.
         */
        static final View inflateLayout(SimpleDialogBuilder simpleDialogBuilder, LayoutInflater layoutInflater, int mResource, ViewGroup mRoot, JoinPoint joinPoint) {
            return layoutInflater.inflate(mResource, mRoot);
        }

        /**
         * Rethrows any Throwable unwrapped, as the outer class's rethrow$ does.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
