/*
 * Defines the callback interfaces a hybrid container hands its work to, and a check of whether a
 * fragment and its activity can still be used. HybridContainerView forwards navigation, title,
 * listener and message calls to a ContainerEventHandler, and calls checkLifecycle on the fragment
 * it was attached to.
 */
package com.ximalaya.ting.android.hybridview;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class HybridContainerHelper implements NoProguard {

    public static interface AsyncCallback extends NoProguard {
        void callback(NativeResponse result);
    }

    /**
     * Host-side receiver of container requests. Action calls return a NativeResponse directly,
     * while onHybridActionAsyncCall reports later through the given AsyncCallback.
     */
    public static interface ContainerEventHandler extends NoProguard {
        NativeResponse onHybridActionCall(String action, JSONObject params);

        void onHybridActionAsyncCall(String action, JSONObject params, AsyncCallback callback);

        Set<ILifeCycleListener> getLifeCycleListeners();

        View getContentView();

        NativeResponse startPage(Intent intent);

        void startPageForResult(Intent intent, IHybridContainer.PageCallback pageCallback);

        boolean back(boolean isFinished);

        boolean backWithPageKey(boolean isFinished, String tag);

        TitleViewInterface getTitleView();

        void close();

        void jsReadyEvent(boolean isReady);

        void registerLifeCycleListener(ILifeCycleListener lifeCycleListener);

        void removeLifeCycleListener(ILifeCycleListener lifeCycleListener);

        void postMessage(String message);
    }

    /**
     * Join point template used to report printStackTrace calls to LogAspect. The null initializer
     * sits above the static block, which runs after it and fills the field.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts(){
        Factory jp = new Factory("HybridContainerHelper.java",HybridContainerHelper.class);
        printStackTracePoint = jp.makeSJP("method-call",jp.makeMethodSig("1","printStackTrace","java.lang.Throwable","","","","void"),44);
    }

    /**
     * Returns true only for a non-null fragment that is not being removed and whose activity
     * exists, is not finishing and is not restricted. From API 17 the activity must also not be
     * destroyed.
     */
    public static boolean checkLifecycle(Fragment fragment) {
        boolean isLifeCycleOK = fragment != null && !fragment.isRemoving() && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isRestricted();

        if (isLifeCycleOK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                boolean isDestroyed = false;
                // If isDestroyed throws, the error is printed and reported to LogAspect and the
                // activity counts as not destroyed, so the earlier checks decide.
                try {
                    isDestroyed = fragment.getActivity().isDestroyed();
                } catch (Throwable e) {
                    JoinPoint jp =  Factory.makeJP(printStackTracePoint,null,e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(jp);
                    }

                }
                if (isDestroyed) {
                    isLifeCycleOK = false;
                }
            }
        }

        return isLifeCycleOK;
    }

    public static interface OnPageBackResultListener extends NoProguard {
        void onPageResult(Class<?> pageClass, int resultCode, JSONObject resultJsonObject, Object... objs);
    }
}
