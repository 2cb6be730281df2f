/*
 * Handles the popup menu for one row of the clear-preferences dialog. Menu item 0 deletes that
 * row's key. Item 1 deletes it and then kills the process after 500 ms. Any other item deletes
 * every listed key and empties the list. Entries of type 1 are removed from the current user's
 * store and all others from the shared store; each path then refreshes the dialog's list adapter
 * and shows a toast.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.Iterator;

class SpMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ClearSpItemClickListener adapter;
    final ClearSpDialog.PrefEntry item;

    SpMenuItemClickListener(ClearSpItemClickListener clearSpItemClickListener, ClearSpDialog.PrefEntry prefEntry) {
        adapter = clearSpItemClickListener;
        item = prefEntry;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each delete writes storage first, then drops the row from the adapter's data, then calls
        // notifyDataSetChanged so the list redraws without it.
        if (item.getItemId() == 0) {//delete
            if (this.item.type == 1) {
                SharedPreferencesUserUtil.forCurrentUser(BaseApplication.mAppInstance).remove2(this.item.key);
                CustomToast.showSuccessToast("removed sp " + this.item.key);
                adapter.dialog.listAdapter.data.remove(this.item);
                adapter.dialog.listAdapter.notifyDataSetChanged();
            } else {
                SharedPreferencesUtil.getInstance(BaseApplication.mAppInstance).removeByKey(this.item.key);
                CustomToast.showSuccessToast("removed sp " + this.item.key);
                adapter.dialog.listAdapter.data.remove(this.item);
                adapter.dialog.listAdapter.notifyDataSetChanged();
            }
        } else if (item.getItemId() == 1) {//delete and kill
            if (this.item.type == 1) {
                SharedPreferencesUserUtil.forCurrentUser(BaseApplication.mAppInstance).remove2(this.item.key);
                CustomToast.showSuccessToast("removed sp " + this.item.key);
                adapter.dialog.listAdapter.data.remove(this.item);
                adapter.dialog.listAdapter.notifyDataSetChanged();
            } else {
                SharedPreferencesUtil.getInstance(BaseApplication.mAppInstance).removeByKey(this.item.key);
                CustomToast.showSuccessToast("removed sp " + this.item.key);
                adapter.dialog.listAdapter.data.remove(this.item);
                adapter.dialog.listAdapter.notifyDataSetChanged();
            }
            // The delay gives the toast and list refresh a moment to show before
            // ProcessKillerRunnable ends the process on the main thread.
            Runnable runnable = new ProcessKillerRunnable(this);
            ThreadUtil.postMainDelayed(runnable, 500L);
        } else {
            // Walks dialog.prefEntries instead of the adapter's data and clears it only after the
            // loop, so the iteration never sees the list change; an empty list removes nothing and
            // still toasts success.
            Iterator<ClearSpDialog.PrefEntry> iterator = adapter.dialog.prefEntries.iterator();
            while (iterator.hasNext()) {
                ClearSpDialog.PrefEntry t = iterator.next();
                if (t.type == 1) {
                    SharedPreferencesUserUtil.forCurrentUser(BaseApplication.mAppInstance).remove2(t.key);
                } else {
                    SharedPreferencesUtil.getInstance(BaseApplication.mAppInstance).removeByKey(t.key);
                }
            }
            adapter.dialog.prefEntries.clear();
            adapter.dialog.listAdapter.notifyDataSetChanged();
            CustomToast.showSuccessToast("clear success");
        }
        // Returning false tells PopupMenu the click was not consumed here.
        return false;
    }
}
