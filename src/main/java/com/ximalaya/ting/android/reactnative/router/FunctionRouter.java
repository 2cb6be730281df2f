/*
 * Implements the host's React Native function hooks: choosing the fragment class, delivering new
 * intents to open payment or test pages, restoring and sounding alarms, and opening React Native
 * pages through the router's fragment action. Alarm sounds play on a new media player that is
 * prepared asynchronously and started by PreparedStarter once it is ready.
 */
package com.ximalaya.ting.android.reactnative.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFunctionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.SimpleMediaPlayerFactory;
import com.ximalaya.ting.android.reactnative.fragment.ReactFragment;
import com.ximalaya.ting.android.reactnative.fragment.debug.ReactTestFragment;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.reactnative.util.SleepAlarm;

import java.util.ArrayList;
import java.util.List;

public class FunctionRouter implements IRNFunctionRouter {

    @Override
    public Class<? extends BaseFragment2> getRNFragmentClazz() {
        // On x86 devices no React Native fragment class is offered, and null is returned.
        if (!RNUtils.isX86()) {
            return ReactFragment.class;
        }
        return null;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (activity instanceof MainActivity) {
            ManageFragment manageFragment = ((MainActivity) activity).getManageFragment();
            List<ManageFragment.MySoftReference> stacks = new ArrayList<>(manageFragment.mStacks);
            // Walks the stack copy from the end backward and hands the intent only to the first
            // matching fragment: a ReactFragment of bundle "commonpayment" or any
            // ReactTestFragment.
            for (int i = (stacks.size() - 1); i >= 0; i--) {
                Fragment f = stacks.get(i).get();
                if ((f instanceof ReactFragment && TextUtils.equals(((ReactFragment) f).getBundleName(), "commonpayment"))
                        || (f instanceof ReactTestFragment)) {
                    ((BaseFragment2) f).onNewIntent(intent);
                    break;
                }
            }
        }
    }

    @Override
    public void onReceiveAlarm(Context context, String action) {
        if ("com.ximalaya.ting.android.action.RN_REPEAT_ALARM".equals(action)) {
            // Restores the repeat alarm only when one has been saved.
            if (SleepAlarm.loadRepeatAlarm(context) != null) {
                SleepAlarm.restoreRepeatAlarm(context);
            }
        }
    }

    @Override
    public boolean startKtvRoom(Activity activity) {
        try {
            // Returns false only when no sound is current; past this check, exceptions are printed
            // and true is still returned.
            if (XmPlayerManager.getInstance(activity).getCurrSound() == null) {
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", "rn");
            bundle.putString("bundle", "rn_kg");
            // The room id comes from the current sound and is sent with bundle "rn_kg", one of the
            // bundles FragmentRouter treats as a reusable special page.
            bundle.putLong("roomId", XmPlayerManager.getInstance(activity).getCurrSound().getKsongRoomId());
            Router.getRNActionRouter().getFragmentAction().startRNFragment(activity, "rn", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean startRNPage(Activity activity, Bundle bundle) {
        // Returns false only if starting the fragment throws.
        boolean isSuccess = true;
        try {
            Router.getRNActionRouter().getFragmentAction().startRNFragment(activity, "rn", bundle);
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }

    @Override
    public void onReceiveAlarm(Context context, Intent intent) {
        String action = intent.getAction();

        // A repeat alarm is first restored from saved state, then goes on to the sound playback
        // below just like a common alarm.
        if ("com.ximalaya.ting.android.action.RN_REPEAT_ALARM".equals(action)) {
            if (SleepAlarm.loadRepeatAlarm(context) != null) {
                SleepAlarm.restoreRepeatAlarm(context);
            }
        }

        if ("com.ximalaya.ting.android.action.RN_COMMON_ALARM".equals(action)
                || "com.ximalaya.ting.android.action.RN_REPEAT_ALARM".equals(action)) {
            String soundPath = intent.getStringExtra("soundPath");
            // Without a sound path nothing is played.
            if (TextUtils.isEmpty(soundPath)) {
                return;
            }

            try {
                // reset and setDataSource come before prepareAsync, and start is left to
                // PreparedStarter because playback cannot begin until preparation finishes. Any
                // failure here is printed and swallowed.
                IMediaPlayer player = SimpleMediaPlayerFactory.INS.createPlayer();
                player.reset();
                player.setDataSource(soundPath);
                player.setOnPreparedListener(new PreparedStarter(this, player));
                player.prepareAsync();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
