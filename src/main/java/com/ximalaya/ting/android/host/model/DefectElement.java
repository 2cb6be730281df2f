/*
 * Builds a defect element from a JSON object. It reads the name, takes "_id" as the scenario field
 * config ID, reads "_taskflowId", and parses each entry of the "taskflowstatuses" array through
 * TaskFlowStatus. Keys absent from the JSON leave their field null, so callers must null-check
 * each getter.
 */
package com.ximalaya.ting.android.host.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefectElement {
	private String name;
	private String scenariofieldconfigId;
	private String taskflowId;
	
	private List<TaskFlowStatus> taskflowstatuses;
	public DefectElement() {}
	/**
	 * Each key is tested with has() first, so a missing key keeps null rather than the empty
	 * string optString would return.
	 */
	public DefectElement(JSONObject jsonObject) {
		if(jsonObject.has("name"))
			setName(jsonObject.optString("name"));
		if(jsonObject.has("_id"))
			setScenariofieldconfigId(jsonObject.optString("_id"));
		if(jsonObject.has("_taskflowId"))
			setTaskflowId(jsonObject.optString("_taskflowId"));
		// If "taskflowstatuses" is present but is not an array, optJSONArray gives null and the
		// element still gets an empty list, not null.
		if(jsonObject.has("taskflowstatuses")) {
			List<TaskFlowStatus> taskFlowStatuses = new ArrayList<TaskFlowStatus>();
			JSONArray jsonArray = jsonObject.optJSONArray("taskflowstatuses");
			if(jsonArray != null) {
				for(int i = 0;i < jsonArray.length(); ++i) {
					TaskFlowStatus status = new TaskFlowStatus(jsonArray.optJSONObject(i));
					taskFlowStatuses.add(status);
				}
			}
			setTaskflowstatuses(taskFlowStatuses);
		}
			
		
	}
	public String getName() {
		return name;
	}
	public String getScenariofieldconfigId() {
		return scenariofieldconfigId;
	}
	public String getTaskflowId() {
		return taskflowId;
	}
	public List<TaskFlowStatus> getTaskflowstatuses() {
		return taskflowstatuses;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setScenariofieldconfigId(String scenariofieldconfigId) {
		this.scenariofieldconfigId = scenariofieldconfigId;
	}
	public void setTaskflowId(String taskflowId) {
		this.taskflowId = taskflowId;
	}
	public void setTaskflowstatuses(List<TaskFlowStatus> taskflowstatuses) {
		this.taskflowstatuses = taskflowstatuses;
	}
	
}
