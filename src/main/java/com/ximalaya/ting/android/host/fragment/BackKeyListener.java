/*
 * Handles the back key for a dialog owned by VerticalSlideWrapperFragment. When the key is
 * released, it first offers the event to the content fragment's onBackPressed. If that does not
 * consume it, it pops the top entry of the child fragment back stack, but only when more than one
 * entry exists. A static AspectJ static part is built once at class load and is used only to
 * report a failed pop to LogAspect.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * 监听物理返回键，优先交给内容Fragment处理，其次弹出子Fragment回退栈
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Assigned in the static block, so it is set before any instance can receive a key.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final VerticalSlideWrapperFragment fragment;

    static {
        initPointcuts();
    }
    
    BackKeyListener(VerticalSlideWrapperFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("VerticalSlideWrapperFragment.java", BackKeyListener.class);
        // Describes the printStackTrace call in onKey's catch block, so the join point passed to
        // LogAspect points at that call.
        pointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 275);
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so the down event of the same press falls through to return
        // false and is not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            // Both the holder and what get() returns must be non-null; otherwise the key is not
            // consumed.
            if (fragment.contentFragment != null && fragment.contentFragment.get() != null) {
                if (fragment.contentFragment.get() instanceof BaseFragment2 && ((BaseFragment2) fragment.contentFragment.get()).onBackPressed()) {
                    return true;
                }
                FragmentManager childFragmentManager = fragment.getSafeChildFragmentManager();
                // More than one entry is required, so the last entry is never popped: with a count
                // of 1 this returns false and the dialog handles the key itself.
                if (childFragmentManager != null && childFragmentManager.getBackStackEntryCount() > 1) {
                    try {
                        // Pops by the id of the top entry with POP_BACK_STACK_INCLUSIVE, which
                        // also removes that entry: with 3 entries, the one at index 2 goes and 2
                        // remain.
                        childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(childFragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return true;
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(pointcut, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally so the log aspect is told even if printing the trace
                            // throws; afterwards false leaves the key to the dialog.
                            LogAspect.aspectOf().afterPrintException(joinPoint);
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
