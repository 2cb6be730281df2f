package com.ximalaya.ting.android.main.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.dynamic.fragment.notification.NotificationTabFragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.ImClient;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.util.MessageBuilder;
import com.ximalaya.ting.android.main.chat.db.ChatUserDbUtils;
import com.ximalaya.ting.android.mainchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import IMC.Base.JoinReq;
import IMC.Base.JoinRsp;
import IMC.Chat.SingleMessage;

/**
 * The message tab of the home page: the chat list read from the IM store, and a private chat opened
 * from it, whose messages go through the IM server (the backend stand-in's ImServer).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private MainActivity main;

    /** Starts the app signed in, with one chat in which this user already wrote to user 2002. */
    private void startWithOneChat() {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_label_fill_bool", true);
        ActivityController<WelComeActivity> welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class));
        HostStart.idle();
        // The privacy policy is asked for until it is agreed to (once per process: an earlier test may have).
        DialogFragment privacy = (DialogFragment) welcome.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        if (privacy != null) {
            privacy.getDialog().findViewById(com.ximalaya.ting.android.host.R.id.host_btn_agree).performClick();
            HostStart.idle();
        }
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        main = HostStart.setup(Robolectric.buildActivity(MainActivity.class, next)).get();
        HostStart.idle();

        IXChatService chat = XmIMClient.getInstance().getService(IXChatService.class);
        assertNotNull(chat);
        AtomicBoolean sent = new AtomicBoolean();
        chat.sendMessage(MessageBuilder.createTextMessage(2002, 1, "hello 2002"), new ISendMessageCallback() {
            @Override
            public void onSuccess(IMMessage message) {
                sent.set(true);
            }

            @Override
            public void onError(int errCode, String errMessage) {
            }
        });
        await(sent::get);
    }

    private void openMessageTab() {
        main.getNavView().findViewById(com.ximalaya.ting.android.host.R.id.host_navigation_message).performClick();
        HostStart.idle();
    }

    /** Runs the main looper until the condition holds; the IM store answers from its own thread. */
    private static <T> T await(Supplier<T> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        T value = null;
        while (value == null || Boolean.FALSE.equals(value)) {
            assertTrue("timed out", System.nanoTime() < end);
            HostStart.idle();
            value = condition.get();
            if (value == null || Boolean.FALSE.equals(value)) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return value;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private View firstChatRow() {
        SessionListFragment list = await(() -> find(main.getSupportFragmentManager(), SessionListFragment.class));
        RecyclerView rows = list.sessionListView.getRecyclerView();
        return await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null);
    }

    /** The chat with 2002, opened from the message tab's list. */
    private TalkViewFragment openTheChat() {
        startWithOneChat();
        openMessageTab();
        firstChatRow().performClick();
        return await(() -> find(main.getSupportFragmentManager(), TalkViewFragment.class));
    }

    @Test
    public void theMessageTabShowsTheChatList() {
        startWithOneChat();
        openMessageTab();
        View row = firstChatRow();
        assertEquals("hello 2002", ((TextView) row.findViewById(R.id.chat_session_content)).getText().toString());
    }

    @Test
    public void theChatListShowsTheUsersOfTheChatCards() {
        startWithOneChat();
        openMessageTab();
        // The user's name comes with the chat cards the backend answers for the list's users.
        await(() -> "Leo".contentEquals(((TextView) firstChatRow().findViewById(R.id.chat_session_name)).getText()));
    }

    @Test
    public void aChatOfTheListOpensAsAPrivateChat() {
        TalkViewFragment talk = openTheChat();
        assertEquals(2002, talk.talkUid);
        // The page shows the conversation from the IM store, under its title bar.
        await(() -> talk.adapter != null && talk.adapter.getMessages().stream().anyMatch(m -> "hello 2002".equals(m.mMsgContent)));
        assertNotNull(talk.getTitleBar());
        RecyclerView rows = talk.messageList.getRecyclerView();
        await(() -> rows.getChildCount() > 0);
        assertTrue(rows.getHeight() > 0 && rows.getChildAt(0).isShown());
        // The keyboard bar's photo button shows its placeholder. The record panel inside the bar repeats the bar's
        // ids, so the button is looked up among the bar's own children.
        ViewGroup bar = (ViewGroup) talk.getView().findViewById(R.id.chat_sent_tv).getParent();
        ImageView photo = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.view_keyboard_photo) {
                photo = (ImageView) bar.getChildAt(i);
            }
        }
        assertTrue(photo.isShown() && photo.getDrawable() != null);
    }

    /** The keyboard bar's emoji button opens the emoji panel, with a tab for the emoji, the user's favourites and the hot tags. */
    @Test
    public void theEmojiPanelShowsATabForEachSet() {
        TalkViewFragment talk = openTheChat();
        ViewGroup bar = (ViewGroup) talk.getView().findViewById(R.id.chat_sent_tv).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.view_keyboard_emoji) {
                bar.getChildAt(i).performClick();
            }
        }
        HostStart.idle();
        // The panel takes the keyboard's height, which no keyboard gives here, so only its tab row is checked.
        ViewGroup tabs = talk.getView().findViewById(com.ximalaya.ting.android.host.R.id.host_emotion_pkg_tab);
        assertEquals(3, tabs.getChildCount());
    }

    /** A chat with someone new, written from its page: back on the message tab, the new chat is listed. */
    @Test
    public void aChatWrittenShowsOnTheMessageTabOnTheWayBack() {
        startWithOneChat();
        openMessageTab();
        firstChatRow();
        main.startFragment(TalkViewFragment.newInstance(1003));
        TalkViewFragment talk = await(() -> find(main.getSupportFragmentManager(), TalkViewFragment.class));
        // The page's card of the user (one with no voice card) is kept in the chat store.
        await(() -> ChatUserDbUtils.queryUserCard(main, 1003) != null);
        ((EditText) talk.getView().findViewById(R.id.chat_et)).setText("hello 1003");
        talk.getView().findViewById(R.id.chat_sent_tv).performClick();
        main.onBackPressed();
        RecyclerView rows = await(() -> find(main.getSupportFragmentManager(), SessionListFragment.class)).sessionListView.getRecyclerView();
        await(() -> rows.getChildCount() == 2);

        // The IM store outlives the test, so the chat goes again, as the other tests know one chat only.
        boolean[] deleted = {false};
        XmIMClient.getInstance().getService(IXChatService.class).deleteSession(1003, 1, new IDeleteSessionCallback() {
            @Override
            public void onSuccess() {
                deleted[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        await(() -> deleted[0]);
    }

    @Test
    public void aMessageSentFromTheChatPageShowsAsSent() {
        TalkViewFragment talk = openTheChat();
        // As the keyboard's send button sends what was typed.
        talk.sendQuickSentence("how are you");
        // The server acknowledges it: sent (1), not failed (2).
        await(() -> talk.adapter.getMessages().stream().anyMatch(m -> "how are you".equals(m.mMsgContent) && m.mSendStatus == 1));
    }

    @Test
    public void aMessageFromAnotherUserShowsInTheChatAndTheChatList() throws Exception {
        TalkViewFragment talk = openTheChat();

        leoWrites("hi 1001");

        await(() -> talk.adapter.getMessages().stream().anyMatch(m -> "hi 1001".equals(m.mMsgContent)));
        // Its row, at the list's end, shows no send spinner, resend mark or like card.
        RecyclerView rows = talk.messageList.getRecyclerView();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        View row = await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView content = rows.getChildAt(i).findViewById(R.id.chat_tv_content_other);
                if (content != null && "hi 1001".contentEquals(content.getText())) {
                    return rows.getChildAt(i);
                }
            }
            return null;
        });
        for (int id : new int[]{R.id.chat_send_progress, R.id.chat_iv_send_fail, R.id.chat_im_item_like_card}) {
            assertTrue(row.findViewById(id) == null || !row.findViewById(id).isShown());
        }
        // The chat list, refreshed (as a pull on it does), has it as the chat's last message.
        SessionListFragment list = find(main.getSupportFragmentManager(), SessionListFragment.class);
        list.reloadSessions();
        await(() -> list.sessions.stream().anyMatch(session -> "hi 1001".equals(session.mLastMsgContent)));
    }

    /** User 2002 signs in to the IM server and writes this text to this user. */
    private static void leoWrites(String text) throws Exception {
        try (ImClient leo = new ImClient()) {
            leo.send(new JoinReq.Builder().appId("ze").userId(2002L).token("token-2002").clientType(1).uniqueId(1L).build());
            assertEquals(0, (int) leo.read(JoinRsp.class).resultCode);
            leo.send(new SingleMessage.Builder().msgId(0L).senderId(2002L).receiverId(1001L).msgType(1).content(text)
                    .uniqueId(2L).build());
            assertTrue(leo.read(SingleMessage.class).msgId > 0);
        }
    }

    /** A message that arrives while the user is on another page shows its push window; a tab bar started after it starts. */
    @Test
    public void aMessageArrivingOnAnotherPageShowsItsPushWindow() throws Exception {
        startWithOneChat();
        leoWrites("hi from 2002");
        PopupWindow push = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Its content: the avatar, the nickname and the message.
        ViewGroup content = push.getContentView().findViewById(com.ximalaya.ting.android.host.R.id.host_push_window_content);
        assertTrue(push.isShowing() && content.isShown());
        assertEquals("hi from 2002", ((TextView) content.getChildAt(2)).getText().toString());
        // The push, still held, is handed to the next MainActivity (a new user's, signed in after it) as it starts.
        assertNotNull(HostStart.setup(Robolectric.buildActivity(MainActivity.class, main.getIntent())).get().getNavView());
    }

    @Test
    public void theNotificationsTabShowsTheNotifications() {
        startWithOneChat();
        openMessageTab();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab_message");
        tab.getView().findViewById(R.id.chat_relevant_tab_notification).performClick();
        HostStart.idle();
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.chat_relevant_pager)).getCurrentItem());
        assertTrue(await(() -> find(tab.getChildFragmentManager(), NotificationTabFragment.class)).isVisible());
    }
}
