/*
 * Shows an alert dialog, then asks the firework service whether it may stay on screen. The builder
 * gathers the page id, dialog title, ignore flag, visible title and context, and create copies
 * them into the dialog. On show, the dialog reads the resource entry name of the layout inflated
 * into its window and uses it as the dialog key. It hashes that key into a NativeDialog record and
 * asks FireworkApi whether the dialog may show; if not, the dialog dismisses itself. FireworkApi's
 * preview mode is switched on for an accepted or checked dialog, and dismiss switches it off
 * again.
 */
package com.ximalaya.ting.android.firework.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.MyAlertDialog;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

/**
 * FireworkAlertDialogBuilder.create fills the identity fields, not the constructors. An instance
 * made directly has null pageId, dlgTitle, title and context and a false ignore flag.
 */
public class FireworkAlertDialog extends MyAlertDialog implements IChecked {
    private String pageId;
    private String dlgTitle;
    /**
     * When true, show displays the dialog and returns before any firework lookup or report.
     */
    private boolean ignore;
    /**
     * When true, show turns preview mode on and returns before asking FireworkApi, so the dialog
     * is neither approved, timed nor reported.
     */
    private boolean checked;
    /**
     * Set only by the builder's create; show uses it to look up the current page when no page id
     * was given.
     */
    private Context context;

    protected FireworkAlertDialog(@NonNull Context context) {
        super(context);
    }

    protected FireworkAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FireworkAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Visible title recorded by the builder so getRealTitle can report it with the NativeDialog.
     */
    private CharSequence title;

    /**
     * Preview mode is cleared after every dismissal, including the one show triggers when
     * FireworkApi rejects the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        FireworkApi.getInstance().setPreviewMode(false);
    }

    @Override
    public String getRealTitle() {
        return title != null ? title.toString() : null;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void setDlgTitle(String dlgTitle) {
        this.dlgTitle = dlgTitle;
    }

    @Override
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * The base show runs first because the layout id is read from the window's decor view. A
     * rejected dialog therefore appears briefly and is then dismissed. Any exception in the checks
     * below is swallowed and leaves the dialog open.
     */
    @Override
    public void show() {
        super.show();
        if (ignore)
            return;

        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }

            View window_decor = window.getDecorView();
            // Zero means no inflated layout id was found on the decor view; the dialog then stays
            // open with no check or report.
            int layoutId = FireworkUtils.getInflateLayoutId(window_decor);
            if (layoutId == 0) {
                return;
            }
            // The layout's resource entry name becomes the dialog key: a layout referenced as
            // R.layout.x gives the key "x".
            String dialogKey = getContext().getResources().getResourceEntryName(layoutId);
            if (TextUtils.isEmpty(dialogKey)) {
                return;
            }

            // A checked dialog skips approval entirely but still turns preview mode on.
            if (checked) {
                FireworkApi.getInstance().setPreviewMode(true);
                return;
            }

