/*
 * Shows a full-screen dialog with no title that hosts a pop-up page fragment obtained from an
 * IFireworkManager. Callers chain setManager and setPageInfo before the dialog is shown, because
 * onCreateView reads both. After inflating the layout through LayoutInflaterAspect, that method
 * asks the manager for a page for pageInfo.firework. It places the page in the firework_fl
 * container of the child fragment manager only when the page implements IFireworkPopPage and
 * preToShow approves. onKey handles the back key, and onDestroyView clears the child fragments;
 * errors in child transactions are printed and reported to LogAspect, not thrown.
 */
package com.ximalaya.ting.android.firework.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.R;
import com.ximalaya.ting.android.firework.base.IFireworkManager;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.dialog.FireworkBaseDialogFragment;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FireworkDialogFragment extends FireworkBaseDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Join point descriptors filled once by ajc$preClinit in the static initializer, so they exist
     * before any instance passes them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private Context context;
    private IFireworkManager manager;
    private FireworkApi.PopupState pageInfo;
    private Fragment popFragment;
    private String pageTag;
    private Handler handler = new Handler(Looper.getMainLooper());

    static {
        ajc$preClinit();
    }

    // Join point descriptions for the woven inflate and printStackTrace calls.
    private static void ajc$preClinit() {
        Factory factory = new Factory("FireworkDialogFragment.java", FireworkDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 74);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 95);
        ajc$tjp_2 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 146);
    }

    public static FireworkDialogFragment newInstance() {
        return new FireworkDialogFragment();
    }

    /**
     * Must be set before onCreateView runs, which calls createPopPage and preToShow on it without
     * a null check.
     */
    public FireworkDialogFragment setManager(IFireworkManager manager) {
        this.manager = manager;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog has built the dialog; clearing the decor padding and making
        // both dimensions MATCH_PARENT stretches the dialog over the whole screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        super.showAllowingStateLoss(manager, tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() must be non-null here, so the fragment has to be attached to an activity.
        Dialog dialog = new Dialog(getActivity(), R.style.firework_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not close the dialog; back presses reach onKey, registered below,
        // before any default cancel handling.
        dialog.setCanceledOnTouchOutside(false);

        setCancelable(true);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Layout inflation is routed through LayoutInflaterAspect.
            int layoutId = R.layout.firework_dialog_layout;
            // The state array order (fragment, inflater, boxed layout id, null root, join point)
            // must match the indexes InflateClosure.run reads; the aspect decides how the inflate
            // runs and may return null.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), null, point};
            View root = (View) aspect.aroundInflate(new InflateClosure(state).linkClosureAndJoinPoint(4112));
            // Without a view there is nothing to host the page, so the dialog is closed.
            if (root == null) {
                dismiss();
                return null;
            }

            // pageInfo must already be set; a page that is not an IFireworkPopPage, or a manager
            // refusal below, leaves the dialog showing only the bare layout.
            Fragment fragment = manager.createPopPage(pageInfo.firework);
            if (!(fragment instanceof IFireworkPopPage)) {
                return root;
            }
            if (!manager.preToShow()) {
                return root;
            }

            popFragment = fragment;
            try {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.firework_fl, popFragment, "pop_fragment");
                ft.addToBackStack("firework_pop");
                // A plain commit throws IllegalStateException after the host state is saved;
                // executePendingTransactions then applies the replace before the view is returned.
                ft.commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                // The root is still returned, so the dialog stays open without the page.
                JoinPoint logPoint = Factory.makeJP(ajc$tjp_1, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(logPoint);
                }
            }
            return root;
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect threw unchanged, since onCreateView cannot declare
            // Throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Original inflate call, run by the aspect through InflateClosure.
    static final View inflateLayout(FireworkDialogFragment fragment, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint point) {
        // InflateClosure.run calls this when the aspect proceeds; with a null root the inflated
        // view comes back unattached.
        return inflater.inflate(resource, root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removes each non-null child fragment, the pop page included, in one transaction;
            // allowing state loss lets teardown after a state save go through.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When null, a back key-up dismisses the dialog.
     */
    private OnBackKeyPressed backKeyListener;

    /**
     * Told when the back key is pressed while the popup shows.
     */
    public interface OnBackKeyPressed {
        void onBackPress();
    }

    /**
     * onCreateView overwrites this with the page it creates once preToShow approves.
     */
    public FireworkDialogFragment setPopFragment(Fragment popFragment) {
        this.popFragment = popFragment;
        return this;
    }

    public FireworkDialogFragment setPageInfo(FireworkApi.PopupState pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    public FireworkDialogFragment setBackKeyListener(OnBackKeyPressed backKeyListener) {
        this.backKeyListener = backKeyListener;
        return this;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every back key event is consumed, but only the key-up acts on it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // A listener takes over closing; otherwise dismissAllowingStateLoss closes the dialog
            // even after the state is saved.
            if (backKeyListener != null) {
                backKeyListener.onBackPress();
            } else {
                dismissAllowingStateLoss();
            }
            return true;
        }
        return false;
    }

    public void attachToActivity(Activity activity, FireworkApi.PopupState pageInfo) {
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves as it is; the return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
