/*
 * Shows a platform alert dialog only after the firework service approves it, using the page id and
 * title as its identity. The builder gathers the page id, title, whether an id was set explicitly,
 * the ignore flag and the visible title, and create copies them into the dialog. Unless the dialog
 * is ignored or checked, show validates these arguments and hashes a key built from page id and
 * title into a NativeDialog record. The dialog is displayed only if FireworkApi accepts it; it is
 * then tagged and reported. Preview mode is switched on while a shown dialog is open and off again
 * by dismiss.
 */
package com.ximalaya.ting.android.firework.dialog;

import android.app.MySysAlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

/**
 * Unlike FireworkAlertDialog, this dialog decides before calling the base show, so a rejected
 * dialog is never displayed.
 */
class FireworkSysDialog extends MySysAlertDialog implements IChecked {
    private String pageId;
    private String dlgTitle;
    /**
     * True only when one of the builder's setDialogId overloads received a non-empty title; show
     * passes it to the argument check.
     */
    private boolean idSet;
    private boolean ignore;
    private CharSequence title;
    /**
     * Together with ignore, makes show skip the approval and reporting path.
     */
    private boolean checked;

    protected FireworkSysDialog(@NonNull Context context) {
        super(context);
    }

    protected FireworkSysDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FireworkSysDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Preview mode is cleared after every dismissal, whether or not the dialog had been approved.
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
     * An exception anywhere in the approval path is swallowed. If it happens before the base show,
     * the dialog is not displayed.
     */
    @Override
    public void show() {
        try {
            if (!ignore && !checked) {
                // pageId and dlgTitle may still be null here when setDialogId was not used; idSet
                // tells the check which case applies.
                FireworkUtils.checkDialogArgs(getContext(), this, idSet, pageId, dlgTitle);
                // Unlike the alert dialog, the key comes from page id and title, so two dialogs
                // with the same title on the same page share one id.
                String dialogKey = FireworkUtils.buildDialogKey(pageId, dlgTitle);
                NativeDialog dialog = new NativeDialog(FireworkUtils.md5(dialogKey), pageId, dialogKey, getRealTitle(), dlgTitle);
                // A rejected dialog returns without the base show and without touching preview
                // mode.
                if (FireworkApi.getInstance().canShowNativeDialog(dialog)) {
                    FireworkApi.getInstance().setPreviewMode(true);
                    super.show();

                    // Only dialogs that report being under a frequency rule store the current
                    // synced time as the last popup time.
                    if (dialog.isInFrequency()) {
                        FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
                    }

                    if (!ignore && !checked) {
                        // When page id or title is missing, tags from the dialog replace both, but
                        // only if both tags are non-null, so a half-filled pair is never mixed in.
                        if (pageId == null || dlgTitle == null) {
                            String[] tags = FireworkUtils.getDialogTags(this);
                            if (tags != null && tags[0] != null && tags[1] != null) {
                                pageId = tags[0];
                                dlgTitle = tags[1];
                            }
                        }
                        // The resolved pair is stored on the dialog, then reported with the
                        // current synced time; the report passes the title, not the built key.
                        FireworkUtils.setDialogTags(pageId, dlgTitle, this);
                        FireworkUtils.reportDialogClose(pageId, dlgTitle, TimeSyncHelper.getCurrentTime());
                    }
                }
            } else {
                // Ignored or checked dialogs are shown without approval, and preview mode is
                // switched on after display.
                super.show();
                FireworkApi.getInstance().setPreviewMode(true);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The self-referencing type parameter keeps chained calls on the subclass type. Each override
     * delegates to the base builder and casts the result to T.
     */
    public static class FireworkSysDialogBuilder<T extends FireworkSysDialogBuilder> extends MySysAlertDialog.Builder implements IDialog<T> {
        private String pageId;
        private String dlgTitle;
        /**
         * Set together with pageId and dlgTitle by setDialogId, and copied to the dialog by
         * create.
         */
        private boolean idSet;
        private boolean ignore;
        private CharSequence title;
        /**
         * Used to resolve string-resource titles and the current page id; unlike the alert
         * builder, it is not copied into the dialog.
         */
        private Context context;

        public FireworkSysDialogBuilder(@NonNull Context context) {
            super(context);
            this.context = context;
        }

        public FireworkSysDialogBuilder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected FireworkSysDialog createDialog(Context context, int resId) {
            return new FireworkSysDialog(context, resId);
        }

        @Override
        public T ignore() {
            this.ignore = true;
            return (T) this;
        }

        @Override
        public T setCancelable(boolean cancelable) {
            return (T) super.setCancelable(cancelable);
        }

        @Override
        public T setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            return (T) super.setOnDismissListener(onDismissListener);
        }

        @Override
        public T setView(View view) {
            return (T) super.setView(view);
        }

        @Override
        public FireworkSysDialog create() {
            FireworkSysDialog dialog = (FireworkSysDialog) super.create();
            dialog.pageId = this.pageId;
            dialog.dlgTitle = this.dlgTitle;
            dialog.idSet = this.idSet;
            dialog.ignore = this.ignore;
            dialog.title = this.title;
            return dialog;
        }

        @Override
        public T setDialogId(@NonNull Fragment fragment, @NonNull String dialogTitle) {
            if (!TextUtils.isEmpty(dialogTitle)) {
                this.idSet = true;
                this.pageId = FireworkUtils.getPageKey(fragment);
                this.dlgTitle = dialogTitle;
            }
            return (T) this;
        }

        @Override
        public T setDialogId(@NonNull String dialogTitle) {
            if (!TextUtils.isEmpty(dialogTitle)) {
                this.idSet = true;
                this.pageId = FireworkApi.getInstance().getCurrentPageId(context);
                this.dlgTitle = dialogTitle;
            }
            return (T) this;
        }

        @Override
        public T setIcon(@DrawableRes int iconId) {
            return (T) super.setIcon(iconId);
        }

        @Override
        public T setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            return (T) super.setItems(items, listener);
        }

        @Override
        public T setMessage(CharSequence message) {
            return (T) super.setMessage(message);
        }

        @Override
        public T setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            return (T) super.setMultiChoiceItems(itemsId, checkedItems, listener);
        }

        @Override
        public T setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return (T) super.setNegativeButton(text, listener);
        }

