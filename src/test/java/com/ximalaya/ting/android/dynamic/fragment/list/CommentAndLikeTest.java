/*
 * Goes to the tab bar, switches to the dynamic tab and opens the first post's detail. There it
 * likes the post and publishes a comment, then goes back and refreshes the feed. It waits for the
 * first feed entry to be replaced before reading its counts. The feed, post and idle helpers are
 * shared with DynamicItemFragmentTest; their sleeps let backend answers from other threads reach
 * the main looper.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A comment written on a post's page, which shows the post's text and the comment entry, and a like given there, which
 * the page counts: back in the feed, refreshed, the post counts both.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentAndLikeTest {

    @Test
    public void aCommentAndALikeOnAPostShowInTheRefreshedFeed() throws InterruptedException {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(com.ximalaya.ting.android.host.R.id.host_navigation_dynamic).performClick();
        DynamicItemFragment feed = DynamicItemFragmentTest.feed(main);
        DynamicItemFragmentTest.post(feed.recycleView.getRecyclerView(), 0).performClick();
        // Sleeps and pumps for about two seconds so the detail page can load its post.
        DynamicItemFragmentTest.idle(20);
        View detail = main.getCurrentFragmentInManage().getView();
        assertTrue(shown(detail.findViewById(R.id.main_dynamic_view_static_layout)));
        assertTrue(shown(detail.findViewById(R.id.tv_comment)));
        detail.findViewById(R.id.dynamic_iv_praise).performClick();
        HostStart.idle();
        // A count of exactly "1" only holds if the post started with no likes.
        assertEquals("1", ((TextView) detail.findViewById(R.id.main_list_like)).getText().toString());
        detail.findViewById(R.id.tv_comment).performClick();
        // The comment entry's input is shown by this click and needs the idle before its text can
        // be set.
        HostStart.idle();
        ((EditText) detail.findViewById(R.id.dynamic_et_input_comment)).setText("nice list");
        detail.findViewById(R.id.dynamic_tv_publish).performClick();
        DynamicItemFragmentTest.idle(20);
        // Leaves the detail so the feed is the current page again before its refresh.
        main.onBackPressed();
        DynamicItemFragmentTest.idle(5);

        feed.recycleView.autoRefresh();
        // Keeping the old entry lets the loop spot the refresh by identity: the first element is a
        // different object only once the new page replaces the list.
        DynamicItemContent post = (DynamicItemContent) feed.dataList.get(0);
        // Polls for up to 20 s of wall-clock time; if no new page comes, the asserts below run on
        // the old entry and fail.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && feed.dataList.get(0) == post; ) {
            DynamicItemFragmentTest.idle(1);
        }
        post = (DynamicItemContent) feed.dataList.get(0);
        assertEquals(1, post.commentCount);
        assertEquals(1, post.praiseCount);
        assertTrue(post.isPraised);
    }

    /**
     * A view counts as shown only when it exists, is visible through all its parents and has been
     * laid out with a height above zero.
     */
    private static boolean shown(View view) {
        return view != null && view.isShown() && view.getHeight() > 0;
    }
}
