package com.ximalaya.ting.android.framework.util.toast;

/**
 * Toast的数据模型
 *
 */
public class ToastMultipleModel {

    /** 展示的字符串 */
    public CharSequence toastText = "";
    /**
     * Toast的类型
     */
    public int toastType;
    /**
     * Toast的时长
     */
    public int duration;

}
