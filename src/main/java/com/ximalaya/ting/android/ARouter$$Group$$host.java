/*
 * Registers the single route of the "host" group: the key "/host/mainactivity" maps to an entry
 * built for MainActivity as an activity, repeating the same path and group name.
 */
package com.ximalaya.ting.android;

import com.ximalaya.ting.android.framework.arouter.facade.template.IRouteGroup;
import com.ximalaya.ting.android.host.activity.MainActivity;

import java.util.Map;

public class ARouter$$Group$$host implements IRouteGroup {
  @Override
  public void loadInto(Map<String, g.a.a.a.a.b.a_2> atlas) {
    atlas.put("/host/mainactivity", g.a.a.a.a.b.a_2.build(g.a.a.a.a.a.a_2.ACTIVITY, MainActivity.class, "/host/mainactivity", "host", null, -1, Integer.MIN_VALUE));
  }
}
