/*
 * Builds a bottom-anchored dialog for fragments from a DialogParams description. onCreateDialog
 * asks getCustomLayoutParams for the params (buildDefaultParams unless a subclass overrides it)
 * and wraps them in a ParamsDialog. ParamsDialog picks its theme from the params when constructed,
 * then copies size, gravity, animation and cancel flags into its window each time content is set.
 * The fragment registers itself as the dialog's show listener and passes each dismiss on to any
 * listeners added through addDismissListener.
 */
package com.ximalaya.ting.android.host.fragment.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;

import java.util.ArrayList;

public abstract class BaseCustomDialogFragment extends BaseLoadDialogFragment implements DialogInterface.OnShowListener {

    /**
     * Assigned in onAttach and holds no activity before the fragment is attached.
     */
    @NonNull
    public Activity mActivity;

    protected int mStyle = 0;

    /**
     * Created on the first addDismissListener call; null means no listener was ever added, which
     * onDismiss checks before iterating.
     */
    private ArrayList<DialogInterface.OnDismissListener> mDismissListeners;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses override getCustomLayoutParams to change size, gravity or theme; the dialog
        // keeps this object and applies it only once content is set.
        DialogParams params = getCustomLayoutParams();
        ParamsDialog dialog = new ParamsDialog(getActivity(), params);

        // onShow, empty here and open to override, runs when the dialog window appears.
        dialog.setOnShowListener(this);
        return dialog;
    }

    public DialogParams getCustomLayoutParams() {
        return buildDefaultParams();
    }

    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDismissListeners == null) {
            mDismissListeners = new ArrayList<>();
        }
        // A listener equal to one already stored is skipped, so it runs at most once per dismiss.
        if (!mDismissListeners.contains(listener)) {
            mDismissListeners.add(listener);
        }
    }

    /**
     * Defaults are full width and 350 dp tall (converted to pixels for the top activity), bottom
     * gravity, a slide-and-fade theme and a bottom popup window animation; both cancel flags keep
     * their default of true.
     */
    public static DialogParams buildDefaultParams() {
        DialogParams params = new DialogParams();
        params.styleRes = R.style.host_bottom_slide_and_fade_animation;
        params.animationsRes = R.style.host_popup_window_from_bottom_animation;
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 350);
        return params;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The framework's dismiss handling runs first, then the listeners in the order they were
        // added.
        if (mDismissListeners != null && mDismissListeners.size() > 0) {
            for (DialogInterface.OnDismissListener listener : mDismissListeners) {
                listener.onDismiss(dialog);
            }
        }
    }

    /**
     * Width and height of 0 (the defaults) leave the window's size as the theme sets it; only
     * positive pixel sizes, MATCH_PARENT and WRAP_CONTENT are applied.
     */
    public static class DialogParams {
        public int width = 0;
        public int height = 0;
        public int gravity;
        public int styleRes;
        public int animationsRes = 0;
        public boolean canceledOnTouchOutside = true;
        public boolean cancelable = true;

        @Override
        public String toString() {
            // Only size, gravity and theme are printed; animation and cancel flags are left out.
            return "LiveFragmentDialogParams{" +
                    "width=" + width +
                    ", height=" + height +
                    ", gravity=" + gravity +
                    ", style=" + styleRes +
                    '}';
        }
    }

    public static class ParamsDialog extends XmBaseDialog {

        private DialogParams params;

        public ParamsDialog(@NonNull Context context, DialogParams params) {
            // The theme must be known before the superclass constructor runs, so it comes from a
            // static helper rather than from the field.
            super(context, resolveStyle(params));
            this.params = params;
        }

        /**
         * Dialogs built this way have null params, so initAttributes leaves the window at its
         * theme values.
         */
        public ParamsDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        private static int resolveStyle(DialogParams params) {
            int style = 0;
            // A styleRes of 0 (the field default) falls back to host_bottom_action_dialog.
            if (params != null && params.styleRes > 0) {
                style = params.styleRes;
            } else {
                style = R.style.host_bottom_action_dialog;
            }
            return style;
        }

        /**
         * For width -1, height 1050 and gravity 0: width becomes MATCH_PARENT, height 1050 px, and
         * gravity stays at the window's current value because only positive gravity is copied.
         */
        protected void initAttributes() {
            if (params != null) {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (params.width > 0) {
                    attributes.width = params.width;
                } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                if (params.height > 0) {
                    attributes.height = params.height;
                } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                if (params.gravity > 0) {
                    attributes.gravity = params.gravity;
                }
                if (params.animationsRes > 0) {
                    window.setWindowAnimations(params.animationsRes);
                }
                setCanceledOnTouchOutside(params.canceledOnTouchOutside);
                setCancelable(params.cancelable);
                // The window reads the edited copy only when it is written back, after every field
                // is set.
                window.setAttributes(attributes);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public void setContentView(@LayoutRes int layoutResID) {
            super.setContentView(layoutResID);
            // Each setContentView variant reapplies the params after the content is installed, so
            // they take effect only once content is set.
            initAttributes();
        }

        @Override
        public void setContentView(@NonNull View view) {
            super.setContentView(view);
            initAttributes();
        }

        @Override
        public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
            super.setContentView(view, params);
            initAttributes();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }
    }

}
