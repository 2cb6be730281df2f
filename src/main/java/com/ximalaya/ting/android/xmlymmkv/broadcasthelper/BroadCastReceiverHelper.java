/*
 * Registers, unregisters and blocks the app-private broadcast receivers for the save, delete and
 * update actions, plus a separate refresh receiver. Each receiver has a registered flag, and all
 * but refresh also have a blocked flag. These flags are static, so every instance shares them,
 * while each instance owns its own receiver objects. A blocked receiver is unregistered and
 * refuses registration until unblocked, and restore unblocks and re-registers all three. The
 * int-taking methods map 0 to all, 1 to save, 2 to delete and 3 to update, and ignore any other
 * value.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcasthelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.ximalaya.ting.android.xmlymmkv.broadcast.receiver.DeleteBroadCastReceiver;
import com.ximalaya.ting.android.xmlymmkv.broadcast.receiver.GlobalRefreshBroadCastReceiver;
import com.ximalaya.ting.android.xmlymmkv.broadcast.receiver.SaveBroadCastReceiver;
import com.ximalaya.ting.android.xmlymmkv.broadcast.receiver.UpdateBroadCastReceiver;

public class BroadCastReceiverHelper {
    /**
     * The prefix (7 characters) plus the simple name (23) makes 30 characters; the Log.i calls
     * below keep only the first 23.
     */
    private static final String TAG = "XmMMKV_" + BroadCastReceiverHelper.class.getSimpleName();

    private Context context;

    private SaveBroadCastReceiver saveReceiver;

    /**
     * Static, so a second helper instance sees true here and does not register its own save
     * receiver.
     */
    private static boolean saveRegistered = false;

    // A blocked receiver stays unregistered until it is unblocked again
    private static boolean saveBlocked = false;

    private DeleteBroadCastReceiver deleteReceiver;

    private static boolean deleteRegistered = false;

    private static boolean deleteBlocked = false;

    private UpdateBroadCastReceiver updateReceiver;

    private static boolean updateRegistered = false;

    private static boolean updateBlocked = false;

    private GlobalRefreshBroadCastReceiver refreshReceiver;

    private static boolean refreshRegistered = false;

    /**
     * Creates the receiver objects but registers nothing; register, registerAll or restore must be
     * called before any broadcast is received.
     */
    public BroadCastReceiverHelper(Context context) {
        this.context = context;
        this.saveReceiver = new SaveBroadCastReceiver();
        this.deleteReceiver = new DeleteBroadCastReceiver();
        this.updateReceiver = new UpdateBroadCastReceiver();
        this.refreshReceiver = new GlobalRefreshBroadCastReceiver();
    }

    private IntentFilter createFilter(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        return intentFilter;
    }

    private void registerLocal(BroadcastReceiver receiver, String action) {
        // Android 13 and later take an export flag; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out. Older versions take only senders holding the app's signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, createFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, createFilter(action),
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Skips blocked receivers without any signal; the refresh receiver is handled only by
     * registerRefresh.
     */
    public void registerAll() {
        registerSave();
        registerDelete();
        registerUpdate();
    }

    /**
     * Returns false only when blocked; otherwise it returns true, whether it registered now or was
     * already registered. The flag keeps a second registerReceiver call from happening; save and
     * update follow the same pattern.
     */
    private boolean registerDelete() {
        if (deleteBlocked) {
            return false;
        }
        if (!deleteRegistered) {
            registerLocal(deleteReceiver, "MMKV_BROADCAST_ACTION_DELETE");
            Log.i(TAG.substring(0, 23), "DeleteBroadCastReceiver registered.");
            deleteRegistered = true;
        }
        return true;
    }

    private boolean registerSave() {
        if (saveBlocked) {
            return false;
        }
        if (!saveRegistered) {
            registerLocal(saveReceiver, "MMKV_BROADCAST_ACTION_SAVE");
            Log.i(TAG.substring(0, 23), "SaveBroadCastReceiver registered.");
            saveRegistered = true;
        }
        return true;
    }

    private boolean registerUpdate() {
        if (updateBlocked) {
            return false;
        }
        if (!updateRegistered) {
            registerLocal(updateReceiver, "MMKV_BROADCAST_ACTION_UPDATE");
            Log.i(TAG.substring(0, 23), "UpdateBroadCastReceiver registered.");
            updateRegistered = true;
        }
        return true;
    }

    public void blockAll() {
        blockSave();
        blockDelete();
        blockUpdate();
    }

    /**
     * Unregisters first so a live receiver stops receiving, then sets the flag so later register
     * calls return false until unblocked.
     */
    private void blockDelete() {
        if (deleteRegistered)
            unregisterDelete();
        deleteBlocked = true;
    }

    private void blockSave() {
        if (saveRegistered)
            unregisterSave();
        saveBlocked = true;
    }

    private void blockUpdate() {
        if (updateRegistered)
            unregisterUpdate();
        updateBlocked = true;
    }

    /**
     * Clears only the flag; the receiver stays unregistered until register or restore is called.
     */
    private void unblockDelete() {
        deleteBlocked = false;
    }

    private void unblockSave() {
        saveBlocked = false;
    }

    private void unblockUpdate() {
        updateBlocked = false;
    }

    /**
     * Unlike blocking, this leaves the blocked flags unchanged, so a later register call
     * re-attaches the receivers.
     */
    public void unregisterAll() {
        unregisterSave();
        unregisterDelete();
        unregisterUpdate();
    }

    /**
     * The flag check skips the platform call when nothing is registered, since unregisterReceiver
     * throws IllegalArgumentException for an unregistered receiver.
     */
    private void unregisterDelete() {
        if (deleteRegistered) {
            context.unregisterReceiver(deleteReceiver);
            deleteRegistered = false;
        }
    }

    private void unregisterSave() {
        if (saveRegistered) {
            context.unregisterReceiver(this.saveReceiver);
            saveRegistered = false;
        }
    }

    private void unregisterUpdate() {
        if (updateRegistered) {
            context.unregisterReceiver(this.updateReceiver);
            updateRegistered = false;
        }
    }

    // type: 0 = all, 1 = save, 2 = delete, 3 = update
    public void block(int type) {
        // Case 0 breaks out to blockAll; for example, block(2) blocks only delete and block(5)
        // does nothing.
        switch (type) {
            default:
                return;
            case 3:
                blockUpdate();
                return;
            case 2:
                blockDelete();
                return;
            case 1:
                blockSave();
                return;
            case 0:
                break;
        }
        blockAll();
    }

    /**
     * Type 0 returns true even when some receivers are blocked and skipped; unknown types return
     * false.
     */
    public boolean register(int type) {
        switch (type) {
            default:
                return false;

            case 3:
                return registerUpdate();

            case 2:
                return registerDelete();

            case 1:
                return registerSave();

            case 0:
                break;
        }
        registerAll();
        return true;
    }

    /**
     * Unblocking must come first, or registerAll would skip the receivers that are still blocked.
     */
    public void restore() {
        unblockAll();
        registerAll();
    }

    /**
     * Uses the same mapping as block, but only flags change and nothing is registered.
     */
    public void unblock(int type) {
        switch (type) {
            default:
                return;
            case 3:
                unblockUpdate();
                return;
            case 2:
                unblockDelete();
                return;
            case 1:
                unblockSave();
                return;
            case 0:
                break;
        }
        unblockAll();
    }

    public void unblockAll() {
        unblockSave();
        unblockDelete();
        unblockUpdate();
    }

    public void unregister(int type) {
        switch (type) {
            default:
                return;
            case 3:
                unregisterUpdate();
                return;
            case 2:
                unregisterDelete();
                return;
            case 1:
                unregisterSave();
                return;
            case 0:
                break;
        }
        unregisterAll();
    }

    /**
     * Has no blocked flag, so blockAll, unregisterAll and the int-taking methods never touch this
     * receiver.
     */
    public void registerRefresh() {
        if (!refreshRegistered) {
            registerLocal(refreshReceiver, "MMKV_BROADCAST_ACTION_REFRESH");
            Log.i(TAG.substring(0, 23), "GlobalRefreshBroadCastReceiver registered.");
            refreshRegistered = true;
        }
    }

    public void unregisterRefresh() {
        if (refreshRegistered) {
            context.unregisterReceiver(refreshReceiver);
            Log.i(TAG.substring(0, 23), "globalRefreshBroadCastReceiver unregistered.");
            refreshRegistered = false;
        }
    }
}
