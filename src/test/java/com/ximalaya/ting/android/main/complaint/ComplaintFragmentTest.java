/*
 * Checks that the report dialog lists its reasons again after the activity is recreated. The test
 * adds an empty Fragment tagged "page" to a plain FragmentActivity and shows the dialog from it,
 * with two reasons parsed from JSON. After the rebuild it finds the dialog by its tag under the
 * restored page's child manager and counts the rows in the list.
 */
package com.ximalaya.ting.android.main.complaint;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComplaintFragmentTest {

    /** The report dialog recreated with its screen (a rotation) still lists the reasons to pick. */
    @Test
    public void theRecreatedDialogListsItsReasons() {
        ActivityController<FragmentActivity> screen = HostStart.setup(Robolectric.buildActivity(FragmentActivity.class));
        Fragment page = new Fragment();
        // commitNow adds the page right away, so it is already attached when the dialog is shown
        // from it.
        screen.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        ComplaintFragment.showSeaReportDialog(page, ComplaintItemList.fromJson("{\"bizTypes\":[{\"id\":1,\"name\":\"user\",\"reasons\":["
                + "{\"id\":11,\"text\":\"Spam\",\"reason\":\"spam\"},{\"id\":12,\"text\":\"Abuse\",\"reason\":\"abuse\"}]}]}"), 2002, 2002);
        HostStart.idle();

        // recreate tears down and rebuilds the activity, so the page and dialog come back as new
        // instances and are looked up again by tag.
        screen.recreate();
        HostStart.idle();
        Fragment restoredPage = screen.get().getSupportFragmentManager().findFragmentByTag("page");
        ComplaintFragment dialog = (ComplaintFragment) restoredPage.getChildFragmentManager().findFragmentByTag("sea_report");
        ListView reasons = dialog.getDialog().findViewById(R.id.sea_item_list);
        // The JSON has one biz type with two reasons, Spam and Abuse, so the restored adapter must
        // hold exactly 2 rows.
        assertEquals(2, reasons.getAdapter().getCount());
    }
}
