/*
 * Callback receiving a byte buffer together with an int type code.
 */
package media.encoder;

/**
 * H264数据接口回调
 */

public interface H264DataListener {
    void h264(byte[] buffer, int type);
}
