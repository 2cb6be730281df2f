/*
 * Runs an ffmpeg argument list through FFmpegCommand, either by a startSync call that returns its
 * result or through an asynchronous prepare-then-start sequence. startAsync stores the arguments
 * and calls prepareAsync; when the command reports message 100 the stored arguments go to start.
 * Messages 200, 300, 500 and 400 are forwarded as onStarted, onProgress, onCompleted and onStopped
 * to the optional IFFmpegListener. After release every start call returns -1.
 */
package com.galnevex.media.co_production;

import android.util.Log;

import java.util.List;

class FFmpeg {
    private static final String TAG = "FFmpeg";

    private IFFmpegListener mListener;
    private FFmpegCommand mFFcmd;
    /**
     * Arguments held between startAsync and the prepared callback; when null, FFMpegCmdRun reports
     * onStopped instead of running.
     */
    private String[] mCmdParams = null;

    private IFFMpegCommandListener mOnFFMpegCmdListener = new IFFMpegCommandListener() {
        @Override
        public void onError(int what, int what1, Object data) {
            // Error codes are only logged; the listener gets onError without them.
            if (mListener != null) {
                mListener.onError();
            }
            Log.e(TAG, "XMFFmpegCommand error arg1 " + what + " arg2 " + what1 + ", please release VideoSynthesis.");
        }

        @Override
        public void onInfo(int msgType, int arg2, Object data) {
            switch (msgType) {
                // The run itself starts only once the command reports being prepared.
                case 100: {
                    Log.i(TAG, "XMFFmpegCommand prepared");
                    FFMpegCmdRun();
                }
                break;

                case 200: {
                    Log.i(TAG, "XMFFmpegCommand start");
                    if (mListener != null) {
                        mListener.onStarted();
                    }
                }
                break;

                case 300: {
                    if (mListener != null) {
                        // arg2 is passed through unchanged as the progress value.
                        mListener.onProgress(arg2);
                    }
                }
                break;

                case 500: {
                    Log.i(TAG, "XMFFmpegCommand completed");
                    if (mListener != null) {
                        mListener.onCompleted();
                    }
                }
                break;

                case 400: {
                    Log.i(TAG, "XMFFmpegCommand stop");
                    if (mListener != null) {
                        mListener.onStopped();
                    }
                }
                break;

                default: {
                    Log.i(TAG, "Unknown message type " + msgType);
                }
            }
        }
    };

    public FFmpeg() {
        mFFcmd = new FFmpegCommand();
        mFFcmd.setListener(mOnFFMpegCmdListener);
        mFFcmd.setLogLevel(5);
    }

    /**
     * Detaches and drops the command so later start calls return -1 and setLogLevel and stop do
     * nothing.
     */
    public void release() {
        if (mFFcmd != null) {
            mFFcmd.release();
            mFFcmd.setListener(null);
        }
        mFFcmd = null;
        mCmdParams = null;
        mListener = null;
    }

    public void setListener(IFFmpegListener listener) {
        mListener = listener;
    }

    public void setLogLevel(int loglevel) {
        if (mFFcmd != null) {
            mFFcmd.setLogLevel(loglevel);
        }
    }

    public int startAsync(List<String> cmdParams) {
        if (cmdParams == null) {
            Log.e(TAG, "input is invalid, startAsync exit");
            return -1;
        }

        // Converted before the emptiness check, so an empty list returns -1 without preparing.
        mCmdParams = cmdParams.toArray(new String[0]);

        if (mFFcmd == null || mCmdParams.length == 0) {
            return -1;
        }

        mFFcmd.prepareAsync();
        return 0;
    }

    public int startSync(List<String> cmdParams) {
        if (cmdParams == null) {
            Log.e(TAG, "input is invalid, startSync exit");
            return -1;
        }

        String[] params = cmdParams.toArray(new String[0]);

        // Uses a local array and leaves mCmdParams alone, so a pending async run keeps its
        // arguments.
        if (mFFcmd != null && params.length != 0)
            return mFFcmd.startSync(params.length, params);
        else
            return -1;
    }

    public void stop() {
        if (mFFcmd != null) {
            mFFcmd.stop();
        }
        // A prepared callback arriving after stop finds no arguments and reports onStopped instead
        // of starting.
        mCmdParams = null;
    }

    private void FFMpegCmdRun() {
        if (mCmdParams == null) {
            Log.e(TAG, "mCmdParams is invalid, ffmpeg stop");
            if (mListener != null) {
                mListener.onStopped();
            }
            return;
        }

        if (mFFcmd != null && mCmdParams.length != 0) {
            mFFcmd.start(mCmdParams.length, mCmdParams);
        }
    }
}
