/*
 * Opens the login page, taps its region code to show the country list and waits until that list
 * has loaded. It then clicks the row at index 3 and checks that the login page returns showing
 * +852. waitFor pumps the main looper between steps so the fragment transactions and the list's
 * adapter can settle.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static com.ximalaya.ting.android.account.LoginStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login page's region code opens the country list; the country picked there sets the page's code. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryFragmentTest {

    @Test
    public void aCountryPickedSetsTheRegionCode() throws Exception {
        LoginActivity login = loginPage();
        // The assertion at the end reads this same captured view, so it only passes if the login
        // page's original view is the one updated after the list closes.
        TextView regionCode = top(login).getView().findViewById(R.id.main_region_number);
        regionCode.performClick();
        waitFor(() -> top(login) instanceof ChooseCountryFragment && top(login).isResumed());
        ListView countries = top(login).getView().findViewById(R.id.main_list_view);
        // Waiting for more than four rows goes past the common codes alone, so the full list has
        // loaded before index 3 is used.
        waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 4);

        // The list starts with the four common codes; the fourth is 852.
        countries.performItemClick(countries.getAdapter().getView(3, null, countries), 3, 3);
        // The list fragment must be popped before the code is read back.
        waitFor(() -> top(login) instanceof NormalLoginFragment);
        assertTrue(top(login) instanceof NormalLoginFragment);
        assertEquals("+852", regionCode.getText().toString());
    }
}
