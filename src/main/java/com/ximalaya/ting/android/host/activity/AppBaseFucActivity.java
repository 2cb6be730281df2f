package com.ximalaya.ting.android.host.activity;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.listener.IPhotoAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's activities that pages take pictures through: pages register as IPhotoAction and get
 * the camera's or gallery's result.
 */
public class AppBaseFucActivity extends BaseFragmentActivity2 {
    private final List<IPhotoAction> mPhotoActions = new CopyOnWriteArrayList<>();

    public void addPhotoActionListener(IPhotoAction action) {
        if (action != null && !mPhotoActions.contains(action)) {
            mPhotoActions.add(action);
        }
    }

    public void removePhotoActionListener(IPhotoAction action) {
        mPhotoActions.remove(action);
    }

    /**
     * Hands an activity result to the waiting pages: a picture when it came, else the cancel.
     */
    protected void dispatchResult(int requestCode, int resultCode, Intent data) {
        for (IPhotoAction action : mPhotoActions) {
            if (resultCode == Activity.RESULT_OK) {
                action.catchPhoto(requestCode, data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                action.canceled();
            }
        }
    }
}
