/*
 * Receives the HTTP result of a chat sound download and stores the body in a cache entry. On a
 * response, the body is copied through 4 KB buffers into outputStream. Then state is committed,
 * the cache is flushed, and the listener gets the cached file path. An HTTP failure, or any
 * exception during the copy, aborts state, flushes the cache and reports failure instead. The
 * input stream is closed on both paths.
 */
package com.ximalaya.ting.android.main.chat.record;

import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

class RecordDownloadCallback implements IHttpCallBack {

    /**
     * Gives access to the owning manager, whose cache and cacheDir are used, and to a listener
     * that may be null.
     */
    final ChatRecordStoreManager.DownloadChatSoundTask holder;
    final ChatRecordStore.DownloadListener2 state;
    final OutputStream outputStream;
    final String fileName;

    RecordDownloadCallback(ChatRecordStoreManager.DownloadChatSoundTask holder, ChatRecordStore.DownloadListener2 state,
                           OutputStream outputStream, String fileName) {
        this.holder = holder;
        this.state = state;
        this.outputStream = outputStream;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(int i, String s) {
        try {
            state.abort();
            holder.manager.cache.flush();
            if (holder.listener != null) {
                holder.listener.onDownloadFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Response response) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(response.body().byteStream(), 4 * 1024);
            BufferedOutputStream bos = new BufferedOutputStream(outputStream, 4 * 1024);
            byte[] buf = new byte[512];
            int size;
            while ((size = bis.read(buf)) != -1) {
                bos.write(buf, 0, size);
            }
            bos.flush();
            // Commit runs only after the whole body has been written and flushed. An exception
            // before this point goes to the abort path instead.
            state.commit();
            holder.manager.cache.flush();
            if (holder.listener != null) {
                // The path joins cacheDir, fileName and a fixed ".0" suffix.
                holder.listener.onDownloadSuccess(
                    holder.manager.cacheDir + File.separator + fileName + ".0" //fixme 这个方法写死了会有所限制
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Abort and flush have their own try, so an IOException from them still lets the
            // listener hear of the failure.
            try {
                state.abort();
                holder.manager.cache.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (holder.listener != null) {
                holder.listener.onDownloadFail();
            }
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
