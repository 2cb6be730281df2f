package com.ximalaya.ting.android.main.view.gridedittext;

/**
 * Input Modes
 */
public enum InputMode {
    /**
     * Constants are identified by name and ordinal, so reordering them changes every ordinal()
     * value.
     */
    NUMBER,				// Number Mode
    TEXT,				// Text Mode
	TEXTVISIBLE,		//text visiable
	TEXTWEB 			//text web
}
