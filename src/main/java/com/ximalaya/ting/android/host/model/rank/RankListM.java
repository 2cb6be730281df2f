/*
 * Parses a ranking-list response into a return code, title, count and a list of RankM entries.
 * Each element of the "list" array is handed to RankM as text and parsed there. A parse failure is
 * printed and leaves whatever fields were already set.
 */
package com.ximalaya.ting.android.host.model.rank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankListM {
	private int ret;
	private String title;
	private int count;
	private List<RankM> list;

	public RankListM(String data){
		try {
			JSONObject jsonObject = new JSONObject(data);
			// A missing ret reads as -1, while a missing count reads as 0.
			ret = jsonObject.optInt("ret",-1);
			count = jsonObject.optInt("count",0);
			title = jsonObject.optString("title");
			JSONArray jsonArray = jsonObject.optJSONArray("list");
			// When the key is absent or not an array, list stays null rather than empty.
			if(jsonArray != null){
				list = new ArrayList<RankM>();
				for (int i = 0;i< jsonArray.length(); i++){
					RankM rank = new RankM(jsonArray.getString(i));
					list.add(rank);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return count;
	}

	public List<RankM> getList() {
		return list;
	}

	public int getRet() {
		return ret;
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setList(List<RankM> list) {
		this.list = list;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
