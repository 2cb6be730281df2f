/*
 * Holds fragments in a UIThreadSet; getAll, add and remove each pass straight to the base class
 * with no extra behaviour.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.xmpointtrace.UIThreadSet;

import java.util.Set;

public class FragmentState extends UIThreadSet<Fragment> {
    @Override
    public Set<Fragment> getAll() {
        return super.getAll();
    }

    @Override
    public void add(Fragment item) {
        super.add(item);
    }

    @Override
    public void remove(Fragment item) {
        super.remove(item);
    }


}
