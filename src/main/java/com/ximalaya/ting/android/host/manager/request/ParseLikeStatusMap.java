/*
 * Turns a like-status response into a map from trackId to a two-element Boolean array holding
 * isLike, then isRelay. A nonzero ret gives null.
 */
package com.ximalaya.ting.android.host.manager.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ParseLikeStatusMap implements CommonRequestM.IRequestCallBack<Map<Long, Boolean[]>> {
   ParseLikeStatusMap() {
   }

   public Map<Long, Boolean[]> success(String s) throws Exception {
      JSONObject json = new JSONObject(s);
      // getInt throws when ret is absent or not numeric, unlike the opt calls below.
      if(json.getInt("ret") != 0) {
         return null;
      } else {
         JSONArray array = new JSONArray(json.optString("data"));
         HashMap map = new HashMap();

         for(int i = 0; i < array.length(); ++i) {
            JSONObject json1 = array.optJSONObject(i);
            long trackId = json1.optLong("trackId");
            boolean isLike = json1.optBoolean("isLike", false);
            boolean isRelay = json1.optBoolean("isRelay", false);
            // A repeated trackId overwrites the earlier entry, so the last one in the array wins.
            map.put(Long.valueOf(trackId), new Boolean[]{Boolean.valueOf(isLike), Boolean.valueOf(isRelay)});
         }

         return map;
      }
   }
}
