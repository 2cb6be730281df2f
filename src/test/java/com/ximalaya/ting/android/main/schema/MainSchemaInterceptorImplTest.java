/*
 * Starts the app at its tab bar and passes a scheme link with msg_type 29 and uid 2002 to the
 * scheme handler. It then checks that the fragment now on top is a resumed OtherSpaceFragment with
 * that uid and a hidden edit button.
 */
package com.ximalaya.ting.android.main.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.space.main.OtherSpaceFragment;
import com.ximalaya.ting.android.schema.SchemeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainSchemaInterceptorImplTest {

    /** A link to another user's space, as the app's lists hand it to the scheme handler, opens that page. */
    @Test
    public void aSpaceLinkOpensTheUsersSpacePage() {
        MainActivity main = HostStart.toTheTabBar();

        SchemeHandler.getInstance().handSchema("iconch://open?msg_type=29&uid=2002");
        // Runs the main looper so the page opened by the link is in place before the current
        // fragment is read.
        HostStart.idle();

        Fragment page = main.getCurrentFragmentInManage();
        assertEquals(OtherSpaceFragment.class, page.getClass());
        assertTrue(page.isResumed());
        // The link's uid is read back from the page's arguments as the long 2002 under "key_uid".
        assertEquals(2002L, page.getArguments().getLong("key_uid"));
        // Another user's space offers no "edit".
        assertFalse(page.getView().findViewById(com.ximalaya.ting.android.main.mine_space.R.id.main_mine_space_title_edit).isShown());
    }
}
