package com.ximalaya.ting.android.host.manager.account;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ximalaya.ting.android.basequicklogin.PreVerifyResult;
import com.ximalaya.ting.android.basequicklogin.QuickLoginDispatcher;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

/**
 * One-tap login with the phone number the operator vouches for: the service is started once,
 * the number is fetched ahead (preload), and a login is made from it.
 */
public class ConchQuickLoginUtil {
    static volatile boolean initOk;
    static volatile boolean initializing;
    /** Set back to true by a failed start, which is then tried once more. */
    static volatile boolean quickLoginEnabled;
    /** The running preload may be retried once when the operator answers busy. */
    static volatile boolean preloadRequested;

    /**
     * The phone number fetched ahead; null when it could not be had.
     */
    public interface IQuickLoginPreInfoResult {
        void onQuickLoginPreInfoResult(PreVerifyResult result, boolean fromCache);
    }

    /**
     * The logged-in user; null when the quick login failed.
     */
    public interface IQuickLoginResult {
        void onQuickLoginResult(LoginInfoModelNew loginInfo);
    }

    public static boolean isInitOk() {
        return initOk;
    }

    public static synchronized void initQuickLogin(Context context, IQuickInitCallBack callBack) {
        if (initOk) {
            callBack.initOk();
            return;
        }
        if (initializing) {
            return;
        }
        initializing = true;
        QuickLoginDispatcher.getInstance().init(context.getApplicationContext(), new MobtechInitParam(),
                new QuickLoginInitListener(callBack, context.getApplicationContext()));
    }

    /**
     * Fetches the phone number ahead; with retry, an operator-busy answer is tried once more.
     */
    public static void preload2(boolean retry, IQuickLoginPreInfoResult callback) {
        preloadRequested = retry;
        QuickLoginDispatcher.getInstance().preVerify(new QuickLoginPreVerifyCallback(callback));
    }

    public static void quickLogin(Context context, IQuickLoginResult callback) {
        QuickLoginDispatcher.getInstance().verify(new QuickLoginVerifyCallback(callback));
    }

    /**
     * Whether a usable SIM card is in the phone (the number comes from its operator).
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
