/*
 * Registers the two routes of the "web" group into the given map, one opening WebActivity as an
 * activity and one showing NativeHybridFragment as a fragment.
 */
package com.ximalaya.ting.android;

import com.ximalaya.ting.android.framework.arouter.facade.template.IRouteGroup;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, g.a.a.a.a.b.a_2> atlas) {
    atlas.put("/web/activity/open", g.a.a.a.a.b.a_2.build(g.a.a.a.a.a.a_2.ACTIVITY, WebActivity.class, "/web/activity/open", "web", null, -1, Integer.MIN_VALUE));
    // As in the other entries, the map key repeats the path passed to build, and "web" is the
    // path's first segment.
    atlas.put("/web/open", g.a.a.a.a.b.a_2.build(g.a.a.a.a.a.a_2.FRAGMENT, NativeHybridFragment.class, "/web/open", "web", null, -1, Integer.MIN_VALUE));
  }
}
