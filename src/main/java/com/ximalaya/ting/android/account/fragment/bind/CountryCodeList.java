/*
 * Fixed list of four frequently used dial codes, 86, 853, 886 and 852, each tagged "常用", created
 * with a ChooseCountryFragment.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.account.model.InternationalCodeModel;

import java.util.ArrayList;

/**
 *
 * 常用国际区号列表
 */
class CountryCodeList extends ArrayList<InternationalCodeModel> {
    final ChooseCountryFragment fragment;

    CountryCodeList(ChooseCountryFragment fragment) {
        this.fragment = fragment;
        add(new InternationalCodeModel("中国", "86", "常用"));
        add(new InternationalCodeModel("中国澳门", "853", "常用"));
        add(new InternationalCodeModel("中国台湾", "886", "常用"));
        add(new InternationalCodeModel("中国香港", "852", "常用"));
    }
}
