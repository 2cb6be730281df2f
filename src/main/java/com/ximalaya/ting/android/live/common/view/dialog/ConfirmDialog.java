/*
 * Adapts the framework DialogBuilder into a confirm dialog set up through a fluent Builder. The
 * Builder's setters only record values, and build() pushes them onto a new ConfirmDialog, wrapping
 * each View.OnClickListener in a DialogCallback. Every instance registers its underlying dialog
 * with DialogTracker when it is constructed, and show or showDialog then opens it through
 * showConfirm.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.common.lib.manager.DialogTracker;

public class ConfirmDialog extends DialogBuilder {
    /**
     * Shows the message with both buttons; the tag names the dialog for the caller only.
     */
    public void show(String tag) {
        showConfirm();
    }

    /**
     * Has the same effect as show(tag), and the tag is ignored here too.
     */
    public void showDialog(String tag) {
        showConfirm();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * A button listener for callers that need no view.
     */
    public abstract static class Callback implements View.OnClickListener {
        /**
         * onClick calls this without passing its view, which suits the listeners that build()
         * invokes with a null view.
         */
        public abstract void callback();

        @Override
        public void onClick(View v) {
            callback();
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        /**
         * Defaults to true, so a dialog stays cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String cancelText;
        private View.OnClickListener cancelListener;
        private String okText;
        private View.OnClickListener okListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The dialog shows in its own window, so the fragment manager is not needed.
         */
        public Builder setFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelButton(String text, View.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOkButton(String text, View.OnClickListener listener) {
            this.okText = text;
            this.okListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            // The title row is shown only for a non-null, non-empty title. An empty string hides
            // the row, but setTitle below still receives it.
            dialog.setTitleVisibility(title != null && title.length() > 0);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            // Button text is passed only when it was set, so an unset label leaves whatever text
            // DialogBuilder already has.
            if (cancelText != null) {
                dialog.setCancelBtn(cancelText);
            }
            // The listener is adapted to a DialogCallback and called with a null view, so a
            // listener must not read its View argument. A null listener passes a null callback.
            dialog.setCancelBtn(cancelListener == null ? null : new DialogCallback() {
                @Override
                public void onExecute() {
                    cancelListener.onClick(null);
                }
            });
            if (okText != null) {
                dialog.setOkBtn(okText);
            }
            dialog.setOkBtn(okListener == null ? null : new DialogCallback() {
                @Override
                public void onExecute() {
                    okListener.onClick(null);
                }
            });
            return dialog;
        }
    }

    public ConfirmDialog(@Nullable Context context) {
        super(context);
        // Registration happens here, so every dialog is tracked, whether it comes from build() or
        // from this constructor directly.
        DialogTracker.getInstance().trackDialog(getDialog());
    }
}
