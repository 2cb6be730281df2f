package com.ximalaya.ting.android.live.hall.components;

/**
 * Switches the room's speaking mode and tracks the current one.
 */
public interface IEntChangeModeComponent {

    /**
     * 模式切换
     *
     * @param mode 说话模式
     */
    void changeMode(int mode);

    /**
     * 销毁资源
     */
    void destroy();


    /**
     * 设置当前的模式
     *
     * @param currentLiveStatus 当前的语聊模式
     */
    void setCurrentMode(int currentLiveStatus);

    void setBattleOpen(boolean isOpen);

    String getModeDesc(int mode);
}
