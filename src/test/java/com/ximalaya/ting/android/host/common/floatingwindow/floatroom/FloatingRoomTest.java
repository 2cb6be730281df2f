package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.floatingwindow.lib.FloatActivity;
import com.ximalaya.ting.android.host.common.floatingwindow.lib.FloatWindowManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * A conch UGC room, left through its exit panel's "collapse room", floats: the app has no overlay
 * permission yet, so it asks, the user goes to the system setting and allows it, and the room's
 * floating window shows over the tab bar; tapping the window opens the room again. The room is one
 * of the backend stand-in's UGC rooms. The room is named as a string, so this file compiles whether
 * or not the live bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingRoomTest {
    private static final long ROOM_ID = 3001;
    private static final String ROOM = "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl";

    @Test
    public void aCollapsedRoomFloatsAndTheWindowReopensIt() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        ((ILiveAppFunctionAction) Router.getLiveActionRouter().getFunctionAction()).startConchUGCLiveRoom(main, ROOM_ID);
        Fragment room = waitForRoom(main);

        // The room header's close button (there once the detail has given the room its mode) opens
        // the exit panel; the user picks "collapse room".
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && room.getView().findViewById(R.id.live_ent_room_close) == null; ) {
            runOneOrWait();
        }
        room.getView().findViewById(R.id.live_ent_room_close).performClick();
        HostStart.idle();
        DialogFragment exit = (DialogFragment) room.getChildFragmentManager().findFragmentByTag("ConchExitRoomFragment");
        RecyclerView options = exit.getDialog().findViewById(R.id.live_conch_room_exit_rv);
        // The panel's row of options, laid out as the dialog's window would lay it out.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 200);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        HostStart.idle();

        // No overlay permission yet: the app asks, the user agrees and is taken to the system setting.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ok_btn).performClick();
        HostStart.idle();
        Intent toFloat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity floatActivity = HostStart.setup(Robolectric.buildActivity(FloatActivity.class, toFloat)).get();
        Intent setting = shadowOf(floatActivity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        // There the user allows it and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(floatActivity).receiveResult(setting, Activity.RESULT_CANCELED, null);

        // The room closes; its floating window shows (its sound wave keeps the looper busy).
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && isShown(main.getCurrentFragmentInManage()); ) {
            runOneOrWait();
        }
        assertFalse(isShown(main.getCurrentFragmentInManage()));
        assertTrue(FloatWindowManager.get().isShowing());
        View window = null;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatingView) {
                window = view;
            }
        }

        // A tap on the window opens the room again.
        window.performClick();
        Fragment again = waitForRoom(main);
        assertEquals(ROOM_ID, again.getArguments().getLong("roomId"));
    }

    /** Runs the main looper a message at a time (the room's animations repost themselves) until the room is on top. */
    private static Fragment waitForRoom(MainActivity main) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !isShown(main.getCurrentFragmentInManage()); ) {
            runOneOrWait();
        }
        Fragment room = main.getCurrentFragmentInManage();
        assertEquals(ROOM, room == null ? null : room.getClass().getName());
        assertTrue(room.isVisible());
        return room;
    }

    private static void runOneOrWait() throws InterruptedException {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        } else {
            Thread.sleep(10);
        }
    }

    private static boolean isShown(Fragment fragment) {
        return fragment != null && ROOM.equals(fragment.getClass().getName()) && fragment.isVisible();
    }
}
