package com.ximalaya.ting.android.host.manager.share;

import com.ximalaya.ting.android.opensdk.model.album.Announcer;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * Mutable set of values a share flow reads. Fields are public and most default to zero, null or
 * false. The ids roomId, liveId, groupId and sourceId, and position, default to -1.
 */
public class ShareParams {

	private AlbumM album;
	public Track track;
	public String content;
	public boolean canShare;
	public String coverUrl;
	public String thumbUrl;
	public String[] imageUrls;
	public String shareUrl;
	public String shareTitle;
	public String shareText;
	public String shareSource;
	public SimpleShareData shareData;
	/**
	 * Stays -1 only until a constructor sets it; setAlbum may later rewrite it to 34.
	 */
	public int shareType = -1;
	public String sharePath;
	public int displayMode = 1;
	public String title;
	public String defaultTitle;
	public String subtitle;

	public boolean isPicShare;
	public Bitmap bitmap;
	public boolean isDownloaded;
	public HomePageModel user;
	public long trackId;
	public String audioUrl;

	public String sceneName;
	public long startTime;
	public long endTime;
	public long seekTime;
	public String sourceTitle;
	public String tag;
	public int channel;
	public String nickname;
	public long trackUid;
	public long albumId;
	public String shortUrl;
	public long sequence;
	public boolean isLive;
	public long roomId = -1;
	public long liveId = -1;
	public boolean showQr;
	public long groupId = -1;
	public long timestamp;
	public int position = -1;
	public long categoryId;
	public int index;
	public long sourceId = -1;
    public String extraJson = "";
	public String description;
	public long count;
    public long playCount;
	public long userId;
	/** The share's style; for a course share it is the lesson type (1 and 2 pick the poster layouts). */
	public int style;
	/** The poster template or course type of the content. */
	public int contentType;
	/** The target's English name (weixin, qq...) once the user has picked one. */
	public String dstName;
	/** Leaves the "download" entry out of the share panel. */
	public boolean hideDownload;
	/** A picture already on the device to share instead of downloading one. */
	public String localImagePath;
	public long redEnvelopeId;
	/** The album the shared item came from. */
	public long srcAlbumId;
	/** The anchor shared (anchor pages). */
	public Announcer anchor;



	// ##########CPS start######
	public int cpsType;
	public int cpsMode;
	public long playPosition;
	// #########end########

	public long extra;
	public String remark = "";
	public List<String> tags;
	public String pageTitle;
	public long categoryId2;

	/**
	 * Same as the two-argument constructor with a null shareSource.
	 */
	public ShareParams(int shareType){
		this(shareType, null);
	}

	public AlbumM getAlbum(){
		return album;
	}

	/**
	 * Set shareType before calling this. Only types 12, 36 and 34 become 34, with cpsType 6 and
	 * cpsMode 3, and only for a non-null album that is paid and has a CPS product. A null album is
	 * stored and changes nothing else.
	 */
	public void setAlbum(AlbumM album){
		this.album = album;
		// 付费且存在CPS商品的专辑改为类型34分享
		if ((shareType == 12
				|| shareType == 36
				|| shareType == 34)
				&& album != null&&album.isPaid()&&album.isCpsProductExist()) {
			shareType = 34;
			cpsType = 6;
			cpsMode = 3;
		}
	}



	/**
	 * Field initializers run first, so the -1 default is overwritten by the given type.
	 */
	public ShareParams(int shareType, String shareSource) {
		this.shareType = shareType;
		this.shareSource = shareSource;
	}
}
