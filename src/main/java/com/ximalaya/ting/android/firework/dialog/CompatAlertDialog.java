/*
 * Wraps a platform AlertDialog built through the nested Builder and applies the same display gate
 * as the other dialog types. After the real dialog is shown, its inflated layout entry name,
 * title, page id and dialog id are sent to FireworkApi, and a refusal dismisses it. Builder
 * forwards every visual setter to an AlertDialog.Builder and keeps the ids, title and ignore flag
 * itself; create copies them into a fresh wrapper. The IChecked methods report an unchecked state
 * and store nothing, so a wrapper's ids and flags cannot be changed after create.
 */
package com.ximalaya.ting.android.firework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

public class CompatAlertDialog implements IChecked {
    /**
     * Copied from Builder.title in create, which only setTitleRes fills; getRealTitle returns null
     * while it is unset.
     */
    private CharSequence title;

    /**
     * Set once by Builder.create; show and getDialog both act on this instance.
     */
    private AlertDialog dialog;

    private String pageId;

    private Context context;

    private boolean ignore;

    private String dialogClass;

    private boolean checked;

    /**
     * Private so that instances come only from Builder.create, which fills every field.
     */
    private CompatAlertDialog() {

    }

    public void show() {
        // The AlertDialog is shown first so that its window and content view exist for the layout
        // lookup below.
        if (dialog != null) {
            dialog.show();
        } else {
            return;
        }
        if (ignore) {
            return;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        View contentRoot = window.getDecorView();
        int layoutId = FireworkUtils.getInflateLayoutId(contentRoot);
        // Zero means no inflated layout id was found, so the dialog stays shown without a gate
        // check.
        if (layoutId == 0) {
            return;
        }
        try {

            // getResourceEntryName throws Resources.NotFoundException for an unknown id; the catch
            // below ends the method and the dialog stays shown.
            String entryName = dialog.getContext().getResources().getResourceEntryName(layoutId);
            String name = getRealTitle();
            if (TextUtils.isEmpty(entryName)) {
                return;
            }

            // An empty string counts as unset here as well as null, so both are replaced.
            if (TextUtils.isEmpty(pageId)) {
                pageId = FireworkApi.getInstance().getCurrentPageId(context);
            }

            if (TextUtils.isEmpty(dialogClass)) {
                dialogClass = dialog.getClass().getCanonicalName();
            }

            // The first argument is derived from the entry name alone, not from the title or the
            // ids.
            NativeDialog nativeDialog = new NativeDialog(FireworkUtils.md5(entryName), pageId, entryName, name, dialogClass);
            boolean canShowNativeDialog = FireworkApi.getInstance().canShowNativeDialog(nativeDialog);
            if (!canShowNativeDialog) {
                dialog.dismiss();
                return;
            }

            // Reaching this point means the dialog was accepted: preview mode goes on, the popup
            // time is recorded when the gate reports it in frequency, and the report is sent.
            FireworkApi.getInstance().setPreviewMode(true);
            if (nativeDialog.isInFrequency()) {
                FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
            }
            if (!ignore) {
                FireworkUtils.reportDialogClose(pageId, entryName, TimeSyncHelper.getCurrentTime());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exposes the wrapped AlertDialog so callers can reach its buttons and listeners; calling show
     * on it directly skips the gate.
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public String getRealTitle() {
        return title != null ? title.toString() : null;
    }

    @Override
    public void setPageId(String pageId) {

    }

    @Override
    public void setDlgTitle(String dialogId) {

    }

    @Override
    public void setIgnore(boolean ignore) {

    }
    /**
     * T lets subclasses of Builder keep their own type through chained calls; each setter casts
     * this to T.
     */
    public static class Builder<T extends Builder> implements IDialog<T> {

        /**
         * Holds every visual option until create builds the AlertDialog from it, so options set
         * after create do not reach dialogs already created.
         */
        private AlertDialog.Builder builder;
        private Context context;
        private CharSequence title;
        private boolean ignore;
        private String pageId;
        private String dialogClass;

        public Builder(@NonNull Context context) {
            builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        public Builder(@NonNull Context context, int themeResId) {
            builder = new AlertDialog.Builder(context, themeResId);
            this.context = context;
        }

        public T setTitle(CharSequence title) {
            builder.setTitle(title);
            return (T) this;
        }

        public T setTitleRes(@StringRes int titleRes) {
            // The resolved text is kept for getRealTitle; a missing id leaves title at its earlier
            // value, and the id is still handed to the AlertDialog.Builder.
            try {
                this.title = context.getText(titleRes);
            } catch (Resources.NotFoundException e) {
            }
            builder.setTitle(titleRes);
            return (T) this;
        }

        public T setIcon(Drawable icon) {
            builder.setIcon(icon);
            return (T) this;
        }

        public T setIconRes(@DrawableRes int iconRes) {
            builder.setIcon(iconRes);
            return (T) this;
        }

        public T setMessage(CharSequence message) {
            builder.setMessage(message);
            return (T) this;
        }

        public T setMessageRes(@StringRes int messageRes) {
            builder.setMessage(messageRes);
            return (T) this;
        }

        public T setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return (T) this;
        }

        public T setNegativeButtonRes(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return (T) this;
        }

        public T setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return (T) this;
        }

        public T setNeutralButtonRes(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textId, listener);
            return (T) this;
        }

        public T setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return (T) this;
        }

        public T setPositiveButtonRes(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return (T) this;
        }

        public T setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            // AlertDialog.Builder gained setOnDismissListener in API 17, so on older versions the
            // listener is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setOnDismissListener(onDismissListener);
            }
            return (T) this;
        }

        public T setView(View view) {
            builder.setView(view);
            return (T) this;
        }

        public T setViewRes(int layoutId) {
            // AlertDialog.Builder.setView(int) exists only from API 21; on older versions the
            // layout id is ignored and no view is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setView(layoutId);
            }
            return (T) this;
        }

        public T setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return (T) this;
        }

        public T setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return (T) this;
        }

        public T setItemsRes(@ArrayRes int itemsId, final DialogInterface.OnClickListener listener) {
            builder.setItems(itemsId, listener);
            return (T) this;
        }

        public T setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return (T) this;
        }

        public T setSingleChoiceItemsRes(@ArrayRes int itemsId, int checkedItem, final DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return (T) this;
        }

        public T setMultiChoiceItemsRes(@ArrayRes int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            builder.setMultiChoiceItems(itemsId, checkedItems, listener);
            return (T) this;
        }

        public T setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            builder.setMultiChoiceItems(items, checkedItems, listener);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T ignore() {
            ignore = true;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T setDialogId(@NonNull String dialogId) {
            // A null or empty id keeps the previous value; if none was ever set, show falls back
            // to the AlertDialog's canonical class name.
            if (!TextUtils.isEmpty(dialogId)) {
                this.dialogClass = dialogId;
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T setDialogId(@NonNull Fragment page, @NonNull String dialogId) {
            // Page and id are set together only when the id is non-empty; an empty id leaves the
            // page unchanged as well.
            if (!TextUtils.isEmpty(dialogId)) {
                this.dialogClass = dialogId;
                this.pageId = FireworkUtils.getPageKey(page);
            }
            return (T) this;
        }

        /**
         * Each call builds a new AlertDialog from the same builder and a new wrapper carrying the
         * current title, ids and ignore flag.
         */
        public CompatAlertDialog create() {
            CompatAlertDialog result = new CompatAlertDialog();
            result.dialog = builder.create();
            result.context = context;
            result.title = title;
            result.ignore = ignore;
            result.pageId = pageId;
            result.dialogClass = dialogClass;
            return result;
        }
    }
}
