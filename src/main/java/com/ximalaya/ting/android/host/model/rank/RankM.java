/*
 * Builds a Rank from one ranking entry's JSON text. Shared fields go through the Rank setters, and
 * the extra ones (rule, subtitle, cover, calcPeroid, list id and cluster id) go into this class's
 * own fields. Each firstKResults element is parsed by RankItemM from its text, and the resulting
 * items are handed to the Rank as one list. Parse errors are printed and stop filling at the
 * failing step.
 */
package com.ximalaya.ting.android.host.model.rank;

import com.ximalaya.ting.android.opensdk.model.ranks.Rank;
import com.ximalaya.ting.android.opensdk.model.ranks.RankItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankM extends Rank {
	private int rankingListId;
	private String rankingRule;
	private String subtitle;
	private String coverPath;
	private String calcPeroid;
	/**
	 * Public with no accessor, so it is read and written directly.
	 */
	public long rankClusterId;

	public RankM(String json) {
		super();
		try {
			JSONObject JSONObject = new JSONObject(json);
			setCategoryId(JSONObject.optLong("categoryId"));
			calcPeroid = JSONObject.optString("calcPeroid");
			setRankContentType(JSONObject.optString("contentType"));
			// coverPath is read twice: here into the Rank's cover URL and again below into this
			// class's own coverPath field, so both getters see the same value.
			setCoverUrl(JSONObject.optString("coverPath"));
			setRankFirstItemId(JSONObject.optLong("firstId"));
			setRankFirstItemTitle(JSONObject.optString("firstTitle"));
			setRankKey(JSONObject.optString("key"));
			setRankOrderNum(JSONObject.optInt("orderNum"));
			setRankPeriod(JSONObject.optInt("period"));
			rankingRule = JSONObject.optString("rankingRule");
			setRankTitle(JSONObject.optString("title"));
			coverPath = JSONObject.optString("coverPath");
			subtitle = JSONObject.optString("subtitle");
			rankingListId = JSONObject.optInt("rankingListId");
			rankClusterId=JSONObject.optLong("rankClusterId");
			// The item list is created before the array check, so a missing firstKResults still
			// sets an empty list on the Rank.
			ArrayList<RankItem> list = new ArrayList<RankItem>();
			JSONArray firstKResults = JSONObject.optJSONArray("firstKResults");
			
			if (firstKResults != null) {
				for (int i = 0; i < firstKResults.length(); i++) {
					list.add(new RankItemM(firstKResults.optString(i)));
				}
			}
			setRankItemList(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCalcPeroid() {
		return calcPeroid;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public int getRankingListId() {
		return rankingListId;
	}

	public String getRankingRule() {
		return rankingRule;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setCalcPeroid(String calcPeroid) {
		this.calcPeroid = calcPeroid;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setRankingListId(int rankingListId) {
		this.rankingListId = rankingListId;
	}

	public void setRankingRule(String rankingRule) {
		this.rankingRule = rankingRule;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
