/*
 * Carries a location request from the game script to the host app: a(JSONObject) reads the
 * requested type and altitude flag, and a() hands the object to the game's LocationListener when
 * one is set. The listener reports back through success or fail. success copies every Result field
 * into a JSON object, widening each float to double, and passes it to b; fail passes null to c.
 */
package org.egret.wx.location;

import org.egret.wx.c_2;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetLocationPromise extends c_2 {

    public static class Result {
        public float latitude;
        public float longitude;
        public float speed;
        public float accuracy;
        public float altitude;
        public float verticalAccuracy;
        public float horizontalAccuracy;
    }


    public boolean altitude;
    public String type;


    @Override
    public final void a() {
        LocationListener listener = getGame().getLocationListener();
        if (listener != null) {
            listener.onGetLocation(this);
        } else {
            super.a();
        }
    }

    @Override
    public final void a(JSONObject data) {
        type = data.optString("type");
        // optBoolean gives false when the "altitude" key is absent.
        altitude = data.optBoolean("altitude");
    }

    public void fail() {
        c(null);
    }

    public void success(Result result) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("latitude", (double) result.latitude);
            obj.put("longitude", (double) result.longitude);
            obj.put("speed", (double) result.speed);
            obj.put("accuracy", (double) result.accuracy);
            obj.put("altitude", (double) result.altitude);
            obj.put("verticalAccuracy", (double) result.verticalAccuracy);
            obj.put("horizontalAccuracy", (double) result.horizontalAccuracy);
            b(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
