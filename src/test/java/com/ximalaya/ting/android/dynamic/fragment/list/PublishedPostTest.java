/*
 * Publishes a post with a gallery photo through the running tab-bar activity and follows it into
 * the feed and its detail page. The storage permission and the media-store photo are set up first.
 * The test then clicks through the dynamic tab, the create page and the picture picker, and clicks
 * publish. Two polls, each capped at 20 s of wall-clock time, wait first for the create page to
 * close and then for the feed's top item to carry pictures. The test then checks that item's text
 * and picture URL, and that tapping it opens a detail page holding its content id.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2;
import com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A post with a picture from the phone's gallery, published from the dynamic tab's publishing page: the picture is
 * uploaded, the post is published, and the feed, refreshed as the page closes, shows it at the top; tapped, it opens
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishedPostTest {

    @Test
    public void aPublishedPostWithAPictureShowsAtTheTopOfTheFeedAndOpensItsDetail() throws Exception {
        // The read permission is granted on the application before any page starts, so a later
        // check of it by the picker finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = HostStart.toTheTabBar();
        // The returned Uri is not needed; only the media-store row and the PNG written at its path
        // matter to the picker.
        HostStart.galleryPhoto(main);
        main.getNavView().findViewById(com.ximalaya.ting.android.host.R.id.host_navigation_dynamic).performClick();
        DynamicItemFragmentTest.feed(main);
        main.findViewById(R.id.dynamic_iv_create_dynamic).performClick();
        HostStart.idle();
        // The create button's click must have made CreateDynamicFragment2 the top managed
        // fragment; the same instance is kept so the poll below can see when it is replaced.
        Fragment page = main.getCurrentFragmentInManage();
        assertTrue(page instanceof CreateDynamicFragment2);
        ((EditText) page.getView().findViewById(R.id.dynamic_create_content)).setText("new post");
        RecyclerView photos = page.getView().findViewById(R.id.dynamic_create_pic_recycler_view);
        // The first cell of the picture list is the one whose main view opens the picker.
        photos.getChildAt(0).findViewById(R.id.dynamic_create_item_main_view).performClick();
        DynamicItemFragmentTest.idle(20);
        // The picker's grid: the camera, then the gallery's photo, checked; then done.
        View picker = main.getCurrentFragmentInManage().getView();
        GridView grid = picker.findViewById(R.id.dynamic_grid_view);
        // The click goes to the cell's selected-tag view rather than the cell itself, since that
        // is the view that checks the photo.
        grid.getChildAt(1).findViewById(R.id.dynamic_rl_selected_tag).performClick();
        picker.findViewById(R.id.dynamic_tv_complete).performClick();
        HostStart.idle();
        // The publish button is the form's own; the keyboard bar inside the form holds a copy of the form's views.
        ViewGroup form = (ViewGroup) page.getView().findViewById(R.id.dynamic_create_content).getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i).getId() == R.id.dynamic_right) {
                form.getChildAt(i).performClick();
            }
        }
        // The page stops being current once publishing succeeds and the page closes; if that never
        // happens, the loop ends after 20 s and the assertions below fail.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && main.getCurrentFragmentInManage() == page; ) {
            DynamicItemFragmentTest.idle(1);
        }

        // The feed is looked up again after the page closes, so the fragment read is the refreshed
        // one.
        DynamicItemFragment feed = DynamicItemFragmentTest.feed(main);
        // The top item's picture nodes stay null until the refreshed list holds the new post with
        // its uploaded picture.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && ((DynamicItemContent) feed.dataList.get(0)).mPictureNodes == null; ) {
            DynamicItemFragmentTest.idle(1);
        }
        DynamicItemContent top = (DynamicItemContent) feed.dataList.get(0);
        assertEquals("new post", top.mTextNodes.get(0).text);
        // A non-empty originUrl on the first picture node shows that the upload returned an
        // address.
        assertFalse(top.mPictureNodes.get(0).originUrl.isEmpty());
        DynamicItemFragmentTest.post(feed.recycleView.getRecyclerView(), 0).performClick();
        DynamicItemFragmentTest.idle(20);
        Fragment detail = main.getCurrentFragmentInManage();
        assertTrue(detail instanceof NewDynamicContentFragment);
        assertTrue(detail.isVisible());
        // The detail page receives the post's id in its arguments under key_dynamic_content_id,
        // and it must equal the tapped item's contentId.
        assertEquals(top.contentId, detail.getArguments().getLong("key_dynamic_content_id"));
    }
}
