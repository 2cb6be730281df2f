/*
 * Handles the string result of an identity-code verification run by a RiskManageUtil and reports
 * each outcome to that object's verifyListener. The callback keeps the request parameter map so
 * the same map can go back to riskManager.verifyIdentifyCode when a result is rejected or an error
 * message is shown. Errors become a toast according to their code. Success needs the exact result
 * "0".
 */
package com.ximalaya.ting.android.host.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RiskVerifyCallback implements IDataCallBack<String>
{
    /**
     * The owning RiskManageUtil: its verifyListener gets every outcome, and its verifyIdentifyCode
     * is called again with params.
     */
    final RiskManageUtil riskManager;
    final Map params;
    /**
     * Static join-point part for the printStackTrace call in onSuccess; the static block sets it
     * when the class loads, before any callback can run.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }
    
    RiskVerifyCallback(RiskManageUtil util, Map map)
    {
        riskManager = util;
        params = map;
    }

   private static void initJoinPoints() {
        Factory factory = new Factory("RiskManageUtil.java", RiskVerifyCallback.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"), 48);
    }
    @Override
    public void onError(int code, String message)
    {
        // onVerifyFail fires for every error code before the switch, so a -2 reports both a
        // failure and a cancel.
        riskManager.verifyListener.onVerifyFail(code, message);
        switch (code)
        {
            // Code -2 toasts the raw message and reports a cancel, then clears the message so the
            // block below neither toasts again nor calls verifyIdentifyCode.
            case -2:
                CustomToast.showFailToast(message);
                riskManager.verifyListener.onVerifyCancle(code, message);
                message = "";
                break;
            case -1:
                // the message is shown unchanged
                break;
            // Codes 1 and 2 keep the server text and append a re-enter prompt.
            case 1:
            case 2:
                message = message + "，请重新输入！";
                break;
            case 3:
                message = "您的验证码已过期，请重新输入！";
                break;
            // Any unlisted code clears the message, so nothing is shown and no new verification
            // call is made.
            default:
                message = "";
                break;
        }

        // Only a non-empty message leads to a toast plus a new verifyIdentifyCode call with the
        // same params; -1 with an empty message ends silently.
        if (!TextUtils.isEmpty(message)){
           CustomToast.showFailToast(message);
            riskManager.verifyIdentifyCode(params);
        }
    }

    @Override
    public void onSuccess(@Nullable String result)
    {
        // Only the exact string "0" counts as success; null, empty or any other text calls
        // verifyIdentifyCode again.
        if (!TextUtils.isEmpty(result) && "0".equals(result))
        {
            try
            {
                // Blocks the calling thread for 500 ms before reporting success; an interrupt only
                // prints the trace, and success is still reported.
                Thread.sleep(500L);
            }
            catch (InterruptedException e)
            {
                JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
                try
                {
                    e.printStackTrace();
                }
                finally
                {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
            riskManager.verifyListener.onVerifySuccess();
        }else{
            riskManager.verifyIdentifyCode(params);
        }
    }

}
