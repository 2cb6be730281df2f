/*
 * Permission callback for AddEffectFragment. When permission is held or the user agrees, it asks
 * the record action router to load the effect at effectPath into the fragment. When the user
 * rejects, it shows a failure toast. A failed load is caught, its stack trace is printed, and
 * LogAspect is told afterwards through a join point that describes the printStackTrace call.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EffectPermissionListener implements IMainFunctionAction.IPermissionListener {
    private static JoinPoint.StaticPart staticPart = null;

    final AddEffectFragment fragment;
    /**
     * Path passed unchanged to loadEffect.
     */
    final String effectPath;

    static {
        initStaticPart();
    }

    EffectPermissionListener(AddEffectFragment fragment, String effectPath) {
        this.fragment = fragment;
        this.effectPath = effectPath;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AddEffectFragment.java", EffectPermissionListener.class);

        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 76);
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // Any Exception from getting the router or from loadEffect is caught here and does not
        // reach the caller.
        try{
            Router.getRecordActionRouter().getFunctionAction().loadEffect(fragment, effectPath);
        }catch (Exception e){
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Sitting in finally, LogAspect is notified even if printing the stack trace
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    @Override
    public void userReject(Map<String, Integer> failedPermission) {
        // Every rejection shows the same toast, whatever permissions are in failedPermission.
        CustomToast.showFailToast("没有取得授权，无法读取音效文件！");
    }
}
