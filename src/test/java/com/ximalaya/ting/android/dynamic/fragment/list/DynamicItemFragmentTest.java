package com.ximalaya.ting.android.dynamic.fragment.list;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;
import com.ximalaya.ting.android.main.space.main.OtherSpaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dynamic tab's feed with the page of posts the backend stand-in answers from its seed (a text post
 * and a voice post first), and a post opened from it, whose author's name opens their space.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicItemFragmentTest {

    @Test
    public void theFeedShowsTextAndVoicePostsAndATappedPostOpensItsDetail() throws InterruptedException {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_dynamic).performClick();
        DynamicItemFragment feed = feed(main);
        RecyclerView rows = feed.recycleView.getRecyclerView();
        assertTrue(post(rows, 1) instanceof VoiceChooseContainer);
        View textPost = post(rows, 0);
        assertTrue(textPost instanceof NewTextAndPicContainer);
        textPost.performClick();
        HostStart.idle();
        Fragment detail = main.getCurrentFragmentInManage();
        assertTrue(detail instanceof NewDynamicContentFragment);
        assertTrue(detail.isVisible());
    }

    @Test
    public void theAuthorsNameOnAPostsDetailOpensTheirSpace() throws InterruptedException {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_dynamic).performClick();
        post(feed(main).recycleView.getRecyclerView(), 0).performClick();
        idle(20);
        main.getCurrentFragmentInManage().getView().findViewById(com.ximalaya.ting.android.dynamic.R.id.main_mine_space_title_nick).performClick();
        HostStart.idle();
        assertTrue(main.getCurrentFragmentInManage() instanceof OtherSpaceFragment);
    }

    /** The dynamic tab's feed, once its first page has come. */
    static DynamicItemFragment feed(MainActivity main) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            idle(1);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab_dynamic");
            DynamicItemFragment feed = tab == null || !tab.isAdded() || tab.getChildFragmentManager().getFragments().isEmpty()
                    ? null : (DynamicItemFragment) tab.getChildFragmentManager().getFragments().get(0);
            if (feed != null && feed.dataList != null && !feed.dataList.isEmpty()) {
                return feed;
            }
        }
        return null;
    }

    /** Runs the main looper for times tenths of a second, as the backend's answers come. */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            HostStart.idle();
        }
    }

    /** The post at the position, scrolled into view. */
    static View post(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        HostStart.idle();
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(com.ximalaya.ting.android.main.R.id.main_dynamic_container);
    }
}
