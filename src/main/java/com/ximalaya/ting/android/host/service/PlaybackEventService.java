/*
 * A lazily created singleton registers itself as a player status listener in init. Of all its
 * callbacks, only onError acts, offering a retry dialog on the current top activity. The dialog
 * state lives in static fields shared by every caller: isErrorDialogShowing blocks a second dialog
 * until the first is dismissed, and resetPlaybackState clears all of it. init must run first,
 * since onError does nothing without the stored context.
 */
package com.ximalaya.ting.android.host.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.xmutil.NetworkType;

/**
 * Watches the player for the main process: when a sound fails to play it asks the user, on the
 * top activity, whether to try again.
 */
public class PlaybackEventService implements IXmPlayerStatusListener {
    /** The play-error dialog, while it is up. */
    public static DialogBuilder errorDialog;
    /**
     * Set true just before the dialog shows and false by its dismiss listener. While it is true,
     * further errors show nothing.
     */
    public static boolean isErrorDialogShowing;
    /** When the last play error came. */
    public static long lastErrorTime;

    /**
     * Declared volatile so that double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile PlaybackEventService sInstance;

    /**
     * The application context stored by init; it stays null until then, and onError does nothing
     * while it is null.
     */
    Context mContext;

    public static PlaybackEventService getInstance() {
        if (sInstance == null) {
            synchronized (PlaybackEventService.class) {
                if (sInstance == null) {
                    sInstance = new PlaybackEventService();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, XmPlayerManager playerManager) {
        mContext = context.getApplicationContext();
        // Removing before adding keeps repeated init calls from stacking registrations, which
        // would otherwise make each error handled more than once.
        playerManager.removePlayerStatusListener(this);
        playerManager.addPlayerStatusListener(this);
    }

    /**
     * Forgets the last error (the app exits or starts anew).
     */
    public static void resetPlaybackState() {
        isErrorDialogShowing = false;
        lastErrorTime = 0;
        errorDialog = null;
    }

    /**
     * Tells the user the sound could not be played, for want of a network or otherwise, and
     * offers to try again.
     */
    public static void showNetworkErrorDialog(final Activity activity, boolean networkConnected) {
        // A finishing activity cannot host a dialog, and the showing flag keeps a burst of errors
        // down to one dialog.
        if (activity == null || activity.isFinishing() || isErrorDialogShowing) {
            return;
        }
        // Recorded only when a dialog is actually offered, not for errors skipped by the check
        // above.
        lastErrorTime = System.currentTimeMillis();
        DialogBuilder dialog = new DialogBuilder(activity)
                .setMessage(networkConnected ? "播放失败，是否重试？" : "网络不可用，请检查网络设置后重试")
                .setOkBtn("重试", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        // Retry asks the player to play again through the activity's context.
                        XmPlayerManager.getInstance(activity).play();
                    }
                })
                .setCancelBtn("取消");
        // Clearing the state here, however the dialog closes, lets the next error show a new
        // dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isErrorDialogShowing = false;
                errorDialog = null;
            }
        });
        // The flags are set before showConfirm, so an error that arrives while the dialog is being
        // shown finds the flag already set.
        errorDialog = dialog;
        isErrorDialogShowing = true;
        dialog.showConfirm();
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        Activity activity = BaseApplication.getTopActivity();
        // Needs both a top activity and init's context; the message depends on whether any network
        // is connected at the time of the error.
        if (activity != null && mContext != null) {
            showNetworkErrorDialog(activity, NetworkType.isNetworkConnected(mContext));
        }
        return false;
    }

    /**
     * This and the callbacks below do nothing; only errors are handled here.
     */
    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onSoundPlayComplete() {
    }

    @Override
    public void onSoundPrepared() {
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }

    @Override
    public void onBufferProgress(int percent) {
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
    }
}
