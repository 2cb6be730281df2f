/*
 * Turns a related-rank response into a title plus a list of AlbumM, each filled by
 * AlbumM.parseAlbum. create returns null for empty input, a nonzero ret or any parse error, so
 * callers must check for null.
 */
package com.ximalaya.ting.android.host.model.rank;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.album.AlbumM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelatedRankAlbumList {
	private int ret;
	public String title;
	public List<AlbumM> list;

	@Nullable
	public static RelatedRankAlbumList create(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject o = new JSONObject(result);
				RelatedRankAlbumList list = new RelatedRankAlbumList();
				// A missing ret reads as 0 and so counts as success.
				list.ret = o.optInt("ret");
				if (list.ret != 0) {
					return null;
				}

				list.title = o.optString("title");
				// items is taken as text and parsed again; when it is missing or empty, list stays
				// null while the title is still returned.
				String str = o.optString("items");
				if (!TextUtils.isEmpty(str)) {
					JSONArray array = new JSONArray(str);
					ArrayList<AlbumM> data = new ArrayList<>(array.length());
					JSONObject object;
					AlbumM model;
					for (int i = 0; i < array.length(); i++) {
						object = array.getJSONObject(i);
						model = new AlbumM();
						model.parseAlbum(object);
						data.add(model);
					}
					list.list = data;
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
