/*
 * Dialog subclass that checks itself against FireworkApi each time it is shown. After the platform
 * show, its inflated layout entry name, title, page id and dialog id go to FireworkApi, and a
 * refusal dismisses it. The constructors set the dialog id from the class name, and setTitle
 * records the title the check sends. The IChecked setters let an outer builder or fragment push
 * its page id, ignore flag and id, or mark the dialog checked so later shows skip the check.
 * dismiss turns preview mode back off.
 */
package com.ximalaya.ting.android.firework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

public class FireworkDialog<T extends Dialog> extends Dialog implements IDialog<T>, IChecked {
    /**
     * Passed to FireworkApi.getCurrentPageId when show finds no page id.
     */
    private Context activity;
    /**
     * Once true, show only turns preview mode on; BaseDialogBuilder and FireworkBaseDialogFragment
     * set it after their own check.
     */
    private boolean checked = false;
    private String pageId;
    private String dialogClass;
    private boolean ignore;
    private CharSequence realTitle;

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
        return (T)this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T setDialogId(@NonNull Fragment page, @NonNull String dialogId) {
        if (!TextUtils.isEmpty(dialogId)) {
            this.pageId = FireworkUtils.getPageKey(page);
            this.dialogClass = dialogId;
        }
        return (T)this;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        realTitle = title;
        super.setTitle(title);
    }

    @Override
    public String getRealTitle() {
        return realTitle != null ? realTitle.toString() : null;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void setDlgTitle(String dialogId) {
        // Despite its name, this stores the value as the dialog id; the outer checks pass the
        // layout entry name here.
        this.dialogClass = dialogId;
    }

    @Override
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public FireworkDialog(@NonNull Context context) {
        super(context);
        activity = context;
        String clsSimpleName = getClass().getSimpleName();
        // An empty or short simple name falls back to the full class name, e.g. an anonymous
        // subclass becomes com.example.Host$1.
        if (TextUtils.isEmpty(clsSimpleName) || clsSimpleName.length() <= 3) {
            clsSimpleName = getClass().getName();
        }
        // A later setDialogId call with a non-empty id replaces this default.
        setDialogId(clsSimpleName);
    }

    public FireworkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = context;
        String clsSimpleName = getClass().getSimpleName();
        if (TextUtils.isEmpty(clsSimpleName) || clsSimpleName.length() <= 3) {
            clsSimpleName = getClass().getName();
        }
        setDialogId(clsSimpleName);
    }

    protected FireworkDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
        String clsSimpleName = getClass().getSimpleName();
        if (TextUtils.isEmpty(clsSimpleName) || clsSimpleName.length() <= 3) {
            clsSimpleName = getClass().getName();
        }
        setDialogId(clsSimpleName);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also reached when show's check refuses the dialog.
        FireworkApi.getInstance().setPreviewMode(false);
    }

    @Override
    public void show() {
        // The platform show runs first so that the window and content view exist for the layout
        // lookup.
        super.show();
        if (ignore) {
            return;
        }
        try {
            Window window = getWindow();
            if (null == window) {
                return;
            }
            View contentRoot = window.getDecorView();
            int layoutId = FireworkUtils.getInflateLayoutId(contentRoot);
            if (layoutId == 0) {
                return;
            }
            String entryName = getContext().getResources().getResourceEntryName(layoutId);
            String name = getRealTitle();
            if (TextUtils.isEmpty(entryName)) {
                return;
            }
            // A dialog already checked by an outer wrapper skips the gate and the report and only
            // turns preview mode back on.
            if (checked) {
                FireworkApi.getInstance().setPreviewMode(true);
                return;
            }
            // Only null is replaced; an empty page id pushed in through setPageId is kept.
            if (null == pageId) {
                pageId = FireworkApi.getInstance().getCurrentPageId(activity);
            }
            NativeDialog nativeDialog = new NativeDialog(FireworkUtils.md5(entryName), pageId, entryName, name, dialogClass);
            boolean canShowNativeDialog = FireworkApi.getInstance().canShowNativeDialog(nativeDialog);
            if (!canShowNativeDialog) {
                dismiss();
                return;
            }
            FireworkApi.getInstance().setPreviewMode(true);
            if (nativeDialog.isInFrequency()) {
                FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
            }
            if (!ignore && !checked) {
                FireworkUtils.reportDialogClose(pageId, entryName, TimeSyncHelper.getCurrentTime());
            }
        } catch (Exception e) {
        }
    }
}
