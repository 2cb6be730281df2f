/*
 * Holds one sponsor's ranking entry, filled from a JSON object string into public fields. Parse
 * errors are printed and reported to LogAspect through a static join point prepared in the static
 * initializer, and the fields not yet read keep their defaults.
 */
package com.ximalaya.ting.android.host.model.live;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class Sponsor {
    private static JoinPoint.StaticPart printStackTracePoint = null;
    public  long uid;
    public String avatarPath;
    public String smallLogo;
    public String banner;
    public String nickname;
    public double contribution;
    public  int rank;


    public Sponsor(){}

    public Sponsor(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            rank = jsonObject.optInt("rank");
            uid = jsonObject.optLong("uid");
            // Both "avatarPath" and "smallLogo" are passed as candidate keys to
            // JsonUtil.optJsonForClass, and the result is cast to String.
            avatarPath= (String) JsonUtil.optJsonForClass(String.class, jsonObject, new String[]{"avatarPath","smallLogo"});
            nickname = jsonObject.optString("nickname");
            // optDouble gives NaN when "contribution" is absent or not a number.
            contribution = jsonObject.optDouble("contribution");
            banner = jsonObject.optString("banner");
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Kept in finally so LogAspect is notified even if printing the trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Concatenates the double as Java prints it, so 12.5 gives "12.5 $", 3 gives "3.0 $" and a
     * missing value gives "NaN $".
     */
    public String getContributionAsString(){
        return contribution + " $";
    }

    @Override
    public String toString() {
        return "rank = " + rank + "  contribution = " + contribution + "  banner " + banner;
    }

    /**
     * Prepares the join point static part that the constructor's catch block passes to
     * Factory.makeJP.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("Sponsor.java", Sponsor.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 36);
    }
    static {
        ajc$preClinit();
    }


}
