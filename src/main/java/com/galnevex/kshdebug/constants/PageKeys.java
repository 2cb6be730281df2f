/*
 * Declares string keys that identify float pages and dialogs.
 */
package com.galnevex.kshdebug.constants;

public interface PageKeys {

    String alignRulerMarker = "page_align_ruler_marker";

    String pageViewCheck = "page_view_check";

    String pageColorPickerInfo = "page_color_picker_info";

    String pageTimeCounter = "page_time_counter";

    String showKshResult = "show_ksh_result";
    /**
     * ViewCheckFloatPage looks up ClickViewBorderFloatPage under this key both when attaching and
     * when destroyed.
     */
    String viewBorderPage = "view_border_page";
    String kshResultMenuPage = "ksh_result_menu_page";
    String pageKitFloat = "page_kit_float";
    String pageIconFloat = "page_icon_float";
    String pageAllResultFloat = "page_all_result_float";
    String pageCheckFloat = "page_check_float";
    String hotSettingDialog = "hot_setting_dialog";
}
