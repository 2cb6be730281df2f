package com.ximalaya.ting.android.upload;

import java.io.IOException;

/**
 * 取消信号
 */
public interface IUpCancellationSignal {

    /**
     * 标识取消的异常
     */
    class UploadCancelledException extends IOException {

    }

    /**
     * 上传过程中检测上传是否取消
     *
     * @return true 已取消 ，false未取消
     */
    boolean isCancelled();
}
