package com.ximalaya.ting.android.feed.imageviewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.ximalaya.ting.android.feed.imageviewer.view.IPhotoView;

/**
 * The views the viewer leaves to the app: the zoomable photo view, the transparent dialog that
 * holds the pager, and gif playback.
 */
public interface IViewHandle {
    /** action 1 starts the gif, 0 stops it. */
    void handGifDrawable(Drawable drawable, int action);

    IPhotoView newPhotoView(Context context);

    Dialog newTransparentDialog(Activity activity, IDialogLifeCycle lifeCycle);

    interface IDialogLifeCycle {
        void onCreate(Dialog dialog, Bundle savedInstanceState);
    }
}
