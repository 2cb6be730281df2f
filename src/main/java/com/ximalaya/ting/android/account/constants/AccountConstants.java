/*
 * Holds one shared string constant, the key text "countryCode".
 */
package com.ximalaya.ting.android.account.constants;

public class AccountConstants {
	public static final String COUNTRY_CODE_KEY = "countryCode";
}
