/*
 * Plain record of pv and uv counts for one metaId on a date.
 */
package com.ximalaya.ting.android.xmpointtrace.model;

public class TrackPvUv {

    public int metaId;
    public int pv;
    public int uv;


    public String date;
}
