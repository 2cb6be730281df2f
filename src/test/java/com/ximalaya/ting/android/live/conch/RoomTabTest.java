package com.ximalaya.ting.android.live.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.live.conchugc.ConchEntRoomTest;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomTabTest {

    /** The tab bar's room tab shows the live part's home, with its category tabs and their pager. */
    @Test
    public void theRoomTabShowsTheLiveHome() {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_room).performClick();
        HostStart.idle();

        Fragment room = main.getSupportFragmentManager().findFragmentByTag("tab_room");
        assertNotNull(room);
        // By name: the live home comes from the live bundle, which the host reaches only through the Router.
        assertEquals("ConchHomeFragment", room.getClass().getSimpleName());
        assertTrue(room.isResumed());
        assertNotNull(room.getView().findViewById(R.id.main_home_tab));
        assertNotNull(room.getView().findViewById(R.id.main_ent_view_pager));
    }

    /**
     * The recommend tab lists the rooms users play in, as the backend has them; a card opens its
     * room, which shows the room's title once its detail has come.
     */
    @Test
    public void aRoomCardOpensItsRoom() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_room).performClick();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_room");
        RecyclerView list = null;
        // The list's first row is its header; the cards come after it once the home list has come.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (list == null || list.getAdapter().getItemCount() < 2); ) {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page.getClass().getSimpleName().equals("ConchHomeRecommendFragment") && page.getView() != null) {
                    list = ((SmartRefreshRecycleView) page.getView().findViewById(R.id.live_list_item_refresh_view)).getRecyclerView();
                }
            }
            runOneOrWait();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        String title = ((TextView) card.findViewById(R.id.live_ugc_home_hot_user_des)).getText().toString();
        assertEquals("Leo的小屋", title);

        card.performClick();
        String room = "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl";
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !(isRoom(main.getCurrentFragmentInManage(), room) && hasText(main.getCurrentFragmentInManage().getView(), title)); ) {
            runOneOrWait();
        }
        assertTrue(isRoom(main.getCurrentFragmentInManage(), room));
        assertTrue(hasText(main.getCurrentFragmentInManage().getView(), title));
    }

    /**
     * The home's create button makes the user's room, which opens with its detail; there the host takes
     * the host's mic (still on after a phone call), the owner's tap on the room's mode opens its settings with the room modes, a title of the user's is saved,
     * and the refreshed room list shows the room under that title.
     */
    @Test
    public void theCreateButtonOpensTheUsersNewRoom() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_room).performClick();
        HostStart.idle();
        main.getSupportFragmentManager().findFragmentByTag("tab_room").getView().findViewById(R.id.main_home_create_room_iv).performClick();

        String room = "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl";
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !(isRoom(main.getCurrentFragmentInManage(), room) && hasText(main.getCurrentFragmentInManage().getView(), "Mia的房间")); ) {
            runOneOrWait();
        }
        Fragment shown = main.getCurrentFragmentInManage();
        assertTrue(isRoom(shown, room));
        assertTrue(hasText(shown.getView(), "Mia的房间"));
        // Once in the room's chat, the host taps the host's seat and takes that mic (answered by the IM server).
        Object chat = ConchEntRoomTest.get(shown, "connectionManager");
        ConchEntRoomTest.await(() -> ConchEntRoomTest.get(shown, "seatPanelComponent") != null
                && (Boolean) chat.getClass().getMethod("isConnected").invoke(chat));
        // The user has let the app record, so that the host's voice is published.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shown.getView().findViewById(R.id.live_ent_sv_seat1).performClick();
        Object seats = ConchEntRoomTest.get(ConchEntRoomTest.get(shown, "seatPanelComponent"), "presenter");
        ConchEntRoomTest.await(() -> (Boolean) seats.getClass().getMethod("isCurrentLoginUserPreside").invoke(seats));
        // A phone call that comes and ends while the host speaks leaves the host's mic on.
        IStreamPublishManager publisher = ((IStreamManager) ((BaseRoomFragment) shown).getManager(IStreamManager.NAME)).getPublishManager();
        ConchEntRoomTest.await(publisher::isStart);
        HostStart.idle();
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf(main.getSystemService(TelephonyManager.class)).setCallState(state);
            main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            HostStart.idle();
        }
        assertTrue(publisher.getMicEnabled());

        shown.getView().findViewById(R.id.live_tv_conch_ent_mode).performClick();
        DialogFragment settings = null;
        RecyclerView modes = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (modes == null || modes.getAdapter() == null || modes.getAdapter().getItemCount() == 0); ) {
            runOneOrWait();
            settings = (DialogFragment) shown.getChildFragmentManager().findFragmentByTag("CreateConchRoomFragment");
            modes = settings == null || settings.getDialog() == null ? null : settings.getDialog().findViewById(R.id.live_conch_create_mode_list);
        }
        assertEquals(2, modes.getAdapter().getItemCount());
        ((TextView) settings.getDialog().findViewById(R.id.live_conch_create_mode_input)).setText("周末聊聊");
        settings.getDialog().findViewById(R.id.live_conch_create_tv).performClick();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && settings.getDialog() != null; ) {
            runOneOrWait();
        }
        assertNull(settings.getDialog());

        RecyclerView list = null;
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab_room").getChildFragmentManager().getFragments()) {
            if (page.getClass().getSimpleName().equals("ConchHomeRecommendFragment") && page.getView() != null) {
                SmartRefreshRecycleView refresh = page.getView().findViewById(R.id.live_list_item_refresh_view);
                refresh.autoRefresh();
                list = refresh.getRecyclerView();
            }
        }
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !hasText(list, "周末聊聊"); ) {
            runOneOrWait();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
        }
        assertTrue(hasText(list, "周末聊聊"));
    }

    /** The room a test opened closes, as one the user leaves, so that its click event is not the next test's. */
    @After
    public void leaveTheRoom() throws InterruptedException {
        ((MainActivity) BaseApplication.getMainActivity()).getManageFragment().removeTopFragment();
        for (int i = 0; i < 100; i++) {
            runOneOrWait();
        }
    }

    static boolean isRoom(Fragment fragment, String name) {
        return fragment != null && name.equals(fragment.getClass().getName()) && fragment.isVisible();
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper a message at a time (the pages' animations repost themselves), or waits for the backend. */
    static void runOneOrWait() throws InterruptedException {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        } else {
            Thread.sleep(10);
        }
    }
}
