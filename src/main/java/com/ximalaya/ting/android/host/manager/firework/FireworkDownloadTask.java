/*
 * Runnable that the resource downloader queues on its single worker thread; each run downloads url
 * into filePath with the expected md5 and passes listener on to report the result.
 */
package com.ximalaya.ting.android.host.manager.firework;

class FireworkDownloadTask implements Runnable {
    final FireworkResourceDownloader downloader;
    final String url;
    final String filePath;
    final String md5;
    final IFireworkDownloader.DownloadListener listener;

    FireworkDownloadTask(FireworkResourceDownloader downloader, String url, String filePath, String md5, IFireworkDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.url = url;
        this.filePath = filePath;
        this.md5 = md5;
        this.listener = listener;
    }

    @Override
    public void run() {
        new FireworkFileDownloader().download(url, filePath, md5, listener);
    }
}
