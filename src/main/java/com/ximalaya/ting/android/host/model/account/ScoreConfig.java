/*
 * Parses three integer settings, behavior, point and operatePerDay, from a JSON string in its
 * constructor, and exposes them through accessors and a toString for logging.
 */
package com.ximalaya.ting.android.host.model.account;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreConfig {
	private int behavior;
	private int point;
	private int operatePerDay;
	
	public ScoreConfig(String jsonString){
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// optInt yields 0 for a missing key or a value that cannot be read as a number, so a
			// partial object still builds.
			setBehavior(jsonObject.optInt("behavior"));
			setPoint(jsonObject.optInt("point"));
			setOperatePerDay(jsonObject.optInt("operatePerDay"));
		} catch (JSONException e) {
			// Malformed JSON is only printed, and all three values stay at 0.
			e.printStackTrace();
		}
	}
	
	public int getBehavior() {
		return behavior;
	}
	public int getOperatePerDay() {
		return operatePerDay;
	}
	public int getPoint() {
		return point;
	}
	public void setBehavior(int behavior) {
		this.behavior = behavior;
	}
	public void setOperatePerDay(int operatePerDay) {
		this.operatePerDay = operatePerDay;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	
	@Override
	public String toString() {
		return "ScoreConfig [behavior=" + behavior + ", point=" + point + ", operatePerDay=" + operatePerDay + "]";
	}
}
