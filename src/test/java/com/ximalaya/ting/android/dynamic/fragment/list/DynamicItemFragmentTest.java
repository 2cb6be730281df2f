package com.ximalaya.ting.android.dynamic.fragment.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.view.dynamic.NewTextAndPicContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dynamic tab's feed with a page of posts: the backend can't be reached, so the page it would
 * send (a text post and a voice post) is handed to the list's own refresh callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicItemFragmentTest {

    private static final String PAGE = "{\"data\":{\"hasMore\":false,\"lines\":["
            + "{\"id\":5,\"authorInfo\":{\"uid\":2002},\"createdTs\":1000,\"nodes\":[{\"type\":\"text\",\"content\":{\"text\":\"hello\"}}]},"
            + "{\"id\":6,\"authorInfo\":{\"uid\":2002},\"createdTs\":900,\"nodes\":[{\"type\":\"audio\",\"content\":{\"originUrl\":\"http://127.0.0.1/a.m4a\",\"duration\":10}}]}]}}";

    @Test
    public void theFeedShowsTextAndVoicePostsAndATappedPostOpensItsDetail() {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab_dynamic");
        DynamicItemFragment feed = (DynamicItemFragment) tab.getChildFragmentManager().getFragments().get(0);
        new RefreshRetryCallback(feed).onSuccess(DynamicItemList.parse(PAGE));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = feed.recycleView.getRecyclerView();
        assertTrue(post(rows, 1) instanceof VoiceChooseContainer);
        View textPost = post(rows, 0);
        assertTrue(textPost instanceof NewTextAndPicContainer);
        textPost.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = main.getCurrentFragmentInManage();
        assertTrue(detail instanceof NewDynamicContentFragment);
        assertTrue(detail.isVisible());
    }

    /** The post at the position, scrolled into view. */
    private static View post(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(com.ximalaya.ting.android.main.R.id.main_dynamic_container);
    }
}
