package com.ximalaya.ting.android.live.conchugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.wire.Message;

import com.ximalaya.ting.android.account.LoginStart;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.ImClient;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import ENT.DrameRo.PresideReq;
import ENT.DrameRo.PresideRsp;
import RM.Base.UserInfo;
import RM.DrameRo.ChatMsgReq;
import RM.DrameRo.ChatMsgRsp;
import RM.DrameRo.RoomJoinReq;
import RM.DrameRo.RoomJoinRsp;
import RM.DrameRo.UserJoin;

/**
 * The conch UGC room, as the live bundle's conch action makes it (the action the room list and the
 * slide rooms open rooms with), opens on top of the tab bar, for a UGC room of the backend
 * stand-in. The live classes are reached by name, so this file compiles whether or not the live
 * bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class ConchEntRoomTest {
    static final String ROOM_BASE = "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment";

    /** Opens room roomId through LiveRouter's conch action and waits (up to 20 s) until it shows. */
    public static Fragment openRoom(MainActivity main, long roomId) throws Exception {
        Fragment room = newRoom(roomId);
        main.startFragment(room);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !(main.getCurrentFragmentInManage() == room && room.isVisible()); ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertEquals(room, main.getCurrentFragmentInManage());
        assertTrue(room.isVisible());
        return room;
    }

    static Fragment newRoom(long roomId) throws Exception {
        Object conchAction = Class.forName("com.ximalaya.ting.android.live.host.liverouter.LiveRouter")
                .getMethod("getConchAction").invoke(null);
        return (Fragment) conchAction.getClass().getMethod("newHallRoomFragment", long.class, int.class)
                .invoke(conchAction, roomId, 0);
    }

    static boolean isRoom(Class<?> type) {
        return type != null && (ROOM_BASE.equals(type.getName()) || isRoom(type.getSuperclass()));
    }

    @Test
    public void theConchRoomOpens() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        // User 2002 is in the room already (entered as the app enters one, with that user's session).
        HttpURLConnection enter = (HttpURLConnection) new URL("http://conch.audio-app.example/room/1001/v2/enter/1").openConnection();
        enter.setRequestProperty("Cookie", "_token=2002&token-2002");
        assertEquals(200, enter.getResponseCode());
        Fragment room = openRoom(main, 1001L);
        assertTrue(room.getClass().getName(), isRoom(room.getClass()));
        assertTrue(room.getView().isShown());
        // The room's online users list that user.
        await(() -> get(room, "onlineUserPanel") != null
                && ((List<?>) get(get(room, "onlineUserPanel"), "onlineUsers")).stream().anyMatch(user -> uid(user) == 2002L));
    }

    /** The room's chat join answered (here refused) before the room's detail has come: the room still opens. */
    @Test
    public void aJoinAnsweredBeforeTheDetailLeavesTheRoomOpening() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        Fragment room = newRoom(1001L);
        main.startFragment(room);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && room.getView() == null; ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        room.getClass().getMethod("onChatRoomJoinResult", boolean.class).invoke(room, false);
        await(() -> main.getCurrentFragmentInManage() == room && room.isVisible() && get(room, "enterRoomView") != null);
    }

    /** The online users asked for in a room that the user leaves before the answer comes are not kept as the room's. */
    @Test
    public void theOnlineUsersOfARoomLeftAreNotKept() throws Exception {
        HostStart.toTheTabBar();
        HttpURLConnection enter = (HttpURLConnection) new URL("http://conch.audio-app.example/room/1001/v2/enter/1").openConnection();
        enter.setRequestProperty("Cookie", "_token=2002&token-2002");
        assertEquals(200, enter.getResponseCode());
        Class<?> manager = Class.forName("com.ximalaya.ting.android.live.conch.manager.data.OnlineUserDataManager");
        Object users = manager.getMethod("getInstance").invoke(null);
        manager.getMethod("leaveRoom", long.class).invoke(users, 1001L);
        manager.getMethod("enterRoom", long.class).invoke(users, 1001L);
        manager.getMethod("requestOnlineUsers").invoke(users);
        manager.getMethod("leaveRoom", long.class).invoke(users, 1001L);
        // The stand-in answers within this time; the answer must not be stored.
        for (long end = System.currentTimeMillis() + 3_000; System.currentTimeMillis() < end && manager.getMethod("getOnlineUserList").invoke(users) == null; ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertNull(manager.getMethod("getOnlineUserList").invoke(users));
    }

    private static long uid(Object user) {
        try {
            return (Long) get(user, "uid");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (up to 20 s, however busy the looper or the machine is). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.call(); ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue(condition.call());
    }

    public static Object get(Object object, String name) throws Exception {
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    @Test
    public void aChatMessageSentToTheRoomShowsInItsChatList() throws Exception {
        // The room joins its chat once its detail has loaded. The entry notices that the join brings (the backend's
        // tip, the room's notice) come while the room's enter animation runs: its frames take no time until they have.
        MainActivity main = HostStart.toTheTabBar();
        Duration frame = ShadowChoreographer.getFrameDelay();
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        Fragment room = newRoom(1001L);
        main.startFragment(room);
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && !(holds(room, "绿色直播，文明发言，请勿发布违规内容") && holds(room, "欢迎来玩")); ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue(holds(room, "绿色直播，文明发言，请勿发布违规内容") && holds(room, "欢迎来玩"));
        ShadowChoreographer.setFrameDelay(frame);
        Object connection = get(room, "connectionManager");
        await(() -> (Boolean) connection.getClass().getMethod("isConnected").invoke(connection));

        // User 2002 joins the room's chat and says something there.
        try (ImClient leo = new ImClient()) {
            leo.send(new RoomJoinReq.Builder().roomId(1001L).chatId(1001L).userId(2002L).appId(100)
                    .clientType(1).token("token-2002").uniqueId(1L).build());
            assertEquals(0, (int) leo.read(RoomJoinRsp.class).resultCode);
            leo.send(new ChatMsgReq.Builder().type(0).content("hello").uniqueId(2L).build());
            assertEquals(0, (int) leo.read(ChatMsgRsp.class).resultCode);
        }

        await(() -> holds(room, "hello"));
        // It shows there, and so do the entry tip and a room notice that the room's chat listener hands on.
        Class<?> notice = Class.forName("com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage");
        Object roomNotice = notice.getDeclaredConstructor().newInstance();
        notice.getField("prefix").set(roomNotice, "公告");
        notice.getField("text").set(roomNotice, "欢迎来玩");
        room.getClass().getMethod("addRoomNoticeMessage", notice).invoke(room, roomNotice);
        View list = (View) get(get(room, "chatListComponent"), "recyclerView");
        await(() -> shows(list, "Leo：hello") && shows(list, "系统通知：绿色直播") && shows(list, "公告：欢迎来玩"));
    }

    /** User 2002 enters the room: the chat's join message (as its socket hands it on) has the room welcome Leo. */
    @Test
    public void aUserWhoEntersIsWelcomed() throws Exception {
        Fragment room = openRoom(HostStart.toTheTabBar(), 1001L);
        Object connection = get(room, "connectionManager");
        // Once the room's detail is in (its mode's components are built then) and its chat is connected.
        await(() -> get(room, "enterRoomView") != null && (Boolean) connection.getClass().getMethod("isConnected").invoke(connection));
        Object chat = get(connection, "chatService");
        chat.getClass().getMethod("onGetPushChatMsg", Message.class, String.class).invoke(chat, new UserJoin.Builder()
                .chatId(1001L).userInfo(new UserInfo.Builder().userId(2002L).nickName("Leo").build()).content("进入房间").build(),
                UserJoin.class.getName());
        HostStart.idleFor(Duration.ofSeconds(2));
        View welcome = room.getView().findViewById(R.id.live_ent_normal_enter_room_view);
        assertTrue(shows(welcome, "Leo 进入房间") && welcome.getHeight() > 0);
    }

    /** Whether the room has its chat list, and it holds a message with that content. */
    private static boolean holds(Fragment room, String content) throws Exception {
        Object chatList = get(room, "chatListComponent");
        Object list = chatList == null ? null : get(chatList, "recyclerView");
        for (Object message : list == null ? List.of() : (List<?>) list.getClass().getMethod("getData").invoke(list)) {
            if (content.equals(get(message, "mMsgContent"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gift button of a room whose detail has loaded opens the gift panel; a gift sent there to the host on the
     * mic is paid from the user's balance, and one the balance no longer covers gets the panel's recharge dialog.
     */
    @Test
    public void theGiftButtonOpensTheGiftPanel() throws Exception {
        Fragment room = openRoom(HostStart.toTheTabBar(), 3001L);
        // User 2002, the room's owner, takes the host's mic (the room is told): the panel's receivers list that user.
        try (ImClient leo = new ImClient()) {
            Dialog panel = giftPanel(room, leo);
            // It shows the user's balances (seeded for user 1001): 260 diamonds, 120 coins, and on its first page the room's gifts.
            await(() -> "260".equals(((TextView) get(panel, "mDiamondValueTv")).getText().toString())
                    && "120".equals(((TextView) get(panel, "mCoinValueTv")).getText().toString()));
            // The coin tab joins the tabs once the coin list has come too.
            await(() -> shows(panel.getWindow().getDecorView(), "棒棒糖") && shows(panel.getWindow().getDecorView(), "金币礼物"));
            // The coin tab's 玫瑰 (10 coins) sent to the host is paid from the user's coins: the panel opened again shows 110.
            ((View) find(panel.getWindow().getDecorView(), "金币礼物").getParent()).performClick();
            pick(panel, "玫瑰");
            View send = panel.findViewById(R.id.live_tv_send_gift);
            send.performClick();
            await(() -> "赠送成功".equals(LoginStart.toast()));
            panel.dismiss();
            openGiftPanel(room);
            await(() -> "110".equals(((TextView) get(panel, "mCoinValueTv")).getText().toString()));
            // The diamond tab's 棒棒糖 (1 diamond): 259 left.
            ((View) find(panel.getWindow().getDecorView(), "喜钻礼物").getParent()).performClick();
            pick(panel, "棒棒糖");
            send.performClick();
            await(() -> "259".equals(((TextView) get(panel, "mDiamondValueTv")).getText().toString()));
            // 火箭 (100 diamonds) twice leaves 59, too few for a third: the panel offers its recharge dialog.
            pick(panel, "火箭");
            send.performClick();
            await(() -> "159".equals(((TextView) get(panel, "mDiamondValueTv")).getText().toString()));
            send.performClick();
            await(() -> "59".equals(((TextView) get(panel, "mDiamondValueTv")).getText().toString()));
            send.performClick();
            await(() -> ShadowDialog.getLatestDialog() != panel && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足，请充值"));
        }
    }

    /** A combo gift sent, then again twice from its repeat button: the room shows the combo, with its animation. */
    @Test
    public void theSameGiftSentSeveralTimesShowsTheCombo() throws Exception {
        Fragment room = openRoom(HostStart.toTheTabBar(), 3001L);
        try (ImClient leo = new ImClient()) {
            Dialog panel = giftPanel(room, leo);
            // Once the panel has the user's diamonds (with none, it offers a recharge), a diamond each.
            await(() -> ((TextView) get(panel, "mDiamondValueTv")).getText().toString().matches("[1-9]\\d*"));
            pick(panel, "爱心");
            panel.findViewById(R.id.live_tv_send_gift).performClick();
            for (int i = 0; i < 2; i++) {
                await(() -> repeatButton(room) != null);
                repeatButton(room).performClick();
            }
            LottieAnimationView boom = room.getView().findViewById(R.id.live_hit_item_lottie_view);
            // The combo shows with its animation from the assets (Lottie throws on the main thread for a missing one).
            await(() -> boom.isShown() && boom.getComposition() != null);
        }
    }

    /** The repeat button of the dialog that a combo gift's first send opens, or null. */
    private static View repeatButton(Fragment room) {
        DialogFragment repeat = (DialogFragment) room.getChildFragmentManager().findFragmentByTag("RepeatGiftFragment");
        return repeat == null || repeat.getDialog() == null ? null : repeat.getDialog().findViewById(R.id.live_repeat_view);
    }

    /** Room 3001's gift panel, opened once its chat is connected and user 2002, its owner, has taken the host's mic. */
    private static Dialog giftPanel(Fragment room, ImClient leo) throws Exception {
        Object connection = get(room, "connectionManager");
        await(() -> (Boolean) connection.getClass().getMethod("isConnected").invoke(connection) && get(room, "giftPanelView") != null);
        leo.send(new RoomJoinReq.Builder().roomId(3001L).chatId(3001L).userId(2002L).appId(100)
                .clientType(1).token("token-2002").uniqueId(1L).build());
        assertEquals(0, (int) leo.read(RoomJoinRsp.class).resultCode);
        leo.send(new PresideReq.Builder().uniqueId(2L).build());
        assertEquals(0, (int) leo.read(PresideRsp.class).resultCode);
        return openGiftPanel(room);
    }

    /** Taps the room's gift button (again, at times, until the detail is in and it shows) until the gift panel shows. */
    private static Dialog openGiftPanel(Fragment room) throws Exception {
        View gift = room.getView().findViewById(R.id.live_ent_send_gift);
        for (long i = 0, end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !isGiftPanel(ShadowDialog.getLatestDialog()); i++) {
            if (i % 100 == 0 && gift.isShown()) {
                gift.performClick();
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue(isGiftPanel(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the panel's gift of that name, an item of its page's grid, once its page shows it. */
    private static void pick(Dialog panel, String name) throws Exception {
        await(() -> shows(panel.getWindow().getDecorView(), name));
        View item = find(panel.getWindow().getDecorView(), name);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }

    /** Whether a view shown with a size (the view or one within it) has a text that holds the given one. */
    private static boolean shows(View view, String text) {
        View found = find(view, text);
        return found != null && found.isShown() && found.getWidth() > 0 && found.getHeight() > 0;
    }

    /** The text view (the view or one within it) whose text holds the given one, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean isGiftPanel(Dialog dialog) {
        return dialog != null && dialog.getClass().getSimpleName().equals("ConchHallGiftDialog") && dialog.isShowing();
    }
}
