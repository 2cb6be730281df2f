/*
 * Builds and shows a styled AlertDialog with a title, a message and up to three buttons, using a
 * layout inflated once in the constructor and kept in fields. Callers chain setters that mostly
 * just record text, callbacks and flags, then call one show method; each show method calls
 * initMain, which puts the layout into the dialog window and applies the recorded state, and then
 * wires the buttons that variant uses. Button clicks reach the builder through the separate click
 * listener classes, which dismiss the dialog and then run the callback read from the builder's
 * fields at click time. Inflation and clicks pass through AspectJ join points and closures so the
 * tracking aspects can wrap them. destory drops listeners, views and callbacks, after which the
 * show methods do nothing.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.firework.dialog.BaseDialogBuilder;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * T is the self type handed to BaseDialogBuilder; the setters here return the raw DialogBuilder
 * rather than T.
 */
public class DialogBuilder<T extends DialogBuilder> extends BaseDialogBuilder<T> {
    /**
     * Static description of the inflate call in the constructor, built once by the static
     * initializer and shared by every join point made there.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;

    /**
     * Link span that takes the place of each URLSpan in HTML message text, so a tapped link sends
     * its URL to a UrlCallback instead of getting URLSpan's default handling.
     */
    static class MyURLSpan extends ClickableSpan {
        private static JoinPoint.StaticPart clickStaticPart = null;
        private UrlCallback mCallback;
        private String mUrl;

