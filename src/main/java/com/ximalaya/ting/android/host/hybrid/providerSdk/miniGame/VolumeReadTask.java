/*
 * Runs the reader thread's loop. It starts the recorder and reports the start, then, until the
 * recording flag clears, reads a buffer, turns it into a level, reports it and pauses for the
 * interval. Afterwards it stops, releases and clears the recorder, then calls the callback stored
 * by stop.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VolumeReadTask implements Runnable {
    final AudioVolumeReader reader;
    final IDataCallBack callback;

    VolumeReadTask(AudioVolumeReader reader, IDataCallBack callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public void run() {
        int bytesRead;
        try {
            reader.recorder.startRecording();
            if (callback != null) {
                callback.onSuccess(0);
            }
            short[] buffer = new short[reader.bufferSize];
            while (reader.recording) {
                // bytesRead 是实际读取的数据长度
                bytesRead = reader.recorder.read(buffer, 0, reader.bufferSize);
                long v = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i < buffer.length; i++) {
                    // Each product of two shorts fits in an int (at most 32768 squared), and the
                    // running sum is kept in a long.
                    v += buffer[i] * buffer[i];
                }
                // 平方和除以数据总长度，得到音量大小。
                int db = (int) (10 * Math.log10( v / (double) bytesRead ));
                if (db > 100) {
                    db = 100;
                }
                Log.d("AudioVolumeReader", "分贝值:" + db);
                if (reader.volumeCallback != null) {
                    reader.volumeCallback.onGetVolume(db);
                }
                synchronized (reader.lock) {
                    try {
                        // wait requires the lock to be held; it caps the pause between readings at
                        // intervalMillis.
                        reader.lock.wait(reader.intervalMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            reader.recorder.stop();
            reader.recorder.release();
            reader.recorder = null;

            if (reader.callback != null) {
                reader.callback.onSuccess(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
