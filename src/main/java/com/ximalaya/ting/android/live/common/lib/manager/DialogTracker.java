/*
 * Keeps weak references to plain dialogs, dialog fragments and Firework dialog builders, so they
 * can all be dismissed together without the tracker keeping them alive. Callers register each one
 * through the matching track method. dismissAll walks the three sets, and the static releaseAll
 * dismisses everything and then drops the singleton.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.firework.dialog.BaseDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class DialogTracker {

    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread does not see a
     * half-built tracker.
     */
    private volatile static DialogTracker instance = null;
    /**
     * WeakReference does not override equals, so tracking the same dialog twice stores two
     * entries. Cleared references are never removed, only skipped.
     */
    Set<WeakReference<Dialog>> dialogs = new HashSet<>();
    Set<WeakReference<DialogFragment>> dialogFragments = new HashSet<>();
    Set<WeakReference<BaseDialogBuilder>> fireworkDialogs = new HashSet<>();

    private DialogTracker() {

    }

    public static DialogTracker getInstance() {
        if (instance == null) {
            synchronized (DialogTracker.class) {
                if (instance == null) {
                    instance = new DialogTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing if no tracker was ever created. After this call, getInstance builds a new,
     * empty tracker.
     */
    public static void releaseAll() {
        if (instance != null) {
            instance.dismissAll();
            instance.dialogs = null;
            instance.dialogFragments = null;
            instance = null;
        }
    }

    public void trackDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        dialogs.add(new WeakReference<>(dialog));
    }

    public void trackDialogFragment(DialogFragment dialogFragment) {
        if (dialogFragment == null) {
            return;
        }
        dialogFragments.add(new WeakReference<>(dialogFragment));
    }

    public void trackFireworkDialog(BaseDialogBuilder dialogBuilder) {
        if (dialogBuilder == null) {
            return;
        }
        fireworkDialogs.add(new WeakReference<>(dialogBuilder));
    }

    public void dismissAll() {
        if (dialogs != null) {
            for (WeakReference<Dialog> r : dialogs) {
                Dialog dialog = r.get();
                // Plain dialogs are dismissed only while showing; fragments and Firework builders
                // below are dismissed whenever their reference is still alive.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        if (dialogFragments != null) {
            for (WeakReference<DialogFragment> r : dialogFragments) {
                DialogFragment dialogFragment = r.get();
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        }

        if (fireworkDialogs != null) {
            for (WeakReference<BaseDialogBuilder> r : fireworkDialogs) {
                BaseDialogBuilder fireworkDialog = r.get();
                if (fireworkDialog != null) {
                    fireworkDialog.dismiss();
                }
            }
        }
    }
}
