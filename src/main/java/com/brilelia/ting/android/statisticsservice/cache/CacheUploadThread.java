/*
 * Background loop that turns upload signals into uploads. It blocks on the service's uploadSignal
 * and decides from the level and the cache whether there is anything to send. It then reads the
 * cache file into one string and passes it to the service's upload, with an UploadCallback that
 * handles deleting the file. Errors are logged and the loop goes on; it ends only when it sees
 * closed at the top of an iteration.
 */
package com.brilelia.ting.android.statisticsservice.cache;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Statistics upload thread
 */
class CacheUploadThread extends Thread {

    final AbstractStatisticsService service;

    CacheUploadThread(AbstractStatisticsService service, String name) {
        super(name);
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            /**
             * 如果已关闭，则退出线程
             */
            if (service.closed) {
                // closed is checked only here, so a thread blocked in take exits only after the
                // next signal, which close supplies through level three.
                break;
            }
            /**
             * 取缓存信号
             */
            BufferedReader br = null;
            try {
                int x = service.uploadSignal.take();
                if (x == BlockingIntSlot.NONE) {
                    continue;
                }
                /**
                 * 1 - 有新记录加入缓存
                 * 2 - 请求flush
                 * 3 - 要求close生效
                 */
                int availableThreshold = 1;
                int currentAvailable = service.cache.availableCount();
                // Only level one is skipped on an empty cache; flush and close still go on to read
                // the file.
                if (x == availableThreshold && currentAvailable == 0) {
                    continue;
                }
                File cacheFile = service.cache.getUploadFile();
                if (cacheFile == null) {
                    continue;
                }
                FileInputStream stream = new FileInputStream(cacheFile);
                int availableBytes = stream.available();
                // available() on a file stream reports the remaining bytes, so files over
                // 1,048,576 bytes are deleted unsent.
                if (availableBytes > 1024 * 1024) {
                    /**
                     * 大于1M，别在上传了
                     */
                    stream.close();
                    service.cache.delete(cacheFile);
                    Log.i("statistics", "delete statistics cache file beacause it's too large");
                } else {
                    br = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    // readLine drops line breaks, so the lines are joined with no separator.
                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }
                    // The file is not deleted here; deletion waits for the callback's success
                    // result.
                    uploadContent(builder.toString(), cacheFile);
                    if (x == 3 && service.closed) {
                        Log.i("statistics", "statistics service closed");
                    }
                }
            } catch (InterruptedException ex) {
                //do nothing
            } catch (Exception ex) {
                // Any other failure, such as an unreadable file, is logged and the loop waits for
                // the next signal.
                Log.i("statistics", "", ex);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ex) {
                        //do nothing
                    }
                }
            }
        }
    }

    /**
     * 上传数据
     */
    private void uploadContent(String content, File file) {
        UploadCallback listener = new UploadCallback(CacheUploadThread.this, file);
        service.upload(content, listener);
    }
}
