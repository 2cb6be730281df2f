/*
 * Holds a country or region name with its dialing code, plus the inherited pinyin field used as a
 * sort key in an indexed side-bar list; it can be built from parts or from one comma-joined
 * string.
 */
package com.ximalaya.ting.android.account.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.view.bar.indexsidebar.BaseModel2;

import java.io.Serializable;

public class InternationalCodeModel extends BaseModel2 implements Serializable {
    public String countryName;
    public String countryCode;

    public InternationalCodeModel(String countryName, String countryCode, String pinyin) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.pinyinContent = pinyin;
    }

    /**
     * Parses "name,code". Input without a comma, or input that splits into other than two parts,
     * leaves both fields null; e.g. "A,B,C" gives three parts and "A," gives one.
     */
    public InternationalCodeModel(String code){
        if (!TextUtils.isEmpty(code) && code.contains(",")){
            String[] split = code.split(",");
            if (split.length == 2){
                this.countryName = split[0];
                this.countryCode = split[1];
            }
        }
    }

}
