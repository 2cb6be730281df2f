/*
 * Gson type token capturing List<ProductModel>, so a JSON array parses into products.
 */
package com.ximalaya.ting.android.host.util.common;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.device.ProductModel;

import java.util.List;

final class DeviceProductListTypeToken extends TypeToken<List<ProductModel>> {
}
