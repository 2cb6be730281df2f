/*
 * Transparent dialog handed out by ViewHandleImpl that lets the image viewer run its own setup
 * when the dialog is created.
 */
package com.ximalaya.ting.android.main;

import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.feed.imageviewer.IViewHandle;

class LifecycleDialog extends ImageViewerInitializer.BaseTransparentDialog {
    final ViewHandleImpl owner;
    final IViewHandle.IDialogLifeCycle lifeCycle;

    LifecycleDialog(final ViewHandleImpl owner, Context context, IViewHandle.IDialogLifeCycle lifeCycle) {
        super(context);
        this.owner = owner;
        this.lifeCycle = lifeCycle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform setup runs first. The optional hook then gets this dialog and the saved
        // state. A null hook leaves a plain transparent dialog.
        if (lifeCycle != null) {
            lifeCycle.onCreate(this, savedInstanceState);
        }
    }
}
