/*
 * Holds one task flow status, its "_id" and its name, read from a JSON object by the constructor
 * as DefectElement does for each array entry.
 */
package com.ximalaya.ting.android.host.model;

import org.json.JSONObject;

public class TaskFlowStatus {
	private String name;
	private String taskflowstatusId;
	public TaskFlowStatus(JSONObject jsonObject) {
		// Absent keys leave the field null; has() is checked because optString alone would give an
		// empty string.
		if(jsonObject.has("_id"))
			setTaskflowstatusId(jsonObject.optString("_id"));
		if(jsonObject.has("name"))
			setName(jsonObject.optString("name"));
		
	}
	
	public String getName() {
		return name;
	}
	public String getTaskflowstatusId() {
		return taskflowstatusId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTaskflowstatusId(String taskflowstatusId) {
		this.taskflowstatusId = taskflowstatusId;
	}
	
}
