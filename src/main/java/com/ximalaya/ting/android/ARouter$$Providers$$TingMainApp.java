/*
 * Implements the provider-group hook with an empty body, so loading it adds nothing to the given
 * map.
 */
package com.ximalaya.ting.android;

import com.ximalaya.ting.android.framework.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$TingMainApp implements IProviderGroup {
  @Override
  public void loadInto(Map<String, g.a.a.a.a.b.a_2> providers) {
  }
}