        /**
         * Builds the onClick static part once per class load; the static block below runs it
         * before any span can be clicked.
         */
        private static void initStaticParts() {
            Factory factory = new Factory("DialogBuilder.java", MyURLSpan.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.framework.view.dialog.DialogBuilder$MyURLSpan", "android.view.View", "widget", "", "void"), 840);
        }

        static {
            initStaticParts();
        }

        /**
         * Either argument may be null; with a null callback a click does nothing, since doOnClick
         * checks for it.
         */
        MyURLSpan(String url, UrlCallback urlCallback) {
            this.mUrl = url;
            this.mCallback = urlCallback;
        }

        /**
         * Passes the stored URL to the callback when one is set; the view and join point are only
         * carried along in the shape the closure uses.
         */
        static final void doOnClick(MyURLSpan span, View view, JoinPoint joinPoint) {
            UrlCallback urlCallback = span.mCallback;
            if (urlCallback != null) {
                urlCallback.goToUrl(span.mUrl);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
                // Click tracking is only routed through the aspects for click listeners
                if (this instanceof View.OnClickListener) {
                    PluginAgent.aspectOf().onClick(joinPoint);
                }
                if (this instanceof View.OnClickListener) {
                    LambdaViewClickAspectJ.aspectOf().onClick(new DialogBuilderUrlSpanClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
                    return;
                }
                // MyURLSpan as declared is a ClickableSpan and not a View.OnClickListener, so both
                // checks above fail and this direct call is the path a click takes.
                doOnClick(this, view, joinPoint);
            } catch (Throwable throwable) {
                // Whatever is thrown, checked or not, leaves onClick as the same Throwable through
                // sneakyThrow.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Rethrows a checked exception without declaring it: the cast to E is erased at run time,
         * so the same Throwable object is thrown. The RuntimeException return type only lets
         * callers write throw sneakyThrow(t), so the compiler treats that branch as ending.
         */
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    /**
     * Run after a button has dismissed the dialog, or from the dialog's cancel listener set in
     * applyCancel.
     */
    public interface DialogCallback {
        void onExecute();
    }

    /**
     * Receives the href of a link tapped in HTML message text; it is only used when set before the
     * show call.
     */
    public interface UrlCallback {
        void goToUrl(String url);
    }

    /**
     * Button callbacks, read by the click listener classes at click time, so replacing one after
     * the dialog is shown still changes what the next click runs; destory sets them to null.
     */
    DialogCallback okCallback;
    DialogCallback neutralCallback;
    DialogCallback cancelCallback;
    /**
     * Created in the constructor with the common dialog style; null when neither a context nor a
     * top activity was available, and after destory.
     */
    @Nullable
    public AlertDialog dialog;
    @Nullable
    protected TextView okBtn;
    @Nullable
    protected TextView neutralBtn;
    @Nullable
    protected TextView msgTv;
    @Nullable
    protected TextView titleTv;
    @Nullable
    protected TextView cancelBtn;
    @Nullable
    protected Context context;
    /**
     * View tree from the framework alert dialog layout; the view fields above are looked up from
     * it once, while several methods look the same views up again by id.
     */
    @Nullable
    protected View layout;
    /**
     * An empty title keeps the title view hidden at show time, and an empty message hides the
     * message view.
     */
    protected String title = "";
    protected CharSequence message = "";
    /**
     * Default button labels, replaced by the setOkBtn, setNeutralBtn and setCancelBtn overloads.
     */
    protected String okBtnText = "确定";
    protected String neutralBtnText = "忽略";
    protected String cancelBtnText = "取消";
    /**
     * Color resource id for the OK label, resolved in applyOk; 0 means the label keeps its current
     * color.
     */
    protected int okBtnTextColor;
    /**
     * cancelable, outsideTouchCancel and outsideTouchExecCallback are linked by their setters:
     * turning off cancelable turns off both others, and turning off outsideTouchCancel turns off
     * outsideTouchExecCallback.
     */
    private boolean cancelable = true;
    private boolean outsideTouchCancel = true;
    /**
     * Together with outsideTouchExecCallback, picks whether a cancel runs cancelCallback or
     * outSideCancelCallback; see applyCancel.
     */
    private boolean cancelApplyToButton = true;
    private boolean useScrollingMovementMethod = true;
    /**
     * One-shot request to make the content wrap its width, cleared once initMain has applied it.
     */
    private boolean needToFixWidth = false;
    private boolean outsideTouchExecCallback = true;
    /**
     * Set by setTitle; when true, initMain writes title into the title view and makes it visible.
     */
    private boolean titleVisibility = false;
    private boolean fullScreen = false;
    /**
     * Gravity for the message view; initMain applies it only when above 0, so the default -1 keeps
     * the layout's own gravity.
     */
    private int msgGravity = -1;
    /**
     * Default dismiss listener: clears the shared has-dialog flag that initMain raised when
     * showing. The setOnDismissListener overloads replace this field, so they must run before the
     * show call that installs it on the dialog.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            ViewUtil.setHasDialogShow(false);
            DialogBuilder.this.onDismissDoSomeThing();
        }
    };
    /**
     * Installed on the dialog by initMain only when not null; destory sets it to null.
     */
    private DialogInterface.OnKeyListener onKeyListener;
    private DialogCallback outSideCancelCallback;
    private UrlCallback urlCallback;

    /**
     * Describes the LayoutInflater.inflate call made in the constructor, for the join point handed
     * to the inflate aspect.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DialogBuilder.java", DialogBuilder.class);
        inflateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 123);
    }

    static {
        initStaticParts();
    }

    @SuppressLint({"NewApi"})
    public DialogBuilder(@Nullable Context context) {
        super(context);
        try {
            // A null context falls back to the current top activity; if that is also null, dialog,
            // layout and the view fields stay null and the show methods do nothing.
            if (context == null) {
                context = BaseApplication.getTopActivity();
            }
            if (context != null) {
                this.context = context;
                // The dialog is created but not shown; its window content becomes layout only when
                // initMain runs.
                this.dialog = new AlertDialog.Builder(context, R.style.common_dialog_style).create();
                LayoutInflater inflater = LayoutInflater.from(context);
                JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater, Conversions.intObject(R.layout.framework_alert_dialog), null);
                // Inflation goes through the LayoutInflaterAspect around advice; the closure
                // carries builder, inflater, boxed layout id, a null root and the join point, and
                // its run calls doInflate. layout is whatever View the advice returns.
                this.layout = (View) LayoutInflaterAspect.getInstance().aroundInflate(new DialogBuilderInflateClosure(new Object[]{this, inflater, Conversions.intObject(R.layout.framework_alert_dialog), null, joinPoint}).linkClosureAndJoinPoint(4112));
                View view = this.layout;
                if (view != null) {
                    // Cached once; setters that use these fields change the views right away, so
                    // they work before or after a show method.
                    this.msgTv = (TextView) view.findViewById(R.id.msg_tv);
                    this.titleTv = (TextView) this.layout.findViewById(R.id.title_tv);
                    this.cancelBtn = (TextView) this.layout.findViewById(R.id.cancel_btn);
                    this.okBtn = (TextView) this.layout.findViewById(R.id.ok_btn);
                    this.neutralBtn = (TextView) this.layout.findViewById(R.id.neutral_btn);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called from the inflate closure; with a null root the returned view has no parent until
     * initMain puts it into the window.
     */
    static final View doInflate(DialogBuilder builder, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Shows the OK button (visibility 0, VISIBLE) with okBtnText and a new click listener, or
     * hides it (8, GONE); it needs context to resolve okBtnTextColor.
     */
    protected void applyOk(boolean visible) {
        if (this.layout != null && this.context != null) {
            TextView textView;
            if (visible) {
                textView = (TextView) this.layout.findViewById(R.id.ok_btn);
                textView.setText(this.okBtnText);
                // Only a non-zero color resource overrides the color, so a color set earlier
                // through setOkBtnTextColor stays when none was given to setOkBtn.
                if (this.okBtnTextColor != 0) {
                    textView.setTextColor(ContextCompat.getColor(this.context, this.okBtnTextColor));
                }
                textView.setOnClickListener(new DialogBuilderOkClickListener(this));
                textView.setVisibility(0);
            } else {
                this.layout.findViewById(R.id.ok_btn).setVisibility(8);
            }
        }
    }

    /**
     * Sets the neutral label and click listener, or hides the button.
     */
    private void applyNeutral(boolean visible) {
        if (this.layout != null) {
            TextView textView;
            if (visible) {
                textView = (TextView) this.layout.findViewById(R.id.neutral_btn);
                textView.setText(this.neutralBtnText);
                textView.setOnClickListener(new DialogBuilderNeutralClickListener(this));
            } else {
                this.layout.findViewById(R.id.neutral_btn).setVisibility(8);
            }
        }
    }

    /**
     * Sets up the cancel button and, separately, the dialog's cancel listener, which Android runs
     * on an outside touch, a back press or cancle(); a button click never runs it, because the
     * button listeners dismiss rather than cancel.
     */
    private void applyCancel(boolean visible) {
        if (this.layout != null && this.dialog != null) {
            TextView textView;
            if (visible) {
                textView = (TextView) this.layout.findViewById(R.id.cancel_btn);
                textView.setText(this.cancelBtnText);
                textView.setOnClickListener(new DialogBuilderCancelClickListener(this));
                textView.setVisibility(0);
            } else {
                this.layout.findViewById(R.id.cancel_btn).setVisibility(8);
            }
            // The cancel listener is installed only when outside-touch cancel is on, even when the
            // cancel button is hidden as in showWarning. With all defaults a back press runs
            // cancelCallback; after setcancelApplyToButton(false) it runs outSideCancelCallback
            // instead.
            if (this.outsideTouchCancel) {
                if (this.outsideTouchExecCallback && this.cancelApplyToButton) {
                    this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (DialogBuilder.this.cancelCallback != null) {
                                DialogBuilder.this.cancelCallback.onExecute();
                            }
                        }
                    });
                } else {
                    this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (DialogBuilder.this.outSideCancelCallback != null) {
                                DialogBuilder.this.outSideCancelCallback.onExecute();
                            }
                        }
                    });
                }
            }
        }
    }

