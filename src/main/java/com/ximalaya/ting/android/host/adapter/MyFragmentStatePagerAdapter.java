/*
 * Base pager adapter with no pages of its own, since getItem returns null and getCount returns 0;
 * subclasses supply both.
 */
package com.ximalaya.ting.android.host.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public MyFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        // Exceptions from the base finishUpdate are rethrown when ConstantsOpenSdk.isDebug is set.
        // Otherwise they are reported through Bugly and swallowed.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            }
            CrashReport.postCatchedException(e);
        }
    }
}
