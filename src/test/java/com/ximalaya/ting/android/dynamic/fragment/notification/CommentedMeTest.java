package com.ximalaya.ting.android.dynamic.fragment.notification;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.main.global.unread.ConchUnreadCountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The message tab's notifications, "commented me" and "liked me": the comment and the like another user made on this
 * user's post, and the unread counts of them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentedMeTest {

    /** The list's first row, once it shows a notice of that kind (its tag: "评论了你的动态", ...). */
    private static View firstRow(Fragment tab, String kind) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            HostStart.idle();
            RecyclerView rows = tab.getView().findViewById(R.id.dynamic_notification_list);
            if (rows != null && rows.getChildCount() > 0
                    && kind.contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.dynamic_tv_notification_desc)).getText())) {
                return rows.getChildAt(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notice " + kind);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The unread counts the app asks for, once it has them: comments and likes. */
    private static void assertUnread(MainActivity main, int comments, int likes) throws InterruptedException {
        ConchUnreadCountHelper counts = ConchUnreadCountHelper.getInstance(main);
        counts.fetchUnreadCount();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (counts.getCommentCount() != comments || counts.getLikeCount() != likes); ) {
            Thread.sleep(100);
            HostStart.idle();
        }
        assertEquals(comments + "/" + likes, counts.getCommentCount() + "/" + counts.getLikeCount());
    }

    @Test
    public void theNotificationsShowAnotherUsersCommentAndLikeOnMyPost() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        // Leo likes this user's post, as the app sends a like, with Leo's session.
        HttpURLConnection like = (HttpURLConnection) new URL("http://conch.audio-app.example/praise/v1/create").openConnection();
        like.setRequestProperty("Cookie", "_token=2002&token-2002");
        like.setDoOutput(true);
        like.getOutputStream().write("{\"feedId\":7}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, like.getResponseCode());
        // Leo's comment (seeded) and like are unread.
        assertUnread(main, 1, 1);

        main.getNavView().findViewById(com.ximalaya.ting.android.host.R.id.host_navigation_message).performClick();
        HostStart.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab_message");
        tab.getView().findViewById(com.ximalaya.ting.android.mainchat.R.id.chat_relevant_tab_notification).performClick();
        View commented = firstRow(tab, "评论了你的动态");
        assertEquals("Leo: 欢迎欢迎", text(commented, R.id.dynamic_tv_nickname) + ": " + text(commented, R.id.dynamic_tv_comment));
        tab.getView().findViewById(R.id.dynamic_notification_tab_liked).performClick();
        assertEquals("Leo", text(firstRow(tab, "赞了你的动态"), R.id.dynamic_tv_nickname));
        // Both lists seen: nothing is unread.
        assertUnread(main, 0, 0);
    }
}
