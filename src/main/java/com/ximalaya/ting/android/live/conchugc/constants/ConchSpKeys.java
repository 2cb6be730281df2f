package com.ximalaya.ting.android.live.conchugc.constants;

/**
 * SharedPreferences使用的key
 */
public class ConchSpKeys {

    /**
     * 发送红包的SP
     */
    public static final String sendRedpacketSpKey  = "live_conch_sp_send_redpacket";

    /**
     * 装饰中心的SP
     */
    public static final String decorateCenterSpKey  = "live_conch_sp_decorate_center";

    /**
     * 我的守护的SP
     */
    public static final String myGuardianSpKey  = "live_conch_sp_my_guardian";

    /**
     * 私信的SP
     */
    public static final String privateMessageSpKey  = "live_conch_sp_private_message";

    /**
     * 切麦的SP
     */
    public static final String switchMicSpKey  = "live_conch_sp_switch_mic";

    /**
     * 电台新用户引导话题的SP
     */
    public static final String radioNewUserGuideTopicSpKey  = "live_conch_sp_radio_new_user_guide_topic";

    /**
     * 电台新用户引导聊天按钮的SP
     */
    public static final String radioNewUserGuideChatButtonSpKey  = "live_conch_sp_radio_new_user_guide_chat_button";

    /**
     * 新用户引导聊天按钮的SP
     */
    public static final String newUserGuideChatButtonSpKey  = "live_conch_sp_new_user_guide_chat_button";

    /**
     * 新用户引导动效的SP
     */
    public static final String newUserGuideDynamicEffectSpKey  = "live_conch_sp_new_user_guide_dynamic_effect";

    /**
     * 主播引导聊天按钮的SP
     */
    public static final String broadcastGuideChatButtonSpKey  = "live_conch_broadcast_guide_chat_button";

    /**
     * 主播引导守护特效的SP
     */
    public static final String broadcastGuideGuardianEffectSpKey  = "live_conch_broadcast_guide_guardian_effect";
}
