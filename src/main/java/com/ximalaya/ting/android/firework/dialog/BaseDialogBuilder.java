/*
 * Base for builders that own a dialog through getDialog and check it against FireworkApi after
 * showing it. The dialog's inflated layout is found from its decor view. Its resource entry name,
 * title, page id and dialog id form a NativeDialog, and a refusal dismisses the dialog at once. An
 * accepted dialog turns FireworkApi preview mode on until dismiss turns it off. The chained
 * setters store the ids and the ignore flag that show reads, so they take effect only when called
 * before show.
 */
package com.ximalaya.ting.android.firework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

/**
 * T is the concrete builder type, so the IDialog setters return it for chaining; each setter casts
 * this to T.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> implements IDialog<T> {
    /**
     * Null until setDialogId(Fragment, String) sets it or show resolves it from the current page
     * of activity; once set it is reused on later shows.
     */
    private String pageId;
    private Context activity;
    private boolean ignore;
    /**
     * Falls back in show to the dialog's canonical class name, which is null for anonymous or
     * local dialog classes.
     */
    private String dialogClass;

    public BaseDialogBuilder(@NonNull Context activity) {
        this.activity = activity;
    }

    protected abstract Dialog getDialog();

    @CallSuper
    public void show() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
        }

        if (dialog == null) {
            return;
        }
        // An ignored builder shows the dialog with no gate check, preview mode or report.
        if (ignore) {
            return;
        }
        try {
            Window window = dialog.getWindow();
            if (null == window) {
                return;
            }
            View contentRoot = window.getDecorView();
            int layoutId = FireworkUtils.getInflateLayoutId(contentRoot);
            // Zero means no layout id was found on the decor view, so there is nothing to identify
            // the dialog by and it stays shown.
            if (layoutId == 0) {
                return;
            }

            String entryName = dialog.getContext().getResources().getResourceEntryName(layoutId);
            String name = null;
            if (dialog instanceof IChecked) {
                name = ((IChecked) dialog).getRealTitle();
            }
            if (TextUtils.isEmpty(entryName)) {
                return;
            }
            if (null == pageId) {
                pageId = FireworkApi.getInstance().getCurrentPageId(activity);
            }
            if (null == dialogClass) {
                dialogClass = dialog.getClass().getCanonicalName();
            }
            NativeDialog nativeDialog = new NativeDialog(FireworkUtils.md5(entryName), pageId, entryName, name, dialogClass);
            boolean canShowNativeDialog = FireworkApi.getInstance().canShowNativeDialog(nativeDialog);
            if (!canShowNativeDialog) {
                dialog.dismiss();
                return;
            }

            // For a FireworkDialog, being checked makes any later show of it skip the gate and
            // only turn preview mode on.
            if (dialog instanceof IChecked) {
                ((IChecked) dialog).setChecked(true);
            }

            if (dialog instanceof IChecked) {
                // getDialog is read again here, so a subclass must return the same instance on
                // each call for these values to reach the shown dialog; ignore is always false at
                // this point.
                IChecked tidyChecker = (IChecked) getDialog();
                tidyChecker.setIgnore(ignore);
                tidyChecker.setPageId(pageId);
                tidyChecker.setDlgTitle(entryName);
            }

            FireworkApi.getInstance().setPreviewMode(true);
            if (getDialog() != null && !ignore) {
                if (nativeDialog.isInFrequency()) {
                    FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
                }
                FireworkUtils.reportDialogClose(pageId, entryName, TimeSyncHelper.getCurrentTime());
            }
        } catch (Exception e) {
        }
    }

    @CallSuper
    public void dismiss() {
        // Only clears preview mode and does not close the dialog, so overriding subclasses close
        // it themselves and call super.
        FireworkApi.getInstance().setPreviewMode(false);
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
        if (!TextUtils.isEmpty(dialogId)) {
            this.dialogClass = dialogId;
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T setDialogId(@NonNull Fragment page, @NonNull String dialogId) {
        if (!TextUtils.isEmpty(dialogId)) {
            this.pageId = FireworkUtils.getPageKey(page);
            this.dialogClass = dialogId;
        }
        return (T) this;
    }
}
