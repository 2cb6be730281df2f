/*
 * Declares string keys for tool on/off switches, each named with an Open suffix.
 */
package com.galnevex.kshdebug.constants;

public interface SwitchKeys {

    String frameInfoFpsOpen = "frame_info_fps_open";

    String frameInfoCpuOpen = "frame_info_cpu_open";

    String frameInfoMemoryOpen = "frame_info_memory_open";

    String frameInfoTrafficOpen = "frame_info_traffic_open";

    String gpsMockOpen = "gps_mock_open";


    String crashOpen = "crash_open";

    /**
     * floatIconPosX and floatIconPosY are the two keys named for the float icon's position rather
     * than an on/off switch.
     */
    String floatIconPosX = "float_icon_pos_x";

    String floatIconPosY = "float_icon_pos_y";

    String logInfoOpen = "log_info_open";

    String colorPickOpen = "color_pick_open";

    String alignRulerOpen = "align_ruler_open";

    String viewCheckOpen = "view_check_open";

    String layoutBorderOpen = "layout_border_open";

    String layoutLevelOpen = "layout_level_open";

    String topActivityOpen = "top_activity_open";
}
