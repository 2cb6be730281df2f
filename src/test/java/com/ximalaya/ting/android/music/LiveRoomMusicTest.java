package com.ximalaya.ting.android.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.live.conchugc.ConchEntRoomTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * In the user's own conch room (made as the room tab's create button makes it), the more panel
 * lists the owner's items with the backend's configured menus; its 音效 item opens the sound effect
 * panel, which copies its effects to files. Then, from the more-action items as the room's listener takes them, the background music
 * list, whose add button opens the music bundle's add-music page (through Router's music action),
 * with the backend's music categories and hottest list, and a category's music on its tab. The
 * classes are reached by name, so this file compiles whether or not the live bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomMusicTest {
    private static final String ROOM = "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment";
    private static final String MORE_ITEMS =
            "com.ximalaya.ting.android.live.conchugc.callback.IMoreActionFragmentDialogCallback$IOnMoreClickItemListener";

    /** Taps the room's more-action item by its listener method. */
    private static void moreItem(Fragment room, String item) throws Exception {
        Field listener = Class.forName(ROOM).getDeclaredField("moreActionListener");
        listener.setAccessible(true);
        Class.forName(MORE_ITEMS).getMethod(item).invoke(listener.get(room));
        HostStart.idle();
    }

    private static View find(View view, String className) {
        if (view.getClass().getName().equals(className)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), className);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown() && view.getHeight() > 0;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void runOneOrWait() throws InterruptedException {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        } else {
            Thread.sleep(10);
        }
    }

    @Test
    public void theSoundEffectsAndTheMusicPagesOpenFromTheRoom() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        HttpURLConnection open = (HttpURLConnection) new URL("http://conch.audio-app.example/room/v1/open").openConnection();
        open.setRequestProperty("Cookie", "_token=1001&token-1001");
        open.setDoOutput(true);
        open.getOutputStream().close();
        long roomId = JsonParser.parseReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("roomId").getAsLong();
        Fragment room = ConchEntRoomTest.openRoom(main, roomId);

        // The more button (there once the user's role in the room is known) opens the more panel.
        GridView items = null;
        for (long i = 0, end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (items == null || items.getCount() == 0); i++) {
            if (i % 100 == 0) {
                room.getView().findViewById(com.ximalaya.ting.android.host.R.id.live_ent_more_action_layout).performClick();
            }
            runOneOrWait();
            DialogFragment panel = (DialogFragment) room.getChildFragmentManager().findFragmentByTag("more_action_panel");
            items = panel == null || panel.getView() == null ? null : panel.getView().findViewById(com.ximalaya.ting.android.host.R.id.live_ent_hall_room_gv_more_action);
        }
        GridView menus = (GridView) ((View) items.getParent()).findViewById(com.ximalaya.ting.android.host.R.id.live_ent_hall_room_gv_action);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && menus.getCount() == 0; ) {
            runOneOrWait();
        }
        menus.measure(0, 0);
        menus.layout(0, 0, 1000, 1000);
        assertTrue(shows(menus, "房间规则"));
        items.measure(0, 0);
        items.layout(0, 0, 1000, 3000);
        int sound = -1;
        for (int i = 0; i < items.getChildCount(); i++) {
            sound = shows(items.getChildAt(i), "音效") ? i : sound;
        }
        items.performItemClick(items.getChildAt(sound), sound, items.getItemIdAtPosition(sound));
        HostStart.idle();
        View effects = find(room.getView(), "com.ximalaya.ting.android.live.common.sound.effect.view.LiveSoundEffectView");
        assertNotNull(effects);
        assertTrue(effects.isShown());
        // Its effects are copied from the assets to the files the player reads.
        Field effectSounds = effects.getClass().getDeclaredField("sounds");
        effectSounds.setAccessible(true);
        for (BgSound effect : (BgSound[]) effectSounds.get(null)) {
            assertTrue(effect.path, new File(effect.getEffectAbsolutePath(main)).length() > 0);
        }

        moreItem(room, "onClickAddMusic");
        Method musicList = Class.forName(ROOM).getDeclaredMethod("getMusicFragment");
        musicList.setAccessible(true);
        Fragment list = (Fragment) musicList.invoke(room);
        assertTrue(list.isVisible());
        list.getView().findViewById(com.ximalaya.ting.android.host.R.id.live_btn_add_music).performClick();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && main.getCurrentFragmentInManage() == room; ) {
            runOneOrWait();
        }
        Fragment addMusic = main.getCurrentFragmentInManage();
        assertEquals("com.ximalaya.ting.android.music.fragment.AddBgMusicFragment", addMusic.getClass().getName());
        HostStart.idle();
        assertTrue(addMusic.isVisible());
        // The backend's categories for the live scene as tabs, and its hottest list (all its 4 songs) on the first.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !shows(addMusic.getView(), "共4首"); ) {
            Thread.sleep(50);
            HostStart.idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(addMusic.getView(), "共4首"));
        assertTrue(shows(addMusic.getView(), "轻音乐"));
        assertTrue(shows(addMusic.getView(), "欢快"));
        assertFalse(shows(addMusic.getView(), "朗读"));
        // The 欢快 tab lists the backend's music of that category.
        ViewPager categories = addMusic.getView().findViewById(com.ximalaya.ting.android.host.R.id.music_view_pager_bg_music);
        categories.setCurrentItem(3);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !shows(addMusic.getView(), "派对之夜"); ) {
            Thread.sleep(50);
            HostStart.idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(addMusic.getView(), "派对之夜"));
    }
}
