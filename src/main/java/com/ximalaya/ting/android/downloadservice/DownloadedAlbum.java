/*
 * Plain value holder for one row of the downloaded list: the album, how many of its tracks are
 * downloaded and in total, whether downloading finished or is paused, and where files are saved.
 * Setters store values as given, with no checks.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

/**
 * 已下载列表项
 *
 */
public class DownloadedAlbum {
    /** 下载的专辑 */
    private SubordinatedAlbum album;

    /** 该专辑已下载声音数量 */
    private int downloadTrackCount;
    
    private boolean downloadComplete;
    
    private String savePath;
    
    private int totalCount;
    
    private boolean paused;

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    /**专辑是否暂停*/
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**获取已下载的所有声音数量 */
    public int getDownloadTrackCount() {
        return downloadTrackCount;
    }

    /**获取所有本地下载声音个数*/
    public int getTotalCount() {
        return totalCount;
    }

    /**该集下载完成任务结束*/
    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    /**专辑是否暂停*/
    public boolean isPaused() {
        return paused;
    }
    
    @Override
    public String toString() {
        // Only the album and the downloaded count appear; the other fields are left out.
        return "DownLoadedAlbum [mAlbum=" + album + ", mDownloadTrackCount=" + downloadTrackCount + "]";
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }
    
    /**
     * Does nothing while no album is set, so setAlbum must come first for the status to stick.
     */
    public void updateAlbumSerializeStatus(int serialState) {
		if (album != null)
			album.setSerializeStatus(serialState);
    }
    
    public void setTotalCount(int count) {
    	this.totalCount = count;
    }

    public void setDownloadTrackCount(int count) {
        this.downloadTrackCount = count;
    }
    
    public void setDownloadComplete(boolean downloadCompleted) {
    	this.downloadComplete = downloadCompleted;
    }

    public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String mSavePath) {
		this.savePath = mSavePath;
	}
	
}
