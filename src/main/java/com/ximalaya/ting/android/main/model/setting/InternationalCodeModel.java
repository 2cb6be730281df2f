/*
 * Holds one country name and code for a sidebar-indexed list, filled either by parsing one
 * comma-joined string or from separate name, code and pinyin values.
 */
package com.ximalaya.ting.android.main.model.setting;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.view.bar.indexsidebar.BaseModel2;

import java.io.Serializable;

public class InternationalCodeModel extends BaseModel2 implements Serializable {
    public String countryName;
    public String countryCode;

    /**
     * Only a string with exactly two comma-separated parts fills the fields: "A,1" gives name "A"
     * and code "1", while "a,b,c", "a," (split drops the trailing empty part, leaving one), empty
     * or null leave both fields null.
     */
    public InternationalCodeModel(String str) {
        if (!TextUtils.isEmpty(str) && str.contains(",")) {
            String[] split = str.split(",");
            if (split.length == 2) {
                this.countryName = split[0];
                this.countryCode = split[1];
            }
        }
    }

    public InternationalCodeModel(String countryName, String countryCode, String pinyin) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        // The pinyin goes into pinyinContent, which is inherited from BaseModel2.
        this.pinyinContent = pinyin;
    }
}
