package com.ximalaya.ting.android.host.activity.tab;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The home page's tabs: which there are, and the fragment each shows.
 */
public interface IHomeTabFragmentProvider {

    ArrayList<TabFragmentControlData> getTabList();

    Fragment createFragmentByData(TabFragmentControlData data) throws Exception;

    /**
     * One tab: its button id, and its fragment once added.
     */
    class TabFragmentControlData {
        public final int id;
        public Fragment fragment;
        public boolean isFragmentAdd;
        private final String tag;

        public TabFragmentControlData(int id, String tag) {
            this.id = id;
            this.tag = tag;
        }

        /** The fragment's tag in the fragment manager. */
        public String getTag() {
            return tag;
        }
    }
}
