/*
 * Converts EntMediaSideInfo to and from JSON with the gson instance inherited from
 * BaseMediaSideInfoManager. Failures are printed and reported through LiveHelper instead of being
 * thrown.
 */
package com.ximalaya.ting.android.live.conchugc.manager.stream;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;
import com.ximalaya.ting.android.live.lib.stream.medainfo.sideinfo.BaseMediaSideInfoManager;

public class EntMediaSideInfoJsonConverter extends BaseMediaSideInfoManager<EntMediaSideInfo> {

  public String toJson(EntMediaSideInfo bean) {
    try {
      return gson.toJson(bean);
    } catch (Exception e) {
      e.printStackTrace();
      LiveHelper.printException(e);
    }
    // A serialization failure yields an empty string rather than an exception.
    return "";
  }

  @Override
  public EntMediaSideInfo fromJson(String text) {
    try {
      return gson.fromJson(text, EntMediaSideInfo.class);
    } catch (Exception e) {
      e.printStackTrace();
      LiveHelper.printException(e);
    }
    // A parse failure yields null, so callers must check the result before use.
    return null;
  }
}
