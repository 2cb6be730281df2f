package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

import android.text.TextUtils;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * The user's balances: xi-beans, xi-diamonds and the diamonds that come with a noble title.
 */
public class XiBeanAndXiDiamond {

    public double xiBeanAmount;
    public double xiDiamondAmount;
    public double nobleXiDiamondAmount;
    /** Ordinary and noble diamonds together, what the user can spend. */
    public double xiDiamondAndNobleXiDiamondAmount;

    /**
     * Reads the server's answer ({"ret":0,"data":{...}}); null when it is empty or not successful.
     */
    public static XiBeanAndXiDiamond parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("ret") && object.optInt("ret") != 0) {
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                data = object;
            }
            XiBeanAndXiDiamond result = new XiBeanAndXiDiamond();
            result.xiBeanAmount = data.optDouble("xiBeanAmount", 0);
            result.xiDiamondAmount = data.optDouble("xiDiamondAmount", 0);
            result.nobleXiDiamondAmount = data.optDouble("nobleXiDiamondAmount", 0);
            result.xiDiamondAndNobleXiDiamondAmount = data.optDouble("xiDiamondAndNobleXiDiamondAmount",
                    result.xiDiamondAmount + result.nobleXiDiamondAmount);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The spendable diamonds as text, with at most two decimals ("12.5"). */
    public String getXiDiamondString() {
        return new DecimalFormat("0.##").format(xiDiamondAndNobleXiDiamondAmount);
    }
}
