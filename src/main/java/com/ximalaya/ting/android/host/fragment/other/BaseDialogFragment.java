/*
 * Base dialog fragment that avoids adding itself twice and tolerates lifecycle timing. Alongside
 * FragmentManager's isAdded it keeps its own isAdd flag. The show methods set that flag at once,
 * and the dismiss, cancel and destroy paths clear it. show and showNow use the state-loss variants
 * and raise a global "dialog showing" flag that onDestroy lowers. Other helpers return quietly
 * instead of failing when no activity is attached, and onGetLayoutInflater wraps the dialog's
 * existing key listener.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.firework.dialog.FireworkBaseDialogFragment;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.reflect.FieldUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.ViewUtil;

import java.lang.reflect.Field;

public class BaseDialogFragment<T extends BaseDialogFragment> extends FireworkBaseDialogFragment<T> {

    public String tag = "";

    /**
     * Bugly统计dialog id
     */
    protected int tabIdInBugly = 0;
    /**
     * Set synchronously by the show methods because isAdded() only becomes true after the fragment
     * transaction runs; a second show before that commit would otherwise add the fragment twice.
     */
    private boolean isAdd = false;
    protected IHandleOk mOnDestroyHandle;

    public boolean canUpdateUi() {
        // True only while attached and not being removed; check it before touching views from
        // delayed work.
        return isAdded() && !isRemoving() && !isDetached();
    }

    @Override
    public void onResume() {
        super.onResume();

        CrashReport.setUserSceneTag(getActivity(), tabIdInBugly);
    }

    public boolean isAddFix() {
        // Either flag counts, so a show still waiting to commit blocks another show.
        return isAdd || isAdded();
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void show(FragmentManager manager, String tag) {
        // Uses showAllowingStateLoss, so showing after the activity saved its state does not
        // throw.
        if (!isAddFix()) {
            ViewUtil.setHasDialogShow(true);
            setIsAdd(true);
            super.showAllowingStateLoss(manager, tag);
        }
    }

    public void showBySuper(FragmentManager manager, String tag) {
        // Same guard, but the plain show throws if state was already saved, and the global dialog
        // flag is not raised.
        if (!isAddFix()) {
            setIsAdd(true);
            super.show(manager, tag);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void showNow(FragmentManager manager, String tag) {
        // Synchronous counterpart of show with the same guard and flags.
        if (!isAddFix()) {
            ViewUtil.setHasDialogShow(true);
            setIsAdd(true);
            super.showNowAllowingStateLoss(manager, tag);
        }
    }

    @Deprecated
    public void showToastShort(String text) {
        if (!TextUtils.isEmpty(text) && getActivity() != null) {
            CustomToast.showToast(text);
        }
    }

    @Deprecated
    public void showToastShort(int msgId) {
        if (msgId > 0 && getActivity() != null) {
            CustomToast.showToast(msgId);
        }
    }

    @Deprecated
    public void showToastLong(String text) {
        CustomToast.showToast(text);
    }

    @Deprecated
    public void showToastLong(int msgId) {
        if (msgId > 0 && getActivity() != null) {
            CustomToast.showToast(msgId);
        }
    }

    /**
     * Throws NullPointerException when detached, unlike getStringSafe, which returns an empty
     * string.
     */
    public Resources getResourcesSafe() throws NullPointerException {
        return getActivity().getResources();
    }

    public final String getStringSafe(@StringRes int id) {
        if (getActivity() == null) return "";
        return getActivity().getString(id);
    }

    public final String getStringSafe(@StringRes int id, Object... formatArgs) {
        if (getActivity() == null) return "";
        return getActivity().getString(id, formatArgs);
    }

    /**
     * Searches the fragment's root view; returns null before onCreateView or after the view is
     * destroyed.
     */
    public View findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    public void dismissBySuper() {
        // Calls the framework dismiss directly, even when not added, and then clears the local
        // flag.
        super.dismiss();
        setIsAdd(false);
    }

    @Override
    public void dismiss() {
        // Nothing happens unless added; the dismiss goes through the state-loss-tolerant override
        // below and is skipped when no fragment manager is attached.
        if (isAdded()) {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
            setIsAdd(false);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (isAdded()) {
            if (getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }

            setIsAdd(false);
        }
    }

    public void clear() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lowers the global flag raised by show and showNow.
        ViewUtil.setHasDialogShow(false);
        setIsAdd(false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setIsAdd(false);
    }

    private DialogInterface.OnKeyListener mOnKeyListener;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // The dialog exists by this point, so any key listener already set on it is read from its
        // mOnKeyListener field by reflection. It is then replaced by a wrapper that delegates to
        // the captured listener and returns false (event not consumed) when none was found or the
        // reflection failed.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                Field field = FieldUtils.getField(dialog.getClass(), "mOnKeyListener");
                mOnKeyListener = (DialogInterface.OnKeyListener) FieldUtils.readField(field, dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (mOnKeyListener != null) {
                    return mOnKeyListener.onKey(dialogInterface, keyCode, keyEvent);
                }
                return false;
            });
        }
        return inflater;
    }

    public void setOnDestroyHandle(IHandleOk handleOk) {
        mOnDestroyHandle = handleOk;
    }
    @Override
    public void onStart() {
        try {
            // If the framework's onStart throws, the error is logged and the dialog is dismissed
            // instead of crashing.
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Without an attached activity the launch is silently dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (getActivity() == null) {
            return;
        }
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) throws IllegalStateException {
        if (getActivity() == null) {
            return;
        }
        // Activity.startActivity with an options bundle exists from API 16; older devices use the
        // fragment's own implementation.
        if (Build.VERSION.SDK_INT >= 16) {
            getActivity().startActivity(intent, options);
        } else {
            super.startActivity(intent, options);
        }
    }
}