    private void refreshBorder(int i) {
        if (this.layout == null) {
        }
    }

    /**
     * Parses html into styled text and swaps each URLSpan for a MyURLSpan over the same range, so
     * a tapped link calls urlCallback with its href. clearSpans removes every span from the copy,
     * including bold or color styling from the HTML, and only the links are put back. For example
     * <a href="x">terms</a> gives one span over "terms" whose click calls goToUrl("x").
     */
    private static void setTextWithHtml(TextView textView, String html, UrlCallback urlCallback) {
        textView.setText(Html.fromHtml(html));
        // LinkMovementMethod turns taps on the text into span clicks; setting it also leaves the
        // TextView holding Spannable text, which the check below relies on.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int length = text.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urlSpans = (URLSpan[]) spannable.getSpans(0, length, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE; each new span keeps the start and end of
                // the URLSpan it replaces.
                builder.setSpan(new MyURLSpan(urlSpan.getURL(), urlCallback), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 34);
            }
            textView.setText(builder);
        }
    }

    /**
     * OK plus Cancel; initMain runs first so the window holds layout before the buttons are wired,
     * and the id passed to setDialogId differs for each show variant.
     */
    public void showConfirm() {
        setDialogId("dialog_builder_show_confirm");
        initMain();
        applyOk(true);
        applyCancel(true);
        applyNeutral(false);
        refreshBorder(1);
    }

    /**
     * Delegates to the base builder; initMain calls it before the window is configured.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * OK only; the cancel button is hidden, yet applyCancel still installs the dialog's cancel
     * listener when outside-touch cancel is on.
     */
    public void showWarning() {
        setDialogId("dialog_builder_show_warning");
        initMain();
        applyNeutral(false);
        applyCancel(false);
        applyOk(true);
        refreshBorder(0);
    }

    /**
     * All three buttons.
     */
    public void showMultiButton() {
        setDialogId("dialog_builder_show_multi_button");
        initMain();
        applyOk(true);
        applyCancel(true);
        applyNeutral(true);
        refreshBorder(2);
    }

    /**
     * Title and message only: the whole button row is hidden and no button or cancel listener is
     * set, so the user can only close it by a back press or outside touch while cancelable.
     */
    public void showAlert() {
        setDialogId("dialog_builder_show_alert");
        initMain();
        if (this.layout != null) {
            this.layout.findViewById(R.id.btn_layout).setVisibility(8);
        }
    }

    @SuppressLint({"NewApi"})
    protected void initMain() {
        Context context = this.context;
        if (context instanceof Activity && !((Activity) context).isFinishing() && this.dialog != null) {
            if (this.layout != null) {
                // show() runs before the window is set up; the shared ViewUtil flag raised here is
                // cleared by the dismiss listener installed next.
                show();
                ViewUtil.setHasDialogShow(true);
                // The listener held in the field at this moment is the one the dialog keeps; later
                // setOnDismissListener calls do not reach this dialog.
                this.dialog.setOnDismissListener(this.onDismissListener);
                Window window = this.dialog.getWindow();
                if (window != null) {
                    // Centered (gravity 17), dimmed behind (flag 2) at half strength, with layout
                    // as the whole window content and a transparent background so only the
                    // layout's own drawing shows.
                    window.setGravity(17);
                    window.addFlags(2);
                    window.setDimAmount(0.5f);
                    window.setContentView(this.layout);
                    StatusBarManager.hideStatusBar(window, this.fullScreen);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    // Clearing 131072 (FLAG_ALT_FOCUSABLE_IM) lets the soft keyboard show for an
                    // input inside the layout, such as the one getEditText finds.
                    window.clearFlags(131072);
                }
                this.dialog.setCancelable(this.cancelable);
                this.dialog.setCanceledOnTouchOutside(this.outsideTouchCancel);
                // Clears the background of the window frame that now holds layout.
                if (!(this.layout == null || this.layout.getParent() == null)) {
                    ((ViewGroup) this.layout.getParent()).setBackground(null);
                }
                if (this.needToFixWidth) {
                    LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(R.id.content_ll);
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    // -2 is WRAP_CONTENT; the flag is reset so the change is made only once.
                    layoutParams.width = -2;
                    linearLayout.setLayoutParams(layoutParams);
                    this.needToFixWidth = false;
                }
                if (this.onKeyListener != null) {
                    this.dialog.setOnKeyListener(this.onKeyListener);
                }
                // Title text is only written when titleVisibility is set; an empty title is hidden
                // further below in either case.
                if (this.titleVisibility) {
                    ((TextView) this.layout.findViewById(R.id.title_tv)).setText(this.title);
                    this.layout.findViewById(R.id.title_tv).setVisibility(0);
                }
                // With a UrlCallback the message is parsed as HTML, and toString drops any spans a
                // styled message already had; without one the CharSequence is set as it is.
                if (this.urlCallback != null) {
                    DialogBuilder.setTextWithHtml((TextView) this.layout.findViewById(R.id.msg_tv), this.message.toString(), this.urlCallback);
                } else {
                    ((TextView) this.layout.findViewById(R.id.msg_tv)).setText(this.message);
                }
                if (this.msgGravity > 0) {
                    ((TextView) this.layout.findViewById(R.id.msg_tv)).setGravity(this.msgGravity);
                }
                // This replaces the message view's movement method, including a LinkMovementMethod
                // from setTextWithHtml or setMsgLinkMovementMethod, unless scrolling was turned
                // off.
                if (this.useScrollingMovementMethod) {
                    ((TextView) this.layout.findViewById(R.id.msg_tv)).setMovementMethod(ScrollingMovementMethod.getInstance());
                }
                // A null or empty message hides the message view, and a null or empty title hides
                // the title view, whatever titleVisibility says.
                if (TextUtils.isEmpty(this.message)) {
                    TextView textView = this.msgTv;
                    if (textView != null) {
                        textView.setVisibility(8);
                    }
                }
                if (TextUtils.isEmpty(this.title)) {
                    TextView textView2 = this.titleTv;
                    if (textView2 != null) {
                        textView2.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Cancels rather than dismisses, so the cancel listener installed by applyCancel, if any, runs
     * as it would on a back press.
     */
    public void cancle() {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

    /**
     * Runs the base builder's dismiss, then dismisses the dialog; once destory has cleared dialog
     * only the base part runs.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Unhooks the button, key and movement listeners, detaches layout from its parent, and nulls
     * the views, the dialog and the button and URL callbacks. It does not dismiss the dialog;
     * afterwards isShowing returns false and the show methods do nothing.
     */
    public void destory() {
        if (this.layout != null) {
            TextView textView = (TextView) this.layout.findViewById(R.id.ok_btn);
            if (textView != null) {
                textView.setOnClickListener(null);
            }
            textView = (TextView) this.layout.findViewById(R.id.cancel_btn);
            if (textView != null) {
                textView.setOnClickListener(null);
            }
            textView = (TextView) this.layout.findViewById(R.id.neutral_btn);
            if (textView != null) {
                textView.setOnClickListener(null);
            }
            this.onKeyListener = null;
            ((TextView) this.layout.findViewById(R.id.msg_tv)).setMovementMethod(null);
        }
        if (this.dialog != null) {
            this.dialog.setOnKeyListener(null);
            if (this.layout.getParent() != null) {
                ((ViewGroup) this.layout.getParent()).removeAllViews();
            }
        }
        this.okCallback = null;
        this.cancelCallback = null;
        this.neutralCallback = null;
        this.urlCallback = null;
        this.dialog = null;
        this.layout = null;
        this.cancelBtn = null;
        this.okBtn = null;
        this.neutralBtn = null;
        this.msgTv = null;
        this.titleTv = null;
        ViewUtil.flushStackLocalLeaks(Looper.getMainLooper());
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    private void onDismissDoSomeThing() {
    }

    /**
     * Wraps the listener so the shared flag is cleared before it runs; it only reaches a dialog
     * shown after this call, because initMain installs the field at show time.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewUtil.setHasDialogShow(false);
                dismissListener.onDismiss(dialogInterface);
                DialogBuilder.this.onDismissDoSomeThing();
            }
        };
    }

    /**
     * Same as the overload above but holds the listener weakly, so the builder does not keep it
     * alive; once it has been collected, a dismiss only clears the flag.
     */
    public void setOnDismissListener(WeakReference<DialogInterface.OnDismissListener> weakReference) {
        this.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewUtil.setHasDialogShow(false);
                if (!(weakReference == null || weakReference.get() == null)) {
                    ((DialogInterface.OnDismissListener) weakReference.get()).onDismiss(dialogInterface);
                }
                DialogBuilder.this.onDismissDoSomeThing();
            }
        };
    }

    public DialogBuilder setCancelBtn(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
        return this;
    }

    /**
     * The resId overloads resolve the string right away with the constructor's context; without
     * one the label keeps its previous value, while any callback argument is still stored.
     */
    public DialogBuilder setCancelBtn(int resId) {
        if (this.context != null) {
            this.cancelBtnText = this.context.getString(resId);
        }
        return this;
    }

    public DialogBuilder setCancelBtn(int resId, DialogCallback cancelCallback) {
        if (this.context != null) {
            this.cancelBtnText = this.context.getString(resId);
        }
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DialogBuilder setCancelBtn(String cancelBtnText, DialogCallback cancelCallback) {
        this.cancelBtnText = cancelBtnText;
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DialogBuilder setCancelBtn(DialogCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText) {
        this.okBtnText = okBtnText;
        return this;
    }

    public DialogBuilder setOkBtn(int resId) {
        if (this.context != null) {
            this.okBtnText = this.context.getString(resId);
        }
        return this;
    }

    public DialogBuilder setOkBtn(int resId, DialogCallback okCallback) {
        if (this.context != null) {
            this.okBtnText = this.context.getString(resId);
        }
        this.okCallback = okCallback;
        return this;
    }

    public DialogBuilder setOkBtn(String okBtnText, DialogCallback okCallback) {
        this.okBtnText = okBtnText;
        this.okCallback = okCallback;
        return this;
    }

    /**
     * okBtnTextColor is a color resource id, not a color int; applyOk resolves it through
     * ContextCompat.
     */
    public DialogBuilder setOkBtn(String okBtnText, @ColorRes int okBtnTextColor, DialogCallback okCallback) {
        this.okBtnText = okBtnText;
        this.okCallback = okCallback;
        this.okBtnTextColor = okBtnTextColor;
        return this;
    }

    public DialogBuilder setOkBtn(DialogCallback okCallback) {
        this.okCallback = okCallback;
        return this;
    }

    /**
     * Turning cancel off also turns off outside-touch cancel and its callback, so applyCancel
     * installs no cancel listener; turning it back on restores neither.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (!this.cancelable) {
            setOutsideTouchCancel(false);
            setOutsideTouchExecCallback(false);
        }
        return this;
    }

    public DialogBuilder setNeutralBtn(String neutralBtnText, DialogCallback neutralCallback) {
        this.neutralBtnText = neutralBtnText;
        this.neutralCallback = neutralCallback;
        return this;
    }

    public DialogBuilder setNeutralBtn(int resId, DialogCallback neutralCallback) {
        if (this.context != null) {
            this.neutralBtnText = this.context.getString(resId);
        }
        this.neutralCallback = neutralCallback;
        return this;
    }

    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }

    /**
     * Off also clears outsideTouchExecCallback, and on leaves it as it is: after
     * setOutsideTouchCancel(false) then (true), cancels run outSideCancelCallback until
     * setOutsideTouchExecCallback(true) is called.
     */
    public DialogBuilder setOutsideTouchCancel(boolean outsideTouchCancel) {
        if (!outsideTouchCancel) {
            this.outsideTouchExecCallback = false;
        }
        this.outsideTouchCancel = outsideTouchCancel;
        return this;
    }

    /**
     * False sends cancels to outSideCancelCallback instead of cancelCallback; see applyCancel.
     */
    public DialogBuilder setcancelApplyToButton(boolean cancelApplyToButton) {
        this.cancelApplyToButton = cancelApplyToButton;
        return this;
    }

    public DialogBuilder setOutsideTouchExecCallback(boolean outsideTouchExecCallback) {
        this.outsideTouchExecCallback = outsideTouchExecCallback;
        return this;
    }

    /**
     * A null or empty title leaves titleVisibility as it was; initMain hides the title view for an
     * empty title anyway.
     */
    public DialogBuilder setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleVisibility = true;
        }
        this.title = title;
        return this;
    }

    /**
     * Does nothing without a context; otherwise it marks the title visible without checking
     * whether the string is empty.
     */
    public DialogBuilder setTitle(int resId) {
        if (this.context != null) {
            this.titleVisibility = true;
            this.title = this.context.getString(resId);
        }
        return this;
    }

    /**
     * Forcing true with an empty title still ends with the title view hidden, since initMain
     * checks for emptiness afterwards.
     */
    public DialogBuilder setTitleVisibility(boolean titleVisibility) {
        this.titleVisibility = titleVisibility;
        return this;
    }

    /**
     * Passed to StatusBarManager.hideStatusBar for the dialog window in initMain.
     */
    public DialogBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Requests the wrap-width change applied by the next initMain; ignored without a context.
     */
    public DialogBuilder setLayoutWidth() {
        if (this.context != null) {
            this.needToFixWidth = true;
        }
        return this;
    }

    /**
     * Only recorded; initMain writes it to the message view, parsed as HTML when a UrlCallback is
     * set.
     */
    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * msgGravity is applied by initMain only when greater than 0.
     */
    public DialogBuilder setMessage(CharSequence message, int msgGravity) {
        this.message = message;
        this.msgGravity = msgGravity;
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        if (this.context != null) {
            this.message = this.context.getString(resId);
        }
        return this;
    }

    public DialogBuilder setMessage(int resId, int msgGravity) {
        if (this.context != null) {
            this.message = this.context.getString(resId);
        }
        this.msgGravity = msgGravity;
        return this;
    }

    /**
     * Takes a dimension resource id, not a size: it is converted to pixels and set with unit 0
     * (pixels) on the three buttons right away. For example a 16dp dimen on a screen of density
     * 3.0 gives 48 px; an id of 0 or below is ignored.
     */
    public DialogBuilder setBtnTextSizeId(int size) {
        if (size <= 0 || this.context == null) {
            return this;
        }
        size = this.context.getResources().getDimensionPixelSize(size);
        if (this.cancelBtn != null) {
            this.cancelBtn.setTextSize(0, (float) size);
        }
        if (this.okBtn != null) {
            this.okBtn.setTextSize(0, (float) size);
        }
        if (this.neutralBtn != null) {
            this.neutralBtn.setTextSize(0, (float) size);
        }
        return this;
    }

    /**
     * Size in sp, the unit of TextView.setTextSize(float); 0 or below is ignored.
     */
    public DialogBuilder setBtnTextSize(float size) {
        if (size > 0.0f) {
            if (this.cancelBtn != null) {
                this.cancelBtn.setTextSize(size);
            }
            if (this.okBtn != null) {
                this.okBtn.setTextSize(size);
            }
            if (this.neutralBtn != null) {
                this.neutralBtn.setTextSize(size);
            }
        }
        return this;
    }

    /**
     * A color int applied to the view right away, unlike the color resource taken by setOkBtn.
     */
    public DialogBuilder setCancelBtnTextColor(int color) {
        if (this.cancelBtn != null) {
            this.cancelBtn.setTextColor(color);
        }
        return this;
    }

    /**
     * A later show with an OK color resource set overrides this in applyOk; with none set this
     * color stays.
     */
    public DialogBuilder setOkBtnTextColor(int color) {
        if (this.okBtn != null) {
            this.okBtn.setTextColor(color);
        }
        return this;
    }

    /**
     * Runs on a cancel when outside-touch cancel is on and either cancelApplyToButton or
     * outsideTouchExecCallback is false.
     */
    public DialogBuilder setOutSideCancelListener(DialogCallback outSideCancelCallback) {
        this.outSideCancelCallback = outSideCancelCallback;
        return this;
    }

    /**
     * Dimension resource id turned into pixels, like setBtnTextSizeId; ignored when 0 or below, or
     * without a title view or context.
     */
    public DialogBuilder setTitleTextSizeId(int resId) {
        if (resId <= 0 || this.titleTv == null || this.context == null) {
            return this;
        }
        this.titleTv.setTextSize(0, (float) this.context.getResources().getDimensionPixelSize(resId));
        return this;
    }

    public DialogBuilder setTitleTextSize(float size) {
        if (size <= 0.0f || this.titleTv == null) {
            return this;
        }
        this.titleTv.setTextSize(size);
        return this;
    }

    /**
     * Applied to the message view right away; initMain later sets the text but not its color.
     */
    public DialogBuilder setMsgTextColor(int color) {
        if (this.msgTv != null) {
            this.msgTv.setTextColor(color);
        }
        return this;
    }

    public DialogBuilder setMsgMinLines(int lines) {
        if (this.msgTv != null) {
            this.msgTv.setMinLines(lines);
        }
        return this;
    }

    /**
     * Applied right away, unlike the msgGravity stored by setMessage, which initMain applies later
     * and which then wins when above 0.
     */
    public DialogBuilder setMsgGravity(int gravity) {
        if (this.msgTv != null) {
            this.msgTv.setGravity(gravity);
        }
        return this;
    }

    /**
     * Dimension resource id turned into pixels; ignored when 0 or below, or without a message view
     * or context.
     */
    public DialogBuilder setMsgTextSizeId(int resId) {
        if (resId <= 0 || this.msgTv == null || this.context == null) {
            return this;
        }
        this.msgTv.setTextSize(0, (float) this.context.getResources().getDimensionPixelSize(resId));
        return this;
    }

    public DialogBuilder setMsgTextSize(float size) {
        if (size > 0.0f && this.msgTv != null) {
            this.msgTv.setTextSize(size);
        }
        return this;
    }

    /**
     * On by default; when on, initMain puts a ScrollingMovementMethod on the message view,
     * replacing any link movement method.
     */
    public DialogBuilder setUseScrollingMovementMethod(boolean useScrollingMovementMethod) {
        this.useScrollingMovementMethod = useScrollingMovementMethod;
        return this;
    }

    /**
     * Pixels at top and bottom, with the sides set to zero; 0 or below is ignored.
     */
    public DialogBuilder setMsgPaddingTopBottom(int padding) {
        if (padding <= 0 || this.msgTv == null || this.context == null) {
            return this;
        }
        this.msgTv.setPadding(0, padding, 0, padding);
        return this;
    }

    /**
     * Must be set before the show call: initMain then parses the message as HTML and sends link
     * taps here; destory clears it.
     */
    public DialogBuilder setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
        return this;
    }

    /**
     * Acts on the view now; initMain later replaces it with a scrolling method unless
     * setUseScrollingMovementMethod(false) was called.
     */
    public DialogBuilder setMsgLinkMovementMethod() {
        if (this.msgTv != null) {
            this.msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * Makes the whole message view clickable with the given listener; it finds the view by id and
     * returns early when no layout was inflated.
     */
    public DialogBuilder setTextClickable(View.OnClickListener onClickListener) {
        if (this.layout == null) {
            return this;
        }
        TextView textView = (TextView) this.layout.findViewById(R.id.msg_tv);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setClickable(true);
        textView.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * mask holds TextView auto-link bits, such as web addresses or phone numbers, and is applied
     * right away.
     */
    public DialogBuilder setMsgLinkType(int mask) {
        if (this.msgTv != null) {
            this.msgTv.setAutoLinkMask(mask);
        }
        return this;
    }

    public DialogBuilder setMessageClickable(boolean clickable) {
        if (this.msgTv != null) {
            this.msgTv.setClickable(clickable);
        }
        return this;
    }

    @Nullable
    public TextView getOkBtn() {
        return this.okBtn;
    }

    @Nullable
    public TextView getCancelBtn() {
        return this.cancelBtn;
    }

    /**
     * Looks up an input field by id in layout; returns null when no layout was inflated or the
     * layout has no view with that id.
     */
    @Nullable
    public TextInputEditText getEditText() {
        if (this.layout == null) {
            return null;
        }
        return (TextInputEditText) this.layout.findViewById(R.id.md_input_message);
    }

    public View getView() {
        return this.layout;
    }

    /**
     * Gives the base builder the AlertDialog; null when the constructor found no context, and
     * after destory.
     */
    @Override
    protected Dialog getDialog() {
        return this.dialog;
    }

    /**
     * Same unchecked rethrow as in MyURLSpan, used by the constructor so a failure during
     * inflation leaves it as the same Throwable.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
