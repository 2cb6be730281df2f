package com.ximalaya.ting.android.dynamic.fragment.notification;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab's notifications, "commented me": the comment another user wrote on this user's post. */
@RunWith(RobolectricTestRunner.class)
public class CommentedMeTest {

    @Test
    public void theCommentedMePageShowsAnotherUsersCommentOnMyPost() throws InterruptedException {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(com.ximalaya.ting.android.host.R.id.host_navigation_message).performClick();
        HostStart.idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab_message");
        tab.getView().findViewById(com.ximalaya.ting.android.mainchat.R.id.chat_relevant_tab_notification).performClick();
        RecyclerView rows = null;
        for (int i = 0; i < 100 && (rows == null || rows.getChildCount() == 0); i++) {
            Thread.sleep(100);
            HostStart.idle();
            rows = tab.getView().findViewById(R.id.dynamic_notification_list);
        }
        assertEquals("Leo", ((TextView) rows.getChildAt(0).findViewById(R.id.dynamic_tv_nickname)).getText().toString());
        assertEquals("欢迎欢迎", ((TextView) rows.getChildAt(0).findViewById(R.id.dynamic_tv_comment)).getText().toString());
    }
}
