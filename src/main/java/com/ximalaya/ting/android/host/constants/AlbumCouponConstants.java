/*
 * Declares one shared string constant used as a key.
 */
package com.ximalaya.ting.android.host.constants;

public class AlbumCouponConstants {

    public static final String ALBUM_COUPONS = "album_coupons";
}
