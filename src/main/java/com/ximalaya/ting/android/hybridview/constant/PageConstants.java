/*
 * Holds page-level constants: key names for component page, id, URL and degrade URL, a component
 * file name, a no-value marker, two Chinese user-facing messages and a script path.
 */
package com.ximalaya.ting.android.hybridview.constant;

public class PageConstants {
	public static final String COMP_PAGE_KEY = "compPage";
	public static final String COMP_ID_KEY = "compId";
	public static final String URL_KEY = "url";
	public static final String DEGRADE_URL_KEY="degradeUrl";
	public static final String COMPONENT_FILE = "component.xm";
	/**
	 * A value of -1 marks an absent value.
	 */
	public static final int NO_VALUE = -1;

	public static final String MESSAGE_PRIMARY = "页面有些问题，请稍后再试";
	public static final String MESSAGE_SECONDARY = "请检查网络设置后重试";
	public static final String YA_SCRIPT_PATH = "ya/ya.js";
}
