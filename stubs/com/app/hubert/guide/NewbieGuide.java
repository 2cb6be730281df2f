// Stand-in for NewbieGuide (com.app.hubert.guide, with the classes and members the app calls), not on Maven
// Central: pages laid over the activity, each dimming the screen around one highlighted view with a guide layout
// placed above or below it; a tap goes to the next page. A label is shown as many times as its show count allows
// (or always), counted in SharedPreferences.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
