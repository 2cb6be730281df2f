/*
 * Carries the values gathered for a device activation request as a plain mutable holder: callers
 * fill it through the setters and read it back through the getters. Nothing here validates or
 * derives any value, so unset strings stay null and the first-install flag stays false.
 */
package com.ximalaya.ting.android.host.model.device;

/**
 * 设备激活请求的相关参数。
 */
public class ActivateParams {
	/** 设备的唯一标识 */
	private String deviceId;
	/**
	 * androidId，Settings.Secure.ANDROID_ID。
	 */
	private String androidId;
	/** 是否第一次安装打开 */
	private boolean isFirstInstalled;
	/**
	 * 系统的user agent
	 */
	private String systemUserAgent;
	/** 机器型号 */
	private String model;

	/** 系统序列号 */
	private String serialDeviceId;
	/**
	 * 渠道号
	 */
	private String newChannelId;
	private String umid;
	private String nonce;

	public String getAndroidId() {
		return androidId;
	}


	public String getDeviceId() {
		return deviceId;
	}

	public String getModel() {
		return model;
	}

	public String getNewChannelId() {
		return newChannelId;
	}

	public String getNonce() {
		return nonce;
	}

	public String getSerialDeviceId() {
		return serialDeviceId;
	}

	public String getUmid() {
		return umid;
	}

	public boolean isFirstInstalled() {
		return isFirstInstalled;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * The accessor pair drops the is prefix, so bean-style tools see a property named
	 * firstInstalled while the field itself is named isFirstInstalled.
	 */
	public void setFirstInstalled(boolean firstInstalled) {
		isFirstInstalled = firstInstalled;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNewChannelId(String newChannelId) {
		this.newChannelId = newChannelId;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public void setSerialDeviceId(String serialDeviceId) {
		this.serialDeviceId = serialDeviceId;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}
}
