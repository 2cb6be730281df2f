/*
 * Holds one custom field of a defect detail as three strings (its type, its values and its ID),
 * all set together by the constructor and changeable afterwards.
 */
package com.ximalaya.ting.android.host.model;

/**
 * 
 * 缺陷详情自定义字段结果
 *
 */
public class CustomField {
	
	private String type;
	private String values;
	private String _customfieldId;
	
	/**
	 * Parameter order differs from field order: values come first, then the ID, then the type.
	 */
	public CustomField(String values, String _customfieldId, String type) {
		super();
		this.values = values;
		this._customfieldId = _customfieldId;
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public String getValues() {
		return values;
	}
	public String get_customfieldId() {
		return _customfieldId;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setValues(String values) {
		this.values = values;
	}
	public void set_customfieldId(String _customfieldId) {
		this._customfieldId = _customfieldId;
	}
	
}
