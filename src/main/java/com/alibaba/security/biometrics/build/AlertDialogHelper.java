/*
 * Builds an Android dialog with a message and up to two text buttons from a Builder's settings,
 * and offers show, dismiss and isShowing around it. The constructor does all the work: it inflates
 * rp_face_dialog through the LayoutInflaterAspect around advice and stretches the window to full
 * width. It then colours and fills the three text views, hides any whose text is empty, and wires
 * the button clicks to AlertDialogHelper$1 and $2. A global skin from RPSkinManager, when present,
 * is applied on top. Both static join points are prepared in the static initialiser before any
 * instance exists.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.security.biometrics.R;
import com.alibaba.security.biometrics.skin.RPSkinManager;
import com.alibaba.security.biometrics.skin.model.DialogSkinData;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class AlertDialogHelper {
    /**
     * Join point for the inflate call in the constructor.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Join point for Dialog.show in showDialog, passed to PluginAgent after showing.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Created in the constructor; the click listeners read it to pass into the button callbacks.
     */
    public Dialog dialog;
    private RPSkinManager skinManager;
    private static final String TAG = "ABAlertDialog";

    private static void ajc$preClinit() {
        Factory factory = new Factory("ABAlertDialog.java", AlertDialogHelper.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 32);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 102);
    }

    /**
     * Text, colours and flags are read once by the constructor. The click listeners keep this
     * builder, though, and read positiveListener and negativeListener on each click, so replacing
     * a listener later still takes effect.
     */
    public static final class Builder {
        public String message;
        public String negativeText;
        public NegativeListener negativeListener;
        int negativeColor;
        public String positiveText;
        public PositiveListener positiveListener;
        int positiveColor;
        Context context;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        int contentColor;

        /**
         * Defaults are cancelable and not cancelled by an outside touch. Button texts start empty,
         * so both buttons start hidden. Listeners are no-ops rather than null, and colours are
         * resolved from resources through this context.
         */
        public Builder(Context context) {
            this.cancelable = true;
            this.canceledOnTouchOutside = false;
            this.positiveText = "";
            this.positiveListener = new PositiveListener() {
                @Override
                public final void onClick(Dialog dialog) {
                }
            };
            this.negativeText = "";
            this.negativeListener = new NegativeListener() {
                @Override
                public final void onClick(Dialog dialog) {
                }
            };
            this.context = context;
            this.contentColor = ContextCompat.getColor(context, R.color.rpsdk_color_333333);
            this.positiveColor = ContextCompat.getColor(context, R.color.rpsdk_ab_face_dialog_positive);
            this.negativeColor = ContextCompat.getColor(context, R.color.rpsdk_ab_face_dialog_negative);
        }

        private AlertDialogHelper create() {
            return new AlertDialogHelper(this);
        }

        /**
         * Restores only the two cancel flags; texts, listeners and colours are kept.
         */
        private Builder resetDefaults() {
            this.cancelable = true;
            this.canceledOnTouchOutside = false;
            return this;
        }

        private Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * 设置按钮
         */
        private Builder setPositiveButton(String positiveText, PositiveListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        private Builder setNegativeButton(String negativeText, NegativeListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        private Builder setTextColors(int contentColor, int positiveColor, int negativeColor) {
            this.contentColor = contentColor;
            this.positiveColor = positiveColor;
            this.negativeColor = negativeColor;
            return this;
        }
    }

    public AlertDialogHelper(final Builder builder) {
        this.skinManager = RPSkinManager.getInstance();
        try {
            // requestWindowFeature(1) is FEATURE_NO_TITLE and has to run before setContentView,
            // since Android refuses window features once content is set.
            this.dialog = new Dialog(builder.context, R.style.RP_Dialog);
            this.dialog.requestWindowFeature(1);
            final LayoutInflater from = LayoutInflater.from(builder.context);
            final int id = R.layout.rp_face_dialog;
            // The join point records the inflater as target and the boxed id and null root as
            // arguments, matching inflate(id, null).
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, from, Conversions.intObject(id), null);
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.aspectOf();
            // inflate(id, null) runs through the aspect's around advice
            final View inflate = (View) layoutInflaterAspect.aroundInflate(new AlertDialogHelper$AjcClosure1(new Object[]{this, from, Conversions.intObject(id), null, joinPoint}).linkClosureAndJoinPoint(4112));
            this.dialog.setContentView(inflate);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first means only width, height and gravity change. -1
            // is MATCH_PARENT and -2 is WRAP_CONTENT, which gives a full-width, content-high
            // window centred on screen.
            layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = Gravity.CENTER;
            this.dialog.getWindow().setAttributes(layoutParams);
            TextView textView = (TextView) inflate.findViewById(R.id.abfl_dialog_content_text);
            TextView textView2 = (TextView) inflate.findViewById(R.id.abfl_dialog_positive_btn);
            TextView textView3 = (TextView) inflate.findViewById(R.id.abfl_dialog_negative_btn);
            textView.setTextColor(builder.contentColor);
            textView2.setTextColor(builder.positiveColor);
            textView3.setTextColor(builder.negativeColor);
            // TextUtils.isEmpty treats null and "" alike. 8 is GONE, so a missing message takes no
            // space, and 0 is VISIBLE.
            if (TextUtils.isEmpty(builder.message)) {
                textView.setVisibility(8);
            } else {
                textView.setVisibility(0);
                textView.setText(builder.message);
            }
            // A button gets its click listener only when it is shown; with the default "" text it
            // stays GONE and has no listener.
            if (TextUtils.isEmpty(builder.positiveText)) {
                textView2.setVisibility(8);
            } else {
                textView2.setVisibility(0);
                textView2.setText(builder.positiveText);
                textView2.setOnClickListener(new AlertDialogHelper$1(this, builder));
            }
            if (TextUtils.isEmpty(builder.negativeText)) {
                textView3.setVisibility(8);
            } else {
                textView3.setVisibility(0);
                textView3.setText(builder.negativeText);
                textView3.setOnClickListener(new AlertDialogHelper$2(this, builder));
            }
            // Skinning runs after the builder colours, so anything TextSkinner sets takes
            // precedence. With no "alertDialog" skin, nothing changes.
            DialogSkinData skinData = getSkinData();
            if (skinData != null) {
                TextSkinner.applySkin(textView2, skinData.getPositiveText());
                TextSkinner.applySkin(textView3, skinData.getNegativeText());
                TextSkinner.applySkin(textView, skinData.getTitleText());
            }
            this.dialog.setCancelable(builder.cancelable);
            this.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Target the closure invokes when the advice proceeds. With a null root, the inflated view is
     * not attached to a parent.
     */
    static final View inflateBody(AlertDialogHelper alertDialogHelper, LayoutInflater layoutInflater, int i, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(i, viewGroup);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Looks up the global skin stored under "alertDialog" as a DialogSkinData; the constructor
     * handles a null result.
     */
    private DialogSkinData getSkinData() {
        return this.skinManager.getGlobalSkinData("alertDialog", DialogSkinData.class);
    }

    private void showDialog() {
        Dialog dialog = this.dialog;
        // Skips show when already visible. The finally reports to PluginAgent even if show throws.
        if (dialog != null && !dialog.isShowing()) {
            Dialog dialog2 = this.dialog;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, dialog2);
            try {
                dialog2.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
        }
    }

    public final boolean isShowing() {
        Dialog dialog = this.dialog;
        // Returns false instead of throwing when there is no dialog.
        return dialog != null && dialog.isShowing();
    }

    public final void dismiss() {
        Dialog dialog = this.dialog;
        // Only the null case is guarded; a dialog that is not showing is passed to Dialog.dismiss
        // as is.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the helper's dialog rather than the clicked view; AlertDialogHelper$2 calls it for
     * the negative button.
     */
    public interface NegativeListener {
        void onClick(Dialog dialog);
    }

    /**
     * Receives the helper's dialog rather than the clicked view; AlertDialogHelper$1 calls it for
     * the positive button.
     */
    public interface PositiveListener {
        void onClick(Dialog dialog);
    }
}
