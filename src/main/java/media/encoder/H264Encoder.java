/*
 * Encoder contract: configure size, fps and kbps, attach a data listener, pass bytes to record,
 * and release.
 */
package media.encoder;

/**
 * H264Encoder接口
 */

public interface H264Encoder {
   void init(int width, int height, int fps, int kbps);
    void setOnH264EncoderListener(H264DataListener listener);
    void record(byte[] data);
    void release(EncodeFinishListener encodeFinishListener, boolean generateTime);
}
