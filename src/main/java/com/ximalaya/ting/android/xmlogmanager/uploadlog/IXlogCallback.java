package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

public interface IXlogCallback {

    /**
     * 是否允许上传 log
     * @return  true 可以上传，false 禁止上传
     */
    boolean canUpload();

    /**
     * 调试时输出内容
     * @param debugLog 数据
     * @return  true 已经输出内容，false 未处理
     */
    boolean onDebug(XlogDebug.DebugLog debugLog);

    /**
     * 解码日志文件
     *
     * @param xlogPath 日志路径
     * @return  解码后的内容
     */
    String decodeFile(File xlogPath);

    /**
     * @return  公共加密 key
     */
    String getCommEncryptKey();


    OkHttpClient getOkHttpClient();

    Global createGlobalFactory() throws Exception;

    /**
     * 返回额外的数据，给上传使用，可以扩展到上传头部
     * @param module  日志模块信息
     * @param state   日志状态
     * @return
     */
    Map<String, Object> xlogHeadExpend(String module, String state);
}
