/*
 * Builds and shows a centred alert dialog from one inflated layout that holds a title, a message
 * and up to three buttons: OK, cancel and neutral. The constructor creates the AlertDialog and
 * inflates the layout through the layout inflater aspect. Setters either store texts, callbacks
 * and flags for later, or change the already inflated views at once. Each show method calls
 * initMain, which shows the dialog, installs the layout and applies the stored settings, and then
 * wires the buttons and separators. After destory the dialog and views are null, so initMain
 * returns early on any later show call.
 */
package com.ximalaya.ting.android.main.common.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.firework.dialog.BaseDialogBuilder;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The self type T lets BaseDialogBuilder's chained setters return the subtype, while this class's
 * own setters return the raw ConchDialogBuilder.
 */
public class ConchDialogBuilder<T extends ConchDialogBuilder> extends BaseDialogBuilder<T> {
    /**
     * Static part describing the constructor's inflate call. ajc$preClinit sets it from the static
     * initializer before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Nullable
    AlertDialog dialog;

    /**
     * The cached views below are looked up once after inflation. The setters that style them act
     * immediately and skip the change when the view is null.
     */
    @Nullable
    private Button cancelBtn;
    @Nullable
    private Button okBtn;
    @Nullable
    private Button neutralBtn;
    @Nullable
    private TextView msgTv;
    @Nullable
    private TextView titleTv;
    @Nullable
    private View layout;
    /**
     * Holds the caller's context, or the top activity when that is null. It stays null only if
     * both are null, and then the dialog and every view field stay null too.
     */
    @Nullable
    private Context context;

    /**
     * These defaults are used until a setter replaces them. The title is shown only while
     * titleVisibility is true.
     */
    private String title = "";
    private CharSequence message = "是否确认？";
    private String okBtnText = "确定";
    private String neutralBtnText = "忽略";
    private String cancelBtnText = "取消";
    /**
     * Holds a colour resource id, resolved in applyOk. Zero keeps the layout's own colour.
     */
    private int okBtnTextColor;
    /**
     * initMain applies this after setting the message text. While it is true, the scrolling
     * movement method takes the place of any link movement method set before showing, including
     * the one from setTextWithHtml.
     */
    private boolean useScrollingMovementMethod = true;
    /**
     * Turning a flag off cascades downward: setCancelable(false) clears both outside-touch flags,
     * and setOutsideTouchCancel(false) clears outsideTouchExecCallback. Turning a flag on never
     * restores the others.
     */
    private boolean cancelable = true;
    private boolean outsideTouchCancel = true;
    private boolean outsideTouchExecCallback = true;
    private boolean titleVisibility = false;
    /**
     * Together with outsideTouchExecCallback, this decides whether a cancel by back key or outside
     * touch runs cancelCallback or outSideCancelCallback (see applyCancel).
     */
    private boolean cancelApplyToButton = true;
    /**
     * One-shot flag: initMain gives content_ll a wrap_content width and then resets it to false.
     */
    private boolean needToFixWidth = false;

    private UrlCallback urlCallback;

    public interface DialogCallback {
        void onExecute();
    }

    public interface UrlCallback {
        void goToUrl(String url);
    }

    /**
     * Package-visible so the button listeners can read them at click time. Any of them may be
     * null, and then that button only dismisses the dialog.
     */
    DialogCallback okCallback;
    DialogCallback cancelCallback;
    DialogCallback neutralCallback;
    /**
     * Runs on cancel instead of cancelCallback when applyCancel does not route cancels to the
     * cancel button's callback.
     */
    private DialogCallback outSideCancelCallback;
    private DialogInterface.OnKeyListener onKeyListener;

    static {
        ajc$preClinit();
    }

