/*
 * Gson type token for List<IP>, so the saved JSON array deserializes with IP as its element type.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IpListTypeToken extends TypeToken<List<IP>> {
    final LoadIpRunnable loader;

    IpListTypeToken(LoadIpRunnable loader) {
        this.loader = loader;
    }
}
