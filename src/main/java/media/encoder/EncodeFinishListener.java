/*
 * Single-method callback, onFinish, receiving a path string and an int duration.
 */
package media.encoder;

public interface EncodeFinishListener {
    void onFinish(String path, int duration);
}
