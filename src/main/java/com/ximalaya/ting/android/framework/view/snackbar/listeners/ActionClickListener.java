package com.ximalaya.ting.android.framework.view.snackbar.listeners;

import com.ximalaya.ting.android.framework.view.snackbar.Snackbar;

/**
 * Told when the snackbar's action is tapped.
 */
public interface ActionClickListener {
    void onActionClicked(Snackbar snackbar);
}
