/*
 * Opens the recharge page from the tab bar and sets its network-error state with chained setters,
 * which apply() commits. It then walks the page's network-error view to find a visible TextView
 * for each of the three strings. findText searches depth first and returns the first TextView
 * whose text exactly equals the words, or null.
 */
package com.ximalaya.ting.android.host.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetErrorStateTest {

    /** A page's network-error state, set through its getter and applied: the error page shows its words. */
    @Test
    public void theNetworkErrorPageShowsTheStateThePageAsksFor() {
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(RechargeDiamondSubFragment.newInstance(0.0));
        HostStart.idle();
        // The cast throws ClassCastException unless the page on top extends BaseFragment2.
        BaseFragment2 page = (BaseFragment2) main.getCurrentFragmentInManage();

        // setShowTitle(true) is set along with the title, so the visibility check below covers the
        // title too.
        page.getNetErrorState().setTitle("连不上了").setShowTitle(true).setSubTitle("稍后再试").setButtonText("再试一次").apply();

        View error = page.getCreateNetworkErrorView();
        for (String words : new String[]{"连不上了", "稍后再试", "再试一次"}) {
            TextView text = findText(error, words);
            // The words are the failure message, so a failure names the text that was not found.
            assertNotNull(words, text);
            assertEquals(words, View.VISIBLE, text.getVisibility());
        }
    }

    private static TextView findText(View view, String words) {
        // contentEquals compares the characters of any CharSequence, styled text included; the
        // text must match whole, so a longer text that contains the words does not count.
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
