package com.ximalaya.ting.android.host.model.search;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.model.word.AlbumResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumResultM extends AlbumResult {
    private boolean isNoCopyright;
    private String keyword;
    private long play;
    private TrackDoc trackDoc;
    private int tracks;
    private boolean isPaid;
    private  int vipFreeType;
    private boolean isOfficialPublish;//收编标识
    
    /**
     * Only the value 1 means original; any other number, including the default 0, does not.
     */
    private int originalStatus;
    
    /**
     * Returns true only when AlbumM.allowShowOriginalTag() is true and originalStatus is 1;
     * otherwise false.
     */
    public boolean canShowOriginalTag(){
		if(AlbumM.allowShowOriginalTag()){
			return isOriginal();
		}else{
			return false;
		}
	}
    
    public boolean isOriginal(){
 	   return originalStatus == 1;
    }
    
    public boolean isNoCopyright(){
		return this.isNoCopyright;
	}

    public AlbumResultM(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            setCategoryName(jsonObject.optString("category"));
            setHightlightAlbumTitle(jsonObject.optString("highlightKeyword"));
            setAlbumId(jsonObject.optLong("id"));
            setCoverUrlSmall(jsonObject.optString("imgPath"));
            setKeyword(jsonObject.optString("keyword"));
            setTracks(jsonObject.optInt("tracks"));
            setPlay(jsonObject.optLong("play"));
            setNoCopyright(jsonObject.optBoolean("isNoCopyright"));
            if (jsonObject.has("trackDoc")) {
                // trackDoc is taken as text and parsed by TrackDoc; without the key the field
                // stays null.
                setTrackDoc(new TrackDoc(jsonObject.optString("trackDoc")));
            }
            if(jsonObject.has("is_paid")){
                setPaid(jsonObject.optBoolean("is_paid"));
            }
            
            if(jsonObject.has("vipFreeType")){
            	 setVipFreeType(jsonObject.optInt("vipFreeType"));
            }
            if(jsonObject.has("originalStatus")){
                setOriginalStatus(jsonObject.optInt("originalStatus"));
           }
            if(jsonObject.has("isOfficialPublish")){
            	// Unlike the opt reads, getBoolean throws JSONException when the value is not a
            	// boolean, and the catch then skips the contractStatus step.
            	setOfficialPublish(jsonObject.getBoolean("isOfficialPublish"));
            }
            // Runs after isOfficialPublish, so when both keys exist contractStatus decides: 1
            // gives true and any other value gives false. For example, isOfficialPublish true with
            // contractStatus 2 ends as false.
            if(jsonObject.has("contractStatus")){
                setOfficialPublish(jsonObject.optInt("contractStatus") == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getKeyword() {
        return this.keyword;
    }

    public long getPlay() {
        return this.play;
    }

    public TrackDoc getTrackDoc() {
        return this.trackDoc;
    }

    public int getTracks() {
        return this.tracks;
    }

    public boolean isPaid() {
        return this.isPaid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNoCopyright(boolean isNoCopyright) {
        this.isNoCopyright = isNoCopyright;
    }

    public void setPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setPlay(long play) {
        this.play = play;
    }

    public void setTrackDoc(TrackDoc trackDoc) {
        this.trackDoc = trackDoc;
    }

    public void setTracks(int tacks) {
        this.tracks = tacks;
    }

	public int getVipFreeType() {
		return vipFreeType;
	}

	public void setVipFreeType(int vipFreeType) {
		this.vipFreeType = vipFreeType;
	}

	public int getOriginalStatus() {
		return originalStatus;
	}

	public void setOriginalStatus(int originalStatus) {
		this.originalStatus = originalStatus;
	}

	public boolean isOfficialPublish() {
		return isOfficialPublish;
	}

	public void setOfficialPublish(boolean isOfficialPublish) {
		this.isOfficialPublish = isOfficialPublish;
	}
	
	
}
