/*
 * Callers pass a map from permission name to a string resource id describing it.
 * requestPermissionsWithDialog finds which of those are not yet granted and registers a
 * PermissionResultCallback through the caller's callback holder, then asks the system, so the
 * outcome arrives later through that callback. The callback reports to the listener and, when
 * enabled, calls showDeniedDialog with the resource ids of refused permissions. Exceptions from
 * permission checks or the request are printed and reported to the log aspect instead of
 * propagating.
 */
package com.ximalaya.ting.android.main.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;

/**
 * 运行时权限请求，被拒绝的权限弹窗提示去设置
 */
public class PermissionManager {
    /**
     * Must equal the literal 123 checked in PermissionResultCallback; any other code means the
     * result is not handled there.
     */
    private static final int REQUEST_CODE = 123;
    private static JoinPoint.StaticPart checkPermissionExceptionPart = null;
    private static JoinPoint.StaticPart requestPermissionsExceptionPart = null;

    static {
        initStaticParts();
    }

    // 切面织入用的连接点
    private static void initStaticParts() {
        Factory factory = new Factory("PermissionManage.java", PermissionManager.class);
        checkPermissionExceptionPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 98);
        requestPermissionsExceptionPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 168);
    }

    /**
     * 组织权限弹出窗
     *
     * @param context       上下文
     * @param deniedMessage 被拒绝的权限
     */
    static void showDeniedDialog(Activity context, Set<Integer> deniedMessage) {
        //空则表示全部都不被拒绝
        if (ToolUtil.isEmptyCollects(deniedMessage)) {
            return;
        }
        //组织被拒绝能力权限msg
        StringBuilder messageBuilder = new StringBuilder();
        // Each element is a string resource id; being a Set, a description shared by several
        // permissions appears once.
        for (Integer msg : deniedMessage) {
            if (msg == null) {
                continue;
            }
            String msgStr = context.getResources().getString(msg);
            messageBuilder.append(msgStr);
            messageBuilder.append("\r\n");
        }
        // The set was non-empty, so this only happens when every entry was null; then no dialog is
        // shown.
        if (messageBuilder.length() == 0) {
            return;
        }
        //完善信息
        messageBuilder.append("请在【设置-应用信息页-权限】中重新授权");
        // The OK button opens this app's details screen through OpenSettingsCallback.
        new DialogBuilder<>(context).setMessage(messageBuilder.toString())
                .setOkBtn("去设置", new OpenSettingsCallback(context)).showConfirm();
    }

    @TargetApi(23)
    public static boolean requestPermissions(@NonNull final Activity context, @NonNull IMainFunctionAction.ISetRequestPermissionCallBack callBack,
                                             @NonNull Map<String, Integer> requestPermissions, @Nullable final IMainFunctionAction.IPermissionListener permissionListener) {
        // Same as requestPermissionsWithDialog with the refusal dialog enabled.
        return requestPermissionsWithDialog(context, callBack, requestPermissions, permissionListener, true);
    }

    /**
     * 请求访问权限
     *
     * @param context
     * @param requestPermissions 权限和描述的map
     * @param permissionListener 回调接口
     * @return true 权限有  false 权限没有  按照业务需求需重写调逻辑
     */
    @TargetApi(23)
    public static boolean requestPermissionsWithDialog(@NonNull final Activity context, @NonNull IMainFunctionAction.ISetRequestPermissionCallBack callBack,
                                                       @NonNull Map<String, Integer> requestPermissions, @Nullable final IMainFunctionAction.IPermissionListener permissionListener, boolean showRationale) {
        // Bad input counts as refusal: the listener gets userReject with the original map, which
        // may itself be null here, and false is returned.
        if (context == null || context.isFinishing() || callBack == null || requestPermissions == null || requestPermissions.isEmpty()) {
            if (permissionListener != null) {
                permissionListener.userReject(requestPermissions);
            }
            return false;
        }
        Map<String, Integer> neverAskPermissions = new HashMap<>();
        List<String> permissionList = new ArrayList<>();
        Map<String, Integer> deniedPermissions = new HashMap<>();
        for (Map.Entry<String, Integer> entry : requestPermissions.entrySet()) {
            String permissionName = entry.getKey();
            try{
                // Each not-granted permission is both requested and marked denied; the result
                // callback removes the ones the user then grants.
                if (ContextCompat.checkSelfPermission(context.getBaseContext(), permissionName) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissionName);
                    //缓存要授权的权限
                    deniedPermissions.put(permissionName, entry.getValue());
                    // The system also reports false for a permission never asked before, so
                    // first-time requests land in this map too until a grant removes them.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permissionName)) {
                        //判断是否永久拒绝过
                        neverAskPermissions.put(permissionName, entry.getValue());
                    }
                }
            } catch(Exception e){
                // A permission whose check throws is logged and left out of all three collections,
                // so it is neither requested nor reported.
                JoinPoint exceptionPoint = Factory.makeJP(checkPermissionExceptionPart, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(exceptionPoint);
                }
            }
        }
        //没有要请求的权限，通知已经有了
        if (ToolUtil.isEmptyCollects(permissionList)) {
            if (permissionListener != null) {
                permissionListener.havedPermissionOrUseAgree();
            }
            return true;
        }
        // The result callback is registered before the system request so it is in place when the
        // result is forwarded; it keeps and edits the maps built above.
        callBack.setPermission(new PermissionResultCallback(context, requestPermissions, neverAskPermissions, deniedPermissions, permissionListener, showRationale));
        try{
            ActivityCompat.requestPermissions(context, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE);
        }catch(Exception e){
            JoinPoint exceptionPoint = Factory.makeJP(requestPermissionsExceptionPart, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(exceptionPoint);
            }
        }
        // False means the answer is still pending and comes through the listener; it is also
        // returned when the request call throws.
        return false;
    }


}
