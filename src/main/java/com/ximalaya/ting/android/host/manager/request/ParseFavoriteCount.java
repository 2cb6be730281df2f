/*
 * Extracts only purchasedCount from the response's data object into a new
 * FavoriteAndPurchasedCountModel; its other fields keep their defaults.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.user.FavoriteAndPurchasedCountModel;

import org.json.JSONObject;

final class ParseFavoriteCount implements CommonRequestM.IRequestCallBack<FavoriteAndPurchasedCountModel> {
   ParseFavoriteCount() {
   }

   public FavoriteAndPurchasedCountModel success(String json) throws Exception {
      // The data object must be present, since it is dereferenced with no null check.
      JSONObject data = (new JSONObject(json)).optJSONObject("data");
      FavoriteAndPurchasedCountModel model = new FavoriteAndPurchasedCountModel();
      model.purchasedCount = data.optInt("purchasedCount");
      return model;
   }
}
