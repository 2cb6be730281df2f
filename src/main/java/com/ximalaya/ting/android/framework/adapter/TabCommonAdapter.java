/*
 * Adapts a list of FragmentHolder descriptions into the pages of a fragment pager. getItem creates
 * each fragment by reflection and keeps a soft reference to it in its holder, so later lookups by
 * class or position can find the live instance. Callers can mark pages for replacement, either by
 * fragment class through willChangedFragment or by instance through setChangedFragmentList.
 * getItemPosition then reports each marked page as gone once, so the pager recreates it.
 * Exceptions from finishUpdate are logged and, outside debug builds, reported instead of rethrown.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class TabCommonAdapter extends FragmentStatePagerAdapter {
    // Woven join point for the printStackTrace call in finishUpdate
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Holds the caller's list itself, not a copy, so the page count and titles follow later
     * changes the caller makes to that list.
     */
    protected List<FragmentHolder> fragList;
    private List<Class> mAddFragmentClass;
    private List<SoftReference<Fragment>> mChangedFragmentList;

    static {
        ajc$preClinit();
    }

    /**
     * Describes one page: the fragment class to create, its arguments and title, and optional
     * header color data; getItem fills in realFragment.
     */
    public static class FragmentHolder {
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        public Bundle args = null;
        public int effectColor = 0;
        public Class<? extends Fragment> fragment;
        public String headerBGColor;
        public boolean hasEffectiveColor = false;
        public String id;
        public String itemType;
        /**
         * Held softly, so the fragment can still be garbage collected; lookups see null before
         * getItem runs or after the reference is cleared.
         */
        public SoftReference<Fragment> realFragment;
        public String title;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("TabCommonAdapter.java", FragmentHolder.class);
            ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 153);
        }

        public FragmentHolder(Class<? extends Fragment> fragmentClass, String title2) {
            this.fragment = fragmentClass;
            this.title = title2;
        }

        public FragmentHolder(Class<? extends Fragment> fragmentClass, String title2, Bundle args2) {
            this.fragment = fragmentClass;
            this.title = title2;
            this.args = args2;
        }

        public FragmentHolder(Class<? extends Fragment> fragmentClass, String title2, Bundle args2, String id2, String itemType2, String headerBGColor2) {
            this.fragment = fragmentClass;
            this.title = title2;
            this.args = args2;
            this.id = id2;
            this.itemType = itemType2;
            this.headerBGColor = headerBGColor2;
            // Only a non-empty color string is parsed; one Color.parseColor rejects is logged and
            // leaves effectColor at 0 with hasEffectiveColor false.
            if (!TextUtils.isEmpty(headerBGColor2)) {
                try {
                    this.effectColor = Color.parseColor(headerBGColor2);
                    this.hasEffectiveColor = true;
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally so the logging hook still receives the join point if
                        // printing the trace throws.
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                    this.hasEffectiveColor = false;
                }
            }
        }
    }

    public TabCommonAdapter(FragmentManager fm, List<FragmentHolder> frags) {
        super(fm);
        this.fragList = new ArrayList<>();
        this.fragList = frags;
    }

    /**
     * Wraps the base commit of pending fragment transactions; debug builds rethrow so the failure
     * surfaces, other builds report it to Bugly and swallow it so the pager keeps running.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            }
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public int getCount() {
        return this.fragList.size();
    }

    /**
     * Matches by class name rather than class identity and stops at the first matching holder that
     * has a reference; that reference may already be cleared, giving null without checking later
     * holders of the same class.
     */
    public Fragment getFragment(Class<? extends Fragment> fragClss) {
        if (!this.fragList.isEmpty()) {
            for (FragmentHolder holder : this.fragList) {
                if (holder.fragment.getName().equals(fragClss.getName()) && holder.realFragment != null) {
                    return (Fragment) holder.realFragment.get();
                }
            }
        }
        return null;
    }

    @Nullable
    public Fragment getFragmentAtPosition(int position) {
        FragmentHolder holder = null;
        if (position >= 0 && this.fragList.size() > position) {
            holder = this.fragList.get(position);
        }
        if (holder == null || holder.realFragment == null) {
            return null;
        }
        return (Fragment) holder.realFragment.get();
    }

    /**
     * Unlike getFragmentAtPosition, this also tolerates a null list and null holders.
     */
    public Class getFragmentClassAtPositon(int position) {
        if (this.fragList == null || this.fragList.size() <= position || position < 0) {
            return null;
        }
        FragmentHolder holder = this.fragList.get(position);
        if (holder == null) {
            return null;
        }
        return holder.fragment;
    }

    @Nullable
    public FragmentHolder getFragmentHolderAtPosition(int mPosition) {
        // Returns null when the position is at or past the end of the list.
        return this.fragList.size() > mPosition ? this.fragList.get(mPosition) : null;
    }

    /**
     * Called by the base adapter when a page needs a fragment; the holder's class is created
     * through its no-argument constructor and the holder's Bundle is attached as arguments.
     */
    @Override
    public Fragment getItem(int i) {
        FragmentHolder holder = this.fragList.get(i);
        // If the class is null or cannot be created, a plain empty Fragment is returned so the
        // pager still gets a page, and realFragment is left as it was.
        if (holder.fragment != null) {
            try {
                Fragment frag = (Fragment) holder.fragment.newInstance();
                if (holder.args != null) {
                    frag.setArguments(holder.args);
                }
                holder.realFragment = new SoftReference<>(frag);
                return frag;
            } catch (Exception e) {
            }
        }
        return new Fragment();
    }

    /**
     * Returning -2, PagerAdapter's POSITION_NONE, makes the pager destroy and recreate the page.
     * Each match removes one entry for that class, so a list [A, A] lets two pages of class A be
     * recreated before A pages stay put again.
     */
    @Override
    public int getItemPosition(Object object) {
        if (!(object == null || this.mAddFragmentClass == null || !this.mAddFragmentClass.contains(object.getClass()))) {
            this.mAddFragmentClass.remove(object.getClass());
            return -2;
        }
        // Instances are compared by identity; the matched reference is removed so each fragment is
        // reported once, and cleared references are skipped but left in the list.
        if (!(object == null || this.mChangedFragmentList == null || !(object instanceof Fragment))) {
            Iterator<SoftReference<Fragment>> it = this.mChangedFragmentList.iterator();
            while (it.hasNext()) {
                SoftReference<Fragment> fragment = it.next();
                if (!(fragment == null || fragment.get() == null || fragment.get() != object)) {
                    it.remove();
                    return -2;
                }
            }
        }
        // Anything not marked falls back to the base result, which keeps the page where it is.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title becomes an empty string so tab labels are never null.
        String title = this.fragList.get(position).title;
        return title != null ? title : "";
    }

    /**
     * Returns the index of the first holder whose class name matches, or -1 when none does or the
     * list is null or empty.
     */
    public int getPosition(Class<? extends Fragment> fragClss) {
        if (this.fragList == null || this.fragList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < this.fragList.size(); i++) {
            if (this.fragList.get(i).fragment.getName().equals(fragClss.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Kept by reference; getItemPosition removes each entry as it reports that fragment.
     */
    public void setChangedFragmentList(List<SoftReference<Fragment>> changedFragmentList) {
        this.mChangedFragmentList = changedFragmentList;
    }

    /**
     * Stores the caller's list itself; getItemPosition removes a class from it each time it
     * reports a page of that class, so set it before telling the pager the data changed.
     */
    public void willChangedFragment(List<Class> fragmentClass) {
        this.mAddFragmentClass = fragmentClass;
    }

    /**
     * Builds the join point static part that finishUpdate passes to LogAspect; FragmentHolder
     * builds its own for its color-parsing catch.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TabCommonAdapter.java", TabCommonAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 165);
    }
}
