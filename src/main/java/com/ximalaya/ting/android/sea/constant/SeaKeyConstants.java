/*
 * Declares string keys for stored flags and text, such as the info-input prompt, the recorded text
 * and the two guide screens.
 */
package com.ximalaya.ting.android.sea.constant;

public interface SeaKeyConstants {
     String TINGMAIN_KEY_SHOW_INFO_INPUT = "show_info_input";
     String TINGMAIN_KEY_RECORD_TXT = "conch_record_text";
     String TINGMAIN_KEY_SPACE_MEET_GUIDE = "conch_space_guide";
     String SEA_GUIDE = "sea_show_partnel_guide";
}
