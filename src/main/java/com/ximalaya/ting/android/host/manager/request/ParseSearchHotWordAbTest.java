/*
 * Binds the full response body to a SearchHotWordAbTest through Gson, with no envelope handling;
 * malformed JSON throws from success to the caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.search.SearchHotWordAbTest;

final class ParseSearchHotWordAbTest implements CommonRequestM.IRequestCallBack<SearchHotWordAbTest> {
   ParseSearchHotWordAbTest() {
   }

   public SearchHotWordAbTest success(String json) throws Exception {
      SearchHotWordAbTest result = (SearchHotWordAbTest)(new Gson()).fromJson(json, SearchHotWordAbTest.class);
      return result;
   }
}
