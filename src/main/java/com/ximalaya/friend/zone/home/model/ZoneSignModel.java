/*
 * Gson target for the "data" object returned by the sign-in request.
 */
package com.ximalaya.friend.zone.home.model;

public class ZoneSignModel {
    public long uid;

    public long circleId;

    public int continuousDays; //连签天数

    public String signWords; //标语
}