        @Override
        public T setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return (T) super.setNeutralButton(text, listener);
        }

        @Override
        public T setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return (T) super.setPositiveButton(text, listener);
        }

        @Override
        public T setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            return (T) super.setSingleChoiceItems(items, checkedItem, listener);
        }

        @Override
        public T setTitle(CharSequence title) {
            // Recorded for getRealTitle as well as passed to the base builder.
            this.title = title;
            return (T) super.setTitle(title);
        }

        @Override
        public T setIcon(Drawable icon) {
            return (T) super.setIcon(icon);
        }

        @Override
        public T setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
            return (T) super.setItems(itemsId, listener);
        }

        @Override
        public T setMessage(@StringRes int messageId) {
            return (T) super.setMessage(messageId);
        }

        @Override
        public T setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            return (T) super.setMultiChoiceItems(items, checkedItems, listener);
        }

        @Override
        public T setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return (T) super.setNegativeButton(textId, listener);
        }

        @Override
        public T setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return (T) super.setNeutralButton(textId, listener);
        }

        @Override
        public T setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return (T) super.setPositiveButton(textId, listener);
        }

        @Override
        public T setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return (T) super.setSingleChoiceItems(itemsId, checkedItem, listener);
        }

        @Override
        public T setTitle(@StringRes int titleId) {
            // If the resource is missing, the previously recorded title is kept, while the base
            // builder still receives the id.
            try {
                title = context.getText(titleId);
            } catch (Resources.NotFoundException ignore) {
            }
            return (T) super.setTitle(titleId);
        }
    }
}
