/*
 * Builds a paged list of recommended albums from a server JSON object or from a bare JSON array,
 * turning each array element into an AlbumM through parseAlbum. Entries that fail to parse are
 * logged and skipped, so the list can be shorter than the input, and it stays null when the input
 * array is missing or empty.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumRecommends {

    /**
     * Leaves all counters at 0 and the list null, unlike the JSON-object constructor, which uses
     * -1 for absent counters.
     */
    public AlbumRecommends() {
    }

    public List<AlbumM> getAlbumRecommendsList() {
		return albumRecommends;
	}

	public int getMaxPageId() {
		return maxPageId;
	}

	public int getPageId() {
		return pageId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setAlbumRecommendsList(List<AlbumM> albumRecommends) {
		this.albumRecommends = albumRecommends;
	}

	public void setMaxPageId(int maxPageId) {
		this.maxPageId = maxPageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	private List<AlbumM> albumRecommends;
    private int pageId;
    private int pageSize;
    private int maxPageId;
    private int totalCount;

    /**
     * A null object returns at once, leaving the same 0 and null defaults as the no-argument
     * constructor.
     */
    public AlbumRecommends(JSONObject json) {
        if (json == null) {
            return;
        }

        // A key that is missing or not a number yields -1, so -1 marks an absent value rather than
        // page zero.
        setPageId(json.optInt("pageId", -1));
        setPageSize(json.optInt("pageSize", -1));
        setMaxPageId(json.optInt("maxPageId", -1));
        setTotalCount(json.optInt("totalCount", -1));

        if (json.has("list")) {
            JSONArray array = json.optJSONArray("list");
            if (array != null && array.length() > 0) {
                albumRecommends = new ArrayList<AlbumM>();
                // Example: a list of three entries whose second is a number makes getJSONObject
                // throw for it, so that entry is logged and the result holds two albums.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        AlbumM albumRecommendM = new AlbumM();
                        albumRecommendM.parseAlbum(array.getJSONObject(i));
                        albumRecommends.add(albumRecommendM);
                    } catch (JSONException e) {
                        XmLogger2.log("AlbumRecommends", CdnUtil.exception2String(e));
                    }
                }
            }
        }
    }

    /**
     * Fills only the album list; the page fields stay 0 because a bare array carries no paging
     * data.
     */
    public AlbumRecommends(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            albumRecommends = new ArrayList<AlbumM>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AlbumM albumRecommendM = new AlbumM();
                    albumRecommendM.parseAlbum(jsonArray.getJSONObject(i));
                    albumRecommends.add(albumRecommendM);
                } catch (JSONException e) {
                    XmLogger2.log("AlbumRecommends", CdnUtil.exception2String(e));
                }
            }
        }

    }

}