            // The page id falls back to the page current for the builder's context when
            // setDialogId(Fragment, String) was not called with a non-empty title.
            if (this.pageId == null) {
                this.pageId = FireworkApi.getInstance().getCurrentPageId(context);
            }
            // Without a title from setDialogId, the dialog's canonical class name is used as the
            // title.
            if (this.dlgTitle == null) {
                this.dlgTitle = this.getClass().getCanonicalName();
            }
            // The id is the MD5 of the layout key, so dialogs inflating the same layout share one
            // id whatever their title or page.
            NativeDialog dialog = new NativeDialog(FireworkUtils.md5(dialogKey), this.pageId, dialogKey, getRealTitle(), this.dlgTitle);
            if (FireworkApi.getInstance().canShowNativeDialog(dialog)) {
                FireworkApi.getInstance().setPreviewMode(true);

                // Only dialogs that report being under a frequency rule store the current synced
                // time as the last popup time.
                if (dialog.isInFrequency()) {
                    FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
                }

                if (!ignore && !checked) {
                    FireworkUtils.reportDialogClose(pageId, dialogKey, TimeSyncHelper.getCurrentTime());
                }
            } else {
                // Rejected: dismiss hides the dialog and turns preview mode off again.
                dismiss();
                return;
            }

        } catch (Exception e) {
        }
    }

    /**
     * The self-referencing type parameter lets subclasses chain their own setters. Each override
     * delegates to the base builder and returns this cast to T.
     */
    public static class FireworkAlertDialogBuilder<T extends FireworkAlertDialogBuilder> extends MyAlertDialog.Builder implements IDialog<T> {

        /**
         * Identity fields held here until create copies them into the dialog.
         */
        private String dlgTitle;
        private boolean ignore;
        private CharSequence title;
        private Context context;
        private String pageId;

        public FireworkAlertDialogBuilder(@NonNull Context context) {
            super(context);
            this.context = context;
        }

        public FireworkAlertDialogBuilder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected FireworkAlertDialog createDialog(Context context, int resId) {
            return new FireworkAlertDialog(context, resId);
        }

        @Override
        public T ignore() {
            this.ignore = true;
            return (T) this;
        }

        @Override
        public T setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            super.setOnDismissListener(onDismissListener);
            return (T) this;
        }

        @Override
        public T setView(View view) {
            super.setView(view);
            return (T) this;
        }

        @Override
        public FireworkAlertDialog create() {
            // The base create constructs the dialog through createDialog; the builder's fields are
            // then copied over.
            FireworkAlertDialog dialog = (FireworkAlertDialog) super.create();
            dialog.pageId = this.pageId;
            dialog.dlgTitle = this.dlgTitle;
            dialog.ignore = this.ignore;
            dialog.title = this.title;
            dialog.context = this.context;
            return dialog;
        }

        @Override
        public T setDialogId(@NonNull Fragment fragment, @NonNull String dialogTitle) {
            if (!TextUtils.isEmpty(dialogTitle)) {
                this.pageId = FireworkUtils.getPageKey(fragment);
                this.dlgTitle = dialogTitle;
            }
            return (T) this;
        }

        @Override
        public T setDialogId(@NonNull String dialogTitle) {
            if (!TextUtils.isEmpty(dialogTitle)) {
                this.dlgTitle = dialogTitle;
            }
            return (T) this;
        }

        @Override
        public T setIcon(@DrawableRes int iconId) {
            super.setIcon(iconId);
            return (T) this;
        }

        @Override
        public T setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            super.setItems(items, listener);
            return (T) this;
        }

        @Override
        public T setMessage(CharSequence message) {
            super.setMessage(message);
            return (T) this;
        }

        @Override
        public T setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            super.setMultiChoiceItems(itemsId, checkedItems, listener);
            return (T) this;
        }

        @Override
        public T setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return (T) this;
        }

        @Override
        public T setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNeutralButton(text, listener);
            return (T) this;
        }

        @Override
        public T setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return (T) this;
        }

        @Override
        public T setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            super.setSingleChoiceItems(items, checkedItem, listener);
            return (T) this;
        }

        @Override
        public T setTitle(CharSequence title) {
            // Recorded for getRealTitle as well as passed to the base builder.
            this.title = title;
            super.setTitle(title);
            return (T) this;
        }

        @Override
        public T setIcon(Drawable icon) {
            super.setIcon(icon);
            return (T) this;
        }

        @Override
        public T setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
            super.setItems(itemsId, listener);
            return (T) this;
        }

        @Override
        public T setMessage(@StringRes int messageId) {
            super.setMessage(messageId);
            return (T) this;
        }

        @Override
        public T setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            super.setMultiChoiceItems(items, checkedItems, listener);
            return (T) this;
        }

        @Override
        public T setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return (T) this;
        }

        @Override
        public T setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            super.setNeutralButton(textId, listener);
            return (T) this;
        }

        @Override
        public T setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return (T) this;
        }

        @Override
        public T setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            super.setSingleChoiceItems(itemsId, checkedItem, listener);
            return (T) this;
        }

        @Override
        public T setTitle(@StringRes int titleId) {
            // If the resource is missing, the previously recorded title is kept, while the base
            // builder still receives the id.
            try {
                this.title = context.getText(titleId);
            } catch (Resources.NotFoundException ignore) {
            }
            super.setTitle(titleId);
            return (T) this;
        }
    }
}
