/*
 * Deletes one stored chat session from the long-press popup. onClick builds an AspectJ join point,
 * reports it to PluginAgent, then gives LambdaViewClickAspectJ a StorageListDeleteClickClosure
 * wrapping this listener, the view and the join point. Running that closure reaches
 * deleteSessionAndDismiss. There the fragment's callback, if set, is asked to delete the captured
 * SessionInfo, and the popup is dismissed in either case.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StorageListDeleteClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any click builds a join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * The session captured when the popup was opened; this object is what gets deleted, whatever
     * happens to the list afterwards.
     */
    final SessionInfo info;
    /**
     * The long-click listener that created this popup; its fragment field provides the delete
     * callback.
     */
    final StorageListLongClickListener outer;
    /**
     * The popup this listener belongs to; it is closed after every delete click.
     */
    final PopupWindow window;

    static {
        initJoinPoints();
    }

    StorageListDeleteClickListener(StorageListLongClickListener storageListLongClickListener, SessionInfo sessionInfo, PopupWindow popupWindow) {
        this.outer = storageListLongClickListener;
        this.info = sessionInfo;
        this.window = popupWindow;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StorageListFragment.java", StorageListDeleteClickListener.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.StorageListFragment$5$1", "android.view.View", "v", "", "void"), 139);
    }

    @Override
    public void onClick(View view) {
        try {
            // Records this listener as both this and target, with the clicked view as the
            // argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new StorageListDeleteClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked or not, any Throwable from the aspects leaves onClick as it is, since
            // onClick can declare none.
            throw sneakyThrow(throwable);
        }
    }

    static final void deleteSessionAndDismiss(StorageListDeleteClickListener storageListDeleteClickListener, View view, JoinPoint joinPoint) {
        // A null callback skips the delete, but the popup below is still dismissed.
        if (storageListDeleteClickListener.outer.fragment.callback != null) {
            storageListDeleteClickListener.outer.fragment.callback.deleteSessionItem(storageListDeleteClickListener.info);
        }
        storageListDeleteClickListener.window.dismiss();
    }

    // Rethrows whatever the woven aspect throws without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
