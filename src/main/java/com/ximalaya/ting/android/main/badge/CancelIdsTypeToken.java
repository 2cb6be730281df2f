/*
 * Gson type token for reading the saved alarm ids as integers.
 */
package com.ximalaya.ting.android.main.badge;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CancelIdsTypeToken extends TypeToken<List<Integer>> {
}