    /**
     * A null context falls back to the top activity. If that is also null, the builder keeps the
     * dialog and all views null, and each show method then does nothing beyond setting the dialog
     * id.
     */
    public ConchDialogBuilder(@Nullable Context context) {
        super(context);
        try {
            if (context == null) {
                context = BaseApplication.getTopActivity();
            }
            if (context == null) {
                return;
            }
            this.context = context;
            // The dialog is created but not shown here; initMain later installs the layout as its
            // window content.
            this.dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.main_alert_dialog;
            // the inflate call is routed through the layout inflater aspect
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(resource), null);
            // The order must match the slots that ConchDialogBuilder$AjcClosure1.run reads:
            // builder, inflater, boxed layout id, null root, join point.
            Object[] state = {this, inflater, Conversions.intObject(resource), null, joinPoint};
            // With a null root the inflated view has no parent. Whatever the aspect returns
            // becomes the layout.
            layout = (View) LayoutInflaterAspect.aspectOf().aroundInflate(
                    new ConchDialogBuilder$AjcClosure1(state).linkClosureAndJoinPoint(4112));
            // If the aspect returns null, the lookups are skipped and the cached views stay null.
            if (layout != null) {
                msgTv = layout.findViewById(R.id.msg_tv);
                titleTv = layout.findViewById(R.id.title_tv);
                cancelBtn = layout.findViewById(R.id.cancel_btn);
                okBtn = layout.findViewById(R.id.ok_btn);
                neutralBtn = layout.findViewById(R.id.neutral_btn);
            }
        } catch (Throwable throwable) {
            // rethrow passes any Throwable from the aspect through without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Records LayoutInflater.inflate(int, ViewGroup) as the call signature that the join point
     * describes.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchDialogBuilder.java", ConchDialogBuilder.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 107);
    }

