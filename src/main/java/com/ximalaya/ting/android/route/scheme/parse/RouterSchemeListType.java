/*
 * Gives Gson the full generic type List<RouterSchemeModel>, which a plain class literal would lose
 * to erasure.
 */
package com.ximalaya.ting.android.route.scheme.parse;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;

import java.util.List;

final class RouterSchemeListType extends TypeToken<List<RouterSchemeModel>> {
}
