/*
 * Sets the background of the activity's root content view from a theme registered for the topmost
 * visible tab fragment, keyed by that fragment's simple class name. registerTabTheme stores a
 * Drawable or an Integer under a key, and changeHomeTheme looks the key up and applies it when
 * resuming or restores the default main color when not. A theme only takes effect if it is
 * registered before the matching changeHomeTheme call. A missing entry, or a value of any other
 * type, leaves the current background as it is.
 */
package com.ximalaya.ting.android.host.activity.theme;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.R;

public class ActivityThemeContainer implements IHomeThemeContainer {
    protected int mDefaultBackColor;
    /**
     * Keys are simple class names, so fragments with the same simple name in different packages
     * share one entry, and registering a key again replaces its value.
     */
    protected ArrayMap<String, Object> mThemeObjects = new ArrayMap<>();
    protected View mActivityContentView;
    protected Activity mActivity;

    public ActivityThemeContainer(Activity activity) {
        mActivity = activity;
        mDefaultBackColor = ContextCompat.getColor(mActivity, R.color.host_app_main_color);
        // Takes the first child of android.R.id.content, which is the view set by setContentView,
        // so the container must be built after the activity has set its content view.
        mActivityContentView = ((ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void changeHomeTheme(boolean resume, IHomeTabThemeFragment topVisibleFragment) {
        if (resume) {
            Object themePage = mThemeObjects.get(topVisibleFragment.getClass().getSimpleName());
            if (themePage instanceof Drawable) {
                mActivityContentView.setBackgroundDrawable((Drawable) themePage);
            } else if (themePage instanceof Integer) {
                try {
                    mActivityContentView.setBackgroundColor((int) themePage);
                } catch (Exception e) {
                    Log.d(ActivityThemeContainer.class.getSimpleName(), Log.getStackTraceString(e));
                    try {
                        // If applying it as a color throws, the same number is retried as a
                        // drawable resource id, and if that also throws the default color is used.
                        mActivityContentView.setBackgroundResource((int) themePage);
                    } catch (Exception e1) {
                        Log.d(ActivityThemeContainer.class.getSimpleName(), Log.getStackTraceString(e1));
                        mActivityContentView.setBackgroundColor(mDefaultBackColor);
                    }
                }
            }
        } else {
            // When not resuming, the default color is always restored, whatever was registered.
            mActivityContentView.setBackgroundColor(mDefaultBackColor);
        }
    }

    @Override
    public void registerTabTheme(String tabClassName, Object themePage) {
        mThemeObjects.put(tabClassName, themePage);
    }
}
