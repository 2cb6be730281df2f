/*
 * Plain holder for the five ID strings returned when a defect is created. Fields start null and
 * change only through the setters, so each getter returns null until it is set.
 */
package com.ximalaya.ting.android.host.model;

/**
 * 创建缺陷接口的返回model
 */
public class CreateDefectResult {
	
	/**
	 * The underscore-prefixed names mirror the "_id"-style keys that DefectElement and
	 * TaskFlowStatus read from JSON, such as "_id" and "_taskflowId".
	 */
	private String _creatorId;
	private String _executorId;
	private String _id;
	private String _projectId;
	private String _tasklistId;
	
	/**
	 * 创建者ID
	 * @return
	 */
	public String get_creatorId() {
		return _creatorId;
	}
	/**
	 * 执行者的ID
	 * @return
	 */
	public String get_executorId() {
		return _executorId;
	}
	/**
	 * 新建的create缺陷ID
	 * @return
	 */
	public String get_id() {
		return _id;
	}
	/**
	 * 缺陷关联的项目ID
	 * @return
	 */
	public String get_projectId() {
		return _projectId;
	}
	/**
	 * 缺陷关联的任务列表ID
	 * @return
	 */
	public String get_tasklistId() {
		return _tasklistId;
	}
	public void set_creatorId(String _creatorId) {
		this._creatorId = _creatorId;
	}
	public void set_executorId(String _executorId) {
		this._executorId = _executorId;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public void set_projectId(String _projectId) {
		this._projectId = _projectId;
	}
	public void set_tasklistId(String _tasklistId) {
		this._tasklistId = _tasklistId;
	}
	
}
