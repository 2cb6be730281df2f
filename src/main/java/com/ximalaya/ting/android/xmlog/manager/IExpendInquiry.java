package com.ximalaya.ting.android.xmlog.manager;

import java.util.Map;

/** Supplies extra header fields ("c") for the entries of a type and subtype; null for none. */
public interface IExpendInquiry {

    Map<String, Object> logHeadExpend(String type, String subType);
}
