/*
 * Holds a country name and code for a pinyin-sorted index list, built either from one comma-joined
 * string or from three separate values.
 */
package com.ximalaya.ting.android.host.model.account;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.view.bar.indexsidebar.PinyinSortModel;

import java.io.Serializable;

public class InternationalCodeModel extends PinyinSortModel implements Serializable {
    public String countryName;
    public String countryCode;


    /**
     * Both fields stay null unless the split yields exactly two parts. "A,B,C" gives three. "A,"
     * gives one, because split drops trailing empty strings.
     */
    public InternationalCodeModel(String data) {
        if (!TextUtils.isEmpty(data) && data.contains(",")) {
            String[] cn = data.split(",");
            if (cn.length == 2) {
                countryName = cn[0];
                countryCode = cn[1];
            }
        }
    }

    public InternationalCodeModel(String countryName, String countryCode, String pinyinContent) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.pinyinContent = pinyinContent;
    }

}
