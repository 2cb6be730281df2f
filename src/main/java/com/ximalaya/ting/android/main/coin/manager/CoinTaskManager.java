/*
 * Decides at most once per local calendar day whether to show the daily login coin reward dialog.
 * requestShowSignDialog schedules mLoginStateTask on the main thread 3 seconds later and cancels
 * any pending run, so a burst of calls collapses into one. The task calls requestLoginState, which
 * returns at once if today's date is already stored in the current user's preferences. Otherwise
 * it fetches AppLoginState, stores today's date and marks the day entries. When the server asks
 * for a popup it keeps the state and shows LoginAndGetCoinFragment on the main activity.
 */
package com.ximalaya.ting.android.main.coin.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.main.coin.CoinModuleRequest;
import com.ximalaya.ting.android.main.coin.fragment.LoginAndGetCoinFragment;
import com.ximalaya.ting.android.main.coin.model.AppLoginState;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CoinTaskManager {


    private static class TaskManagerHolder {
        private static final CoinTaskManager INSTANCE = new CoinTaskManager();
    }

    public static CoinTaskManager getInstance() {
        return TaskManagerHolder.INSTANCE;
    }

    /**
     * Kept in one field so requestLoginState can cancel the pending post by identity before
     * posting it again.
     */
    protected Runnable mLoginStateTask = new Runnable() {
        @Override
        public void run() {
            CoinTaskManager.getInstance().requestLoginState(new Runnable() {
                @Override
                public void run() {
                    showAppLoginCoinAwardFragment();
                }
            });
        }
    };
    
    /**
     * Set only when a fetched state has at least one day and popUpWindow is true.
     */
    protected AppLoginState mAppLoginState;
    public AppLoginState getAppLoginState() {
        return mAppLoginState;
    }

    protected void requestLoginState() {
        // Cancel and then repost, so two calls 1 second apart give a single run 3 seconds after
        // the second call.
        ThreadUtil.cancelMainTask(mLoginStateTask);
        ThreadUtil.postMainDelayed(mLoginStateTask, 3000L);
    }

    public void requestShowSignDialog() {
        requestLoginState();
    }

    public void showAppLoginCoinAwardFragment() {
        FragmentActivity mainActivity = (FragmentActivity) BaseApplication.getMainActivity();
        if (mainActivity == null) {
            return;
        }
        FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
        if(supportFragmentManager == null){
            return;
        }
        LoginAndGetCoinFragment existFragment = (LoginAndGetCoinFragment) supportFragmentManager.findFragmentByTag(LoginAndGetCoinFragment.class.getSimpleName());
        // A dialog already showing under the same tag is dismissed first when isAddFix is true,
        // and then a new one is shown.
        if(existFragment != null && existFragment.isAddFix()){
            existFragment.dismissAllowingStateLoss();
        }
        LoginAndGetCoinFragment fragment = new LoginAndGetCoinFragment();
        String tag = LoginAndGetCoinFragment.class.getSimpleName();
        fragment.show(supportFragmentManager, tag);
    }

    public void requestLoginState(Runnable callback) {
        Date date = new Date(System.currentTimeMillis());

        // The key has day resolution in the device's default locale and zone, so every call on the
        // same local day compares equal to the stored value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        final String today = simpleDateFormat.format(date);

        String lastRequestAt = SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getString(
                "key_conch_last_request_login_state");

        if (TextUtils.equals(today, lastRequestAt)) {
            return;
        }


        CoinModuleRequest.getAppLoginAndGetCoin(new IDataCallBack<AppLoginState>() {

            @Override
            public void onSuccess(@Nullable AppLoginState object) {
                // The date is stored before any check, so an empty or popup-free response also
                // blocks further requests today; onError stores nothing, so a later call retries.
                SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext())
                        .putString("key_conch_last_request_login_state", today);
                if(object != null && object.loginDays != null && object.loginDays.size() > 0){
                    AppLoginState.DayState lastItemState = null;
                    // Walks the days in order. While days stay logged in, each earlier day gets
                    // isLast. A logged-in day followed by a not-logged-in day gets isToday and the
                    // loop stops. Example flags [true, true, false]: day0 gets isLast, day1 gets
                    // isToday. With all true, every day but the final one gets isLast and none
                    // gets isToday.
                    for(AppLoginState.DayState dayState : object.loginDays){
                        if(lastItemState != null && lastItemState.login && !dayState.login){
                            lastItemState.isToday = true;
                            break;
                        }else{
                            if(lastItemState != null){
                                lastItemState.isLast = true;
                            }
                            lastItemState = dayState;
                        }
                    }
                }
                // The day markers above are already set on object even when this check then skips
                // the popup.
                if (object == null || object.loginDays == null || object.loginDays.size() <= 0 || !object.popUpWindow) {
                    return;
                }
                mAppLoginState = object;
                callback.run();
            }

            @Override
            public void onError(int code, String message) {
                // Errors only produce showDebugFailToast, and nothing is rescheduled.
                CustomToast.showDebugFailToast(message);
            }
        });
    }


}
