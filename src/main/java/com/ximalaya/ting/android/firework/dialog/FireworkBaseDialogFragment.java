/*
 * DialogFragment base that runs the display gate once the fragment's dialog and activity exist.
 * The dialog's inflated layout entry name, title, page id and dialog id are sent to FireworkApi,
 * and a refusal dismisses the fragment. Preview mode is turned on in onResume and after the gate,
 * and turned off on cancel or dismiss. Each dismiss path that is not ignored also reports a close
 * with the page id and dialog id. The ids and the ignore flag come from the IDialog setters and
 * are used by the gate only when set before show. Two extra show methods commit the add while
 * allowing state loss.
 */
package com.ximalaya.ting.android.firework.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.model.NativeDialog;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.lang.reflect.Field;

/**
 * 对外使用的 DialogFragment
 */
public abstract class FireworkBaseDialogFragment<T extends DialogFragment> extends DialogFragment implements IDialog<T> {

    /**
     * Id sent with gate checks and close reports. onCreate sets it from the class name if none was set, and
     * onActivityCreated uses the canonical name if it is still empty.
     */
    private String dialogClass;
    /**
     * Page key from setDialogId(Fragment, String); if it is still empty at the gate, it is filled
     * from the current page of getContext().
     */
    private String pageId;
    private boolean ignore;
    private boolean inFrequency = false;//is in frequency

    private FragmentManager manager;
    private FragmentTransaction transaction;


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel only clears preview mode; the close report comes from onDismiss, which follows a
        // cancel.
        FireworkApi.getInstance().setPreviewMode(false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The gate in onActivityCreated calls this on refusal, so a refused dialog that is not
        // ignored also sends a close report.
        super.dismissAllowingStateLoss();
        FireworkApi.getInstance().setPreviewMode(false);
        if (!ignore) {
            FireworkUtils.reportDialogClose(pageId, dialogClass, TimeSyncHelper.getCurrentTime());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FireworkApi.getInstance().setPreviewMode(false);
        if (!ignore) {
            FireworkUtils.reportDialogClose(pageId, dialogClass, TimeSyncHelper.getCurrentTime());
        }

    }

    @Override
    public void onResume() {
        // Preview mode is set before super.onResume, so it is already on while the fragment
        // resumes; FireworkUtils.setDialogTags then receives the current page id, dialog id and
        // dialog.
        FireworkApi.getInstance().setPreviewMode(true);
        super.onResume();
        FireworkUtils.setDialogTags(pageId, dialogClass, getDialog());
        if (inFrequency) {
            FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clsSimpleName = getClass().getSimpleName();
        // An empty or short simple name is replaced by the full name: an anonymous subclass has an
        // empty simple name and becomes e.g. com.example.Page$1, and a class named Abc (3 chars)
        // becomes its package-qualified name.
        if (TextUtils.isEmpty(clsSimpleName) || clsSimpleName.length() <= 3) {
            clsSimpleName = getClass().getName();
        }
        inFrequency = false;
        // Only an empty id is filled, so an id set through setDialogId before the fragment is
        // created is kept.
        if (TextUtils.isEmpty(dialogClass)) {
            setDialogId(clsSimpleName);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T ignore() {
        ignore = true;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T setDialogId(@NonNull String string) {
        if (!TextUtils.isEmpty(string)) {
            this.dialogClass = string;
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T setDialogId(@NonNull Fragment fragment, @NonNull String dialogId) {
        if (!TextUtils.isEmpty(dialogId)) {
            this.pageId = FireworkUtils.getPageKey(fragment);
            this.dialogClass = dialogId;
        }
        return (T) this;
    }


    @CallSuper
    @Override
    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        super.show(manager, tag);
    }

    @CallSuper
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        this.transaction = transaction;
        return super.show(transaction, tag);
    }

    @CallSuper
    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        this.manager = manager;
        super.showNow(manager, tag);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An ignored fragment skips the gate and its report, though onResume still turns preview
        // mode on.
        if (ignore) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        try {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            View contentRoot = window.getDecorView();
            int layoutId = FireworkUtils.getInflateLayoutId(contentRoot);
            if (layoutId == 0) {
                return;
            }
            String entryName = dialog.getContext().getResources().getResourceEntryName(layoutId);
            if (TextUtils.isEmpty(entryName)) {
                return;
            }
            String title = null;
            if (dialog instanceof IChecked) {
                title = ((IChecked) dialog).getRealTitle();
            }
            if (TextUtils.isEmpty(pageId)) {
                pageId = FireworkApi.getInstance().getCurrentPageId(getContext());
            }
            if (TextUtils.isEmpty(dialogClass)) {
                dialogClass = getClass().getCanonicalName();
            }
            NativeDialog nativeDialog = new NativeDialog(FireworkUtils.md5(entryName), pageId, entryName, title, dialogClass);
            boolean canShowNativeDialog = FireworkApi.getInstance().canShowNativeDialog(nativeDialog);
            if (!canShowNativeDialog) {
                // Clears preview mode and, unless ignored, reports a close with dialogClass.
                dismissAllowingStateLoss();
                return;
            }
            // Marking a FireworkDialog checked makes any later show of it skip its own gate;
            // setDlgTitle then stores the entry name as its dialog id.
            if (dialog instanceof IChecked) {
                ((IChecked) dialog).setChecked(true);
            }
            if (dialog instanceof IChecked) {
                IChecked tidyChecker = (IChecked) getDialog();
                tidyChecker.setIgnore(ignore);
                tidyChecker.setPageId(pageId);
                tidyChecker.setDlgTitle(entryName);
            }
            FireworkApi.getInstance().setPreviewMode(true);
            if (!ignore) {
                if (nativeDialog.isInFrequency()) {
                    FireworkApi.getInstance().setDataLastPopupTime(TimeSyncHelper.getCurrentTime());
                }
                // This report carries the layout entry name, while the dismiss paths send
                // dialogClass.
                FireworkUtils.reportDialogClose(pageId, entryName, TimeSyncHelper.getCurrentTime());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 允许commit后的show，如当前显示在后台时
     */
    public void showAllowingStateLoss(@NonNull FragmentManager manager, @Nullable String tag) {
        this.manager = manager;
        try {
            // DialogFragment keeps its shown and dismissed state in private fields; they are set
            // here by reflection because this method adds the fragment itself instead of calling
            // show.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the add proceed after the host has saved its state,
            // where commit would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // If a field lookup fails, the exception is printed and no transaction is begun.
            e.printStackTrace();
        }
    }

    /**
     * 允许commit后的show，如当前显示在后台时(等同于{@link #show}加上显示不出来的时候的容错处理)
     */
    public void showNowAllowingStateLoss(@NonNull FragmentManager manager, @Nullable String tag) {
        this.manager = manager;
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Same as showAllowingStateLoss, but the commit runs synchronously, so the fragment is
            // added when this returns.
            ft.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
