/*
 * Lists the home page's five tabs in bar order, each with its button id and fragment tag, and
 * builds a tab's fragment by matching its id. The fragments come from bundle routers whose calls
 * can throw, hence the throws clause.
 */
package com.ximalaya.ting.android.host.activity.tab;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFragmentAction;

import java.util.ArrayList;

/**
 * The five home tabs: voice, dynamic, message and mine come from the sea bundle, the room tab from
 * the live bundle.
 */
public class ConchTabFragmentProvider implements IHomeTabFragmentProvider {

    @Override
    public ArrayList<TabFragmentControlData> getTabList() {
        ArrayList<TabFragmentControlData> list = new ArrayList<>();
        // List order is the tab order; each tag names the tab's fragment in the fragment manager.
        list.add(new TabFragmentControlData(R.id.host_navigation_voice, "tab_voice"));
        list.add(new TabFragmentControlData(R.id.host_navigation_room, "tab_room"));
        list.add(new TabFragmentControlData(R.id.host_navigation_dynamic, "tab_dynamic"));
        list.add(new TabFragmentControlData(R.id.host_navigation_message, "tab_message"));
        list.add(new TabFragmentControlData(R.id.host_navigation_mine, "tab_mine"));
        return list;
    }

    @Override
    public Fragment createFragmentByData(TabFragmentControlData data) throws Exception {
        if (data.id == R.id.host_navigation_voice) {
            return Router.getSeaActionRouter().getFragmentAction().newVoiceMainFragment();
        } else if (data.id == R.id.host_navigation_room) {
            // The live router's fragment action is cast to its live-app interface to reach this
            // tab's factory.
            return ((ILiveAppFragmentAction) Router.getLiveActionRouter().getFragmentAction()).newConchEntHomeFragment();
        } else if (data.id == R.id.host_navigation_dynamic) {
            return Router.getSeaActionRouter().getFragmentAction().newDynamicTabFragment();
        } else if (data.id == R.id.host_navigation_message) {
            return Router.getSeaActionRouter().getFragmentAction().newSessionListFragment();
        } else if (data.id == R.id.host_navigation_mine) {
            return Router.getSeaActionRouter().getFragmentAction().newMineHomeSpaceFragment();
        }
        // An id not in the list gets no fragment.
        return null;
    }
}
