/*
 * Dialog fragment base that shows and dismisses without throwing on saved state. It tracks its own
 * added flag because isAdded() stays false until a transaction runs. Show paths record the
 * manager, set the flag, force DialogFragment's private shown flags by reflection and commit an
 * add. Dismiss paths act only when the fragment is added and a manager was recorded. Dismiss,
 * cancel and destroy clear the flag so a later show can add the fragment again.
 */
package com.ximalaya.ting.android.tool.risk;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class RickVerifyBaseDialogFragment extends DialogFragment {

    private FragmentManager fragmentManager;
    /**
     * Set before the add commits, so a second show call that arrives first is ignored.
     */
    private boolean added = false;


    /**
     *检测fragment是否处于添加状态
     */
    public boolean canUpdateUi() {
        return isAdded() && !isRemoving() && !isDetached();
    }

    @Override
    public void dismiss() {
        // Never calls super.dismiss(); it routes through dismissAllowingStateLoss, which repeats
        // the same checks.
        boolean canUpdateUi = isAdded();
        if (canUpdateUi) {
            if (fragmentManager != null) {
                dismissAllowingStateLoss();
            }
            setIsAdd(false);
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        boolean canUpdateUi = isAdded();
        if (canUpdateUi) {
            if (fragmentManager != null) {
                super.dismissAllowingStateLoss();
            }
            setIsAdd(false);
        }
    }

    /**
     * True from a show call until dismiss, cancel or destroy clears the flag, even before the
     * fragment is attached.
     */
    public boolean isAddFix() {
        return added || isAdded();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setIsAdd(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setIsAdd(false);
    }

    /**
     * If the dialog fails to start, the error is printed and the dialog dismissed instead of
     * crashing.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    public void setIsAdd(boolean isAdd) {
        added = isAdd;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        fragmentManager = manager;
        // A repeat call while the flag is set does nothing; the first call sets the flag and adds
        // synchronously.
        if (!isAddFix()) {
            setIsAdd(true);
            showNowAllowingStateLoss(manager, tag);
        }
    }


    public void showAllowingStateLoss(FragmentManager manager, String tag){
        fragmentManager = manager;
        if (!isAddFix()) {
            setIsAdd(true);
        }
        // Sets the same private fields that DialogFragment.show() sets, so the library's dismiss
        // handling sees this fragment as shown. If the lookup fails, the exception is printed and
        // no transaction runs. Unlike show(), this path adds even when the flag is already set.
        try {

            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showNow(FragmentManager manager, String tag) {
        fragmentManager = manager;
        if (!isAddFix()) {
            setIsAdd(true);
            showNowAllowingStateLoss(manager, tag);
        }
    }

    public void showNowAllowingStateLoss(FragmentManager manager,String tag){
        fragmentManager = manager;
        if (!isAddFix()) {
            setIsAdd(true);
        }
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);

            FragmentTransaction transaction2 = manager.beginTransaction();
            transaction2.add(this, tag);
            // Runs the add immediately, so isAdded() is true once this returns.
            transaction2.commitNowAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request goes to the host activity, so the result arrives in that activity's
        // onActivityResult, not this fragment's; with no activity the call is dropped.
        if(getActivity() == null)
            return;
        getActivity().startActivityForResult(intent, requestCode);
    }


}