    /**
     * The plain inflate call that the closure's run performs.
     */
    static final View inflateBody(ConchDialogBuilder builder, LayoutInflater inflater, int resource, ViewGroup root,
            JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * When shown, the button gets the neutral text and a ConchDialogBuilder$4 listener. Otherwise
     * it is set to GONE. Unlike applyOk and applyCancel, this method never sets VISIBLE, so a
     * shown neutral button keeps the visibility the layout gives it.
     */
    private void applyNeutral(boolean show) {
        if (layout == null) {
            return;
        }
        if (show) {
            Button btn_neutral = layout.findViewById(R.id.neutral_btn);
            btn_neutral.setText(neutralBtnText);
            btn_neutral.setOnClickListener(new ConchDialogBuilder$4(this));
        }
        else {
            Button btn_neutral = layout.findViewById(R.id.neutral_btn);
            btn_neutral.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the button, this method chooses the dialog's cancel listener. With the defaults
     * (outsideTouchCancel, outsideTouchExecCallback and cancelApplyToButton all true), a back key
     * or outside touch runs cancelCallback. After setcancelApplyToButton(false), the same cancel
     * runs outSideCancelCallback instead. With outsideTouchCancel false, no cancel listener is set
     * here.
     */
    private void applyCancel(boolean show) {
        if (layout == null || dialog == null) {
            return;
        }
        if (show) {
            Button btn_cancel = layout.findViewById(R.id.cancel_btn);
            btn_cancel.setText(cancelBtnText);
            btn_cancel.setOnClickListener(new ConchDialogBuilder$5(this));
            btn_cancel.setVisibility(View.VISIBLE);
        }
        else {
            Button btn_cancel = layout.findViewById(R.id.cancel_btn);
            btn_cancel.setVisibility(View.GONE);
        }
        // This part runs even when the button is hidden, so showWarning still gets a cancel
        // listener. showAlert never calls applyCancel, so its cancels run no cancel callback.
        if (outsideTouchCancel) {
            if (outsideTouchExecCallback && cancelApplyToButton) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The fields are read when the cancel happens, so a callback set after
                        // showing is still used.
                        if (cancelCallback != null) {
                            cancelCallback.onExecute();
                        }
                    }
                });
            } else {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (outSideCancelCallback != null) {
                            outSideCancelCallback.onExecute();
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs a context because okBtnTextColor is a resource id resolved through
     * ContextCompat.getColor at this point.
     */
    private void applyOk(boolean show) {
        if (layout == null || context == null) {
            return;
        }
        if (show) {
            Button btn_ok = layout.findViewById(R.id.ok_btn);
            btn_ok.setText(okBtnText);
            if (okBtnTextColor != 0) btn_ok.setTextColor(ContextCompat.getColor(context, okBtnTextColor));
            // The listener reads okCallback on each click, but okBtnText is copied here only, so
            // changing the text after showing needs another show call.
            btn_ok.setOnClickListener(new ConchDialogBuilder$3(this));
            btn_ok.setVisibility(View.VISIBLE);
        }
        else {
            Button btn_ok = layout.findViewById(R.id.ok_btn);
            btn_ok.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dialog first and then fills its window. Setting the layout as window content after
     * show() makes it take the place of whatever content the AlertDialog set up while showing.
     */
    @SuppressLint("NewApi")
    private void initMain() {
        // Requires an Activity that is not finishing, plus a dialog and a layout. Otherwise
        // nothing is shown, and the apply methods that the show methods call afterwards still edit
        // the hidden layout.
        if (!(context instanceof Activity) || ((Activity)context).isFinishing()
                || dialog == null || layout == null) {
            return;
        }
        show();
        // Marks that a dialog is showing; onDismissListener clears the mark again.
        ViewUtil.setHasDialogShow(true);
        // Installs whichever listener is current, either the default or the wrapper from
        // setOnDismissListener, so that setter only takes effect if it is called before showing.
        dialog.setOnDismissListener(onDismissListener);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setDimAmount(0.5f);
            dialog.getWindow().setContentView(layout);
        }

        dialog.setCancelable(cancelable);
        // Only outsideTouchCancel is passed to the dialog; outsideTouchExecCallback matters only
        // in applyCancel.
        dialog.setCanceledOnTouchOutside(outsideTouchCancel);

        if (needToFixWidth) {
            LinearLayout content_ll =  (LinearLayout) layout.findViewById(R.id.content_ll);
            ViewGroup.LayoutParams layoutParams = content_ll.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            content_ll.setLayoutParams(layoutParams);
            needToFixWidth = false;
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        // setTitleVisibility(true) with no title set shows the empty default title.
        if (titleVisibility) {
            ((TextView)layout.findViewById(R.id.title_tv)).setText(title);
            layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.title_border).setVisibility(View.VISIBLE);
        }
        // With a UrlCallback, the message is parsed as HTML via toString(). Any spans in a
        // CharSequence message are lost, and the links are rebuilt as MyURLSpan.
        if (urlCallback != null) {
            setTextWithHtml(((TextView)layout.findViewById(R.id.msg_tv)), message.toString(), urlCallback);
        } else {
            ((TextView)layout.findViewById(R.id.msg_tv)).setText(message);
        }
        if (useScrollingMovementMethod) {
            ((TextView)layout.findViewById(R.id.msg_tv)).setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * btnNum counts separators, not buttons: 0 for one button (showWarning), 1 for two
     * (showConfirm), 2 for three (showMultiButton). Any other value leaves both separators as they
     * are.
     */
    private void refreshBorder(int btnNum) {
        if (layout == null) {
            return;
        }
        if (btnNum == 0) {
            layout.findViewById(R.id.btn_separator_border_1).setVisibility(View.GONE);
            layout.findViewById(R.id.btn_separator_border_2).setVisibility(View.GONE);
        }
        else if (btnNum == 1) {
            layout.findViewById(R.id.btn_separator_border_1).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btn_separator_border_2).setVisibility(View.GONE);
        }
        else if (btnNum == 2) {
            layout.findViewById(R.id.btn_separator_border_1).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btn_separator_border_2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the button listeners, key listener, message movement method and callbacks, detaches
     * the layout from its parent and nulls every view reference. It does not dismiss a dialog that
     * is still showing.
     */
    public void destory() {
        if (layout != null) {
            Button btn = layout.findViewById(R.id.ok_btn);
            if (btn != null) {
                btn.setOnClickListener(null);
            }
            btn = layout.findViewById(R.id.cancel_btn);
            if (btn != null) {
                btn.setOnClickListener(null);
            }
            btn = layout.findViewById(R.id.neutral_btn);
            if (btn != null) {
                btn.setOnClickListener(null);
            }
            onKeyListener = null;
            TextView msg_tv = layout.findViewById(R.id.msg_tv);
            msg_tv.setMovementMethod(null);
        }
        if (dialog != null) {
            dialog.setOnKeyListener(null);
            if (layout.getParent() != null) {
                ((ViewGroup)layout.getParent()).removeAllViews();
            }
        }
        okCallback = null;
        cancelCallback = null;
        neutralCallback = null;
        urlCallback = null;
        dialog = null;
        layout = null;
        cancelBtn = null;
        okBtn = null;
        neutralBtn = null;
        msgTv = null;
        titleTv = null;
        ViewUtil.flushStackLocalLeaks(Looper.getMainLooper());
    }

    /**
     * Message-only dialog: after initMain the button row and its border are hidden, so closing is
     * left to the back key, an outside touch or dismiss().
     */
    public void showAlert() {
        setDialogId("dialog_builder_show_alert");
        initMain();
        if (layout != null) {
            layout.findViewById(R.id.btn_border).setVisibility(View.GONE);
            layout.findViewById(R.id.btn_layout).setVisibility(View.GONE);
        }
    }

    /**
     * OK and cancel buttons, neutral hidden, one separator between them.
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
     * Only the OK button, which gets a rounded-bottom background selector, and no separators.
     */
    public void showWarning() {
        setDialogId("dialog_builder_show_warning");
        initMain();
        applyNeutral(false);
        applyCancel(false);
        applyOk(true);
        if (layout != null) {
            layout.findViewById(R.id.ok_btn).setBackgroundResource(R.drawable.framework_round_bottom_btn_bg_selector);
        }
        refreshBorder(0);
    }

    /**
     * All three buttons with both separators.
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
     * Without a context the resource id is ignored and the current message stays.
     */
    public ConchDialogBuilder setMessage(@StringRes int message) {
        if (context != null) {
            this.message = context.getString(message);
        }
        return this;
    }

    /**
     * Any CharSequence is accepted; its spans are kept unless a UrlCallback is set (see initMain).
     */
    public ConchDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Applies at once to the cached message view, in the scaled units that
     * TextView.setTextSize(float) uses. Zero or negative sizes are ignored.
     */
    public ConchDialogBuilder setMsgTextSize(float textSize) {
        if (textSize > 0) {
            if (msgTv != null) {
                msgTv.setTextSize(textSize);
            }
        }
        return this;
    }

    /**
     * Resolves the dimension to whole pixels and sets it in px, so the unit the dimension resource
     * uses is kept. Ids of zero or below are ignored.
     */
    public ConchDialogBuilder setMsgTextSizeId(@DimenRes int textSizeId) {
        if (textSizeId > 0) {
            if (msgTv != null && context != null) {
                msgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeId));
            }
        }
        return this;
    }

    /**
     * Makes initMain render the message as HTML, with link taps sent to this callback.
     */
    public ConchDialogBuilder setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
        return this;
    }

    public ConchDialogBuilder setMsgMinLines(int minLine) {
        if (msgTv != null) {
            msgTv.setMinLines(minLine);
        }
        return this;
    }

    /**
     * Applies the same padding to top and bottom and resets the left and right padding to 0. A
     * zero or negative value keeps the current padding.
     */
    public ConchDialogBuilder setMsgPaddingTopBottom(int padding) {
        if (padding > 0) {
            if (msgTv != null && context != null) {
                msgTv.setPadding(0, padding, 0, padding);
            }
        }
        return this;
    }

    public ConchDialogBuilder setMsgGravity(int gravity) {
        if (msgTv != null) {
            msgTv.setGravity(gravity);
        }
        return this;
    }

    /**
     * Applies at once to all three cached buttons; zero or negative sizes are ignored.
     */
    public ConchDialogBuilder setBtnTextSize(float textSize) {
        if (textSize > 0) {
            if (cancelBtn != null) {
                cancelBtn.setTextSize(textSize);
            }
            if (okBtn != null) {
                okBtn.setTextSize(textSize);
            }
            if (neutralBtn != null) {
                neutralBtn.setTextSize(textSize);
            }
        }
        return this;
    }

    /**
     * One pixel size taken from the dimension resource is applied to all three buttons; this needs
     * a context and an id above zero.
     */
    public ConchDialogBuilder setBtnTextSizeId(@DimenRes int textSizeId) {
        if (textSizeId > 0) {
            if (context != null) {
                int textSize = context.getResources().getDimensionPixelSize(textSizeId);
                if (cancelBtn != null) {
                    cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (okBtn != null) {
                    okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (neutralBtn != null) {
                    neutralBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
        return this;
    }

    public ConchDialogBuilder setTitleTextSize(float textSize) {
        if (textSize > 0) {
            if (titleTv != null) {
                titleTv.setTextSize(textSize);
            }
        }
        return this;
    }

    public ConchDialogBuilder setTitleTextSizeId(@DimenRes int textSizeId) {
        if (textSizeId > 0) {
            if (titleTv != null) {
                if (context != null) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeId));
                }
            }
        }
        return this;
    }

    /**
     * Wraps the caller's listener so that the showing mark is still cleared first. Inside the
     * wrapper, onDismissListener names the parameter rather than the field, so it calls the
     * caller's listener and not itself. The wrapper reaches the dialog only at the next initMain.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewUtil.setHasDialogShow(false);
                onDismissListener.onDismiss(dialog);
            }
        };
    }

    public ConchDialogBuilder setMessageClickable(boolean clickable) {
        if (msgTv != null) {
            msgTv.setClickable(clickable);
        }
        return this;
    }

    /**
     * If this is called before showing while useScrollingMovementMethod is true, initMain replaces
     * it with the scrolling movement method.
     */
    public ConchDialogBuilder setMsgLinkMovementMethod() {
        if (msgTv != null) {
            msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * linkType is passed to setAutoLinkMask and applies to text set afterwards, such as the
     * message that initMain sets.
     */
    public ConchDialogBuilder setMsgLinkType(int linkType) {
        if (msgTv != null) {
            msgTv.setAutoLinkMask(linkType);
        }
        return this;
    }

    /**
     * The text reaches the button only when a show method runs applyOk; the callback is read at
     * click time.
     */
    public ConchDialogBuilder setOkBtn(String text, DialogCallback cb) {
        this.okBtnText = text;
        this.okCallback = cb;
        return this;
    }

    public ConchDialogBuilder setOkBtn(String text) {
        this.okBtnText = text;
        return this;
    }

    /**
     * okColorId is a colour resource id, resolved in applyOk. setOkBtnTextColor instead takes a
     * colour value.
     */
    public ConchDialogBuilder setOkBtn(String text, @ColorRes int okColorId,
            DialogCallback cb) {
        this.okBtnText = text;
        this.okCallback = cb;
        this.okBtnTextColor = okColorId;
        return this;
    }

    /**
     * Without a context the resource id is ignored and the current text stays.
     */
    public ConchDialogBuilder setOkBtn(@StringRes int text) {
        if (context != null) {
            this.okBtnText = context.getString(text);
        }
        return this;
    }

    public ConchDialogBuilder setOkBtn(DialogCallback okCallback) {
        this.okCallback = okCallback;
        return this;
    }

    public ConchDialogBuilder setOkBtn(@StringRes int text, DialogCallback cb) {
        if (context != null) {
            this.okBtnText = context.getString(text);
        }
        this.okCallback = cb;
        return this;
    }

    /**
     * Without a context only the callback is replaced and the cancel text stays.
     */
    public ConchDialogBuilder setCancelBtn(@StringRes int text, DialogCallback cb) {
        if (context != null) {
            this.cancelBtnText = context.getString(text);
        }
        this.cancelCallback = cb;
        return this;
    }

    public ConchDialogBuilder setCancelBtn(String text, DialogCallback cb) {
        this.cancelBtnText = text;
        this.cancelCallback = cb;
        return this;

    }

    public ConchDialogBuilder setCancelBtn(DialogCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public ConchDialogBuilder setCancelBtn(String text) {
        this.cancelBtnText = text;
        return this;
    }

    public ConchDialogBuilder setCancelBtn(@StringRes int text) {
        if (context != null) {
            this.cancelBtnText = context.getString(text);
        }
        return this;
    }

    /**
     * Without a context only the callback is replaced; the text and callback take effect through
     * showMultiButton.
     */
    public ConchDialogBuilder setNeutralBtn(@StringRes int text, DialogCallback cb) {
        if (context != null) {
            this.neutralBtnText = context.getString(text);
        }
        this.neutralCallback = cb;
        return this;
    }

    public ConchDialogBuilder setNeutralBtn(String text, DialogCallback cb) {
        this.neutralBtnText = text;
        this.neutralCallback = cb;
        return this;
    }

    /**
     * Read only in applyCancel, so it must be set before a show method to change which callback a
     * cancel runs.
     */
    public ConchDialogBuilder setcancelApplyToButton(boolean cancelApplyToButton) {
        this.cancelApplyToButton = cancelApplyToButton;
        return this;
    }

    public ConchDialogBuilder setUseScrollingMovementMethod(boolean useScrollingMovementMethod) {
        this.useScrollingMovementMethod = useScrollingMovementMethod;
        return this;
    }

    /**
     * Passing false also turns off outside-touch cancel and its callback. Passing true leaves
     * those two flags as they are, so re-enabling them needs their own setters.
     */
    public ConchDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (!cancelable) {
            setOutsideTouchCancel(false);
            setOutsideTouchExecCallback(false);
        }
        return this;
    }

    public ConchDialogBuilder setOutSideCancelListener(DialogCallback cancelCallback) {
        this.outSideCancelCallback = cancelCallback;
        return this;
    }

    /**
     * Turning this off also turns off outsideTouchExecCallback; turning it on does not restore
     * that flag.
     */
    public ConchDialogBuilder setOutsideTouchCancel(boolean outsideTouchCancel) {
        if (!outsideTouchCancel) {
            setOutsideTouchExecCallback(false);
        }
        this.outsideTouchCancel = outsideTouchCancel;
        return this;
    }

    public ConchDialogBuilder setOutsideTouchExecCallback(boolean outsideTouchExecCallback) {
        this.outsideTouchExecCallback = outsideTouchExecCallback;
        return this;
    }

    /**
     * Requests a wrap_content width for content_ll on the next initMain; ignored when there is no
     * context.
     */
    public ConchDialogBuilder setLayoutWidth() {
        if (context != null) {
            needToFixWidth = true;
        }
        return this;
    }

    /**
     * Applies a colour value at once. If okBtnTextColor is non-zero, applyOk later sets the
     * button's colour from that resource instead.
     */
    public ConchDialogBuilder setOkBtnTextColor(@ColorInt int textcolor) {
        okBtn.setTextColor(textcolor);
        return this;
    }

    public ConchDialogBuilder setTitleVisibility(boolean visibility) {
        titleVisibility = visibility;
        return this;
    }

    /**
     * Turns the title on only when the resource can be resolved through a context.
     */
    public ConchDialogBuilder setTitle(int resId) {
        if (context != null) {
            titleVisibility = true;
            this.title = context.getString(resId);
        }
        return this;
    }

    /**
     * An empty or null title leaves titleVisibility unchanged, so an earlier call that turned it
     * on keeps it on.
     */
    public ConchDialogBuilder setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleVisibility = true;
        }
        this.title = title;
        return this;
    }

    /**
     * Installed on the dialog only at initMain; destory clears it.
     */
    public ConchDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
        return this;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    protected Dialog getDialog() {
        return dialog;
    }

    /**
     * Uses cancel rather than dismiss, so the cancel listener chosen in applyCancel runs before
     * the dialog is dismissed.
     */
    public void cancle() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Applies immediately to the message view. When useScrollingMovementMethod is true, a later
     * initMain replaces the link movement method set here.
     */
    public ConchDialogBuilder setTextClickable(View.OnClickListener clickListener) {
        if (layout == null) {
            return this;
        }
        TextView textView =  layout.findViewById(R.id.msg_tv);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setClickable(true);
        textView.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Parses the text as HTML, then copies the result into a new builder with every span cleared.
     * It puts a MyURLSpan over each original URLSpan's range, so a tap goes to cb instead of
     * opening the URL, and other HTML styling is dropped. For example, an anchor to u around the
     * text go yields "go" with one MyURLSpan over 0..2 that carries u.
     */
    private static void setTextWithHtml(TextView tv, String text, UrlCallback cb) {
        tv.setText(Html.fromHtml(text));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence html = tv.getText();
        // When the text read back is not a Spannable, it stays as set, with plain URLSpans.
        if (html instanceof Spannable) {
            int end = html.length();
            Spannable sp = (Spannable)tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(html);
            style.clearSpans();

            for (URLSpan urlSpan : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), cb);
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of a link's range would
                // extend the span.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Span that passes its URL to the UrlCallback instead of opening it; with a null callback a
     * tap does nothing.
     */
    static class MyURLSpan extends ClickableSpan {
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        private String mUrl;
        private UrlCallback mCallback;

        static {
            ajc$preClinit();
        }

        MyURLSpan(String url, UrlCallback callback) {
            mUrl = url;
            mCallback = callback;
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("ConchDialogBuilder.java", MyURLSpan.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.ximalaya.ting.android.main.common.view.dialog.ConchDialogBuilder$MyURLSpan",
                            "android.view.View", "widget", "", "void"), 753);
        }

        static final void onClickBody(MyURLSpan span, View view, JoinPoint joinPoint) {
            if (span.mCallback != null) {
                span.mCallback.goToUrl(span.mUrl);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                // ClickableSpan does not implement View.OnClickListener, so the aspect path is
                // taken only by a subclass that also implements it. Otherwise onClickBody runs
                // directly.
                boolean isClickListener = this instanceof View.OnClickListener;
                if (isClickListener) {
                    PluginAgent.aspectOf().onClick(joinPoint);
                }
                if (isClickListener) {
                    Object[] state = {this, view, joinPoint};
                    LambdaViewClickAspectJ.aspectOf().onClick(
                            new ConchDialogBuilder$MyURLSpan$AjcClosure1(state).linkClosureAndJoinPoint(69648));
                    return;
                }
                onClickBody(this, view, joinPoint);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    /**
     * Default dismiss listener that clears the showing mark set in initMain. The wrapper from
     * setOnDismissListener replaces it and does the same before calling the caller's listener.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            ViewUtil.setHasDialogShow(false);
        }
    };
}
