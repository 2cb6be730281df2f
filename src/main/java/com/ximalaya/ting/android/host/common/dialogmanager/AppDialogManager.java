/*
 * Routes dialog requests built with DialogBuilder2 through a lazily created singleton that keeps
 * DialogRecord entries. Only requests carrying a DialogFragment are acted on. A new record is
 * compared by tag, the DialogFragment class name, with the first showing record, which decides
 * whether to replace that record, queue the new one, or show it at once. The callback interface
 * methods have empty bodies.
 */
package com.ximalaya.ting.android.host.common.dialogmanager;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class AppDialogManager implements IDismissCallback, IShowCallback {
    protected static AppDialogManager instance;
    /**
     * Holds records in insertion order; hasShowingDialog and enqueueDialog only consider entries
     * whose showing flag is set.
     */
    protected ArrayList<DialogRecord> records = new ArrayList<>();

    protected boolean hasShowingDialog() {
        for (DialogRecord record : records) {
            if (record.showing) {
                return true;
            }
        }

        return false;
    }

    public static AppDialogManager getInstance() {
        // Created on first call and reused after that.
        if (instance == null) {
            instance = new AppDialogManager();
        }

        return instance;
    }

    private void enqueueDialog(DialogBuilder2 builder) {
        if (builder == null) {
            return;
        }

        DialogFragment fragment = builder.dialogFragment;

        if (fragment == null) {
            return;
        }

        DialogRecord newRecord = new DialogRecord(fragment);
        // A record only shows when its fragment is set and can update the UI, so a builder without
        // setFragment produces no visible dialog.
        newRecord.fragment = builder.fragment;
        newRecord.activity = builder.activity;

        // Only the first record whose showing flag is set is examined; the loop returns on it
        // either way.
        for (Iterator<DialogRecord> it = records.iterator(); it.hasNext(); ) {
            DialogRecord record = it.next();

            if (!record.isShowing2()) {
                continue;
            }

            // Same DialogFragment class already showing: that record is dismissed and removed, and
            // the new one is added and shown in its place.
            if (record.getTag().equals(newRecord.getTag())) {
                record.dismiss();
                it.remove();
                records.add(newRecord);
                newRecord.showDialog();
                return;
            }

            // A different class is showing: the new record is appended but not shown now.
            records.add(newRecord);
            return;
        }

        // Reached when no record is showing; the dialog is shown without being added to records.
        newRecord.showDialog();
    }

    /**
     * A builder with a DialogFragment goes to enqueueDialog. One with neither a DialogFragment nor
     * a Dialog throws. One with only a Dialog is ignored.
     */
    private void process(DialogBuilder2 builder) {
        if (builder == null) {
            return;
        }

        if (builder.dialogFragment != null) {
            enqueueDialog(builder);
        } else if (builder.dialog == null) {
            throw new NullPointerException("AppDialogManager show a null dialog");
        } else {
            onDialogIgnored();
        }
    }

    private void onDialogIgnored() {
    }

    public void onFragmentAttached(DialogFragment dialogFragment, Fragment fragment) {
    }

    @Override
    public void onDismiss(Object data) {
    }

    @Override
    public void onShow(Object data) {
    }

    /**
     * Fluent holder of what a dialog request needs; show() hands it to the singleton, and only the
     * DialogFragment, fragment and activity are copied into the record.
     */
    public static class DialogBuilder2 {
        protected Activity activity;
        protected BaseFragment fragment;
        protected Runnable showTask, dismissTask;
        protected Dialog dialog;
        protected DialogFragment dialogFragment;

        public DialogBuilder2 setFragment(BaseFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public DialogBuilder2 setShowTask(Runnable showTask) {
            this.showTask = showTask;
            return this;
        }

        public DialogBuilder2 setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public DialogBuilder2 setDialogFragment(DialogFragment dialogFragment) {
            this.dialogFragment = dialogFragment;
            return this;
        }

        public DialogBuilder2 setDismissTask(Runnable dismissTask) {
            this.dismissTask = dismissTask;
            return this;
        }

        public DialogBuilder2 setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public void show() {
            AppDialogManager.getInstance().process(this);
        }
    }
}
