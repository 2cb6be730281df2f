/*
 * ArrayList that starts with the given ad as its only element and also keeps that ad in a field.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

import java.util.ArrayList;

final class SingleAdvertisList extends ArrayList<Advertis> {

    final Advertis advertis;
    SingleAdvertisList(Advertis advertis) {
        this.advertis = advertis;
        add(this.advertis);
    }

}
