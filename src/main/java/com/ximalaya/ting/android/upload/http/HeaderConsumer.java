/*
 * Copies each key/value pair a StringMap hands it into an OkHttp Request.Builder as a header,
 * converting the value with toString.
 */
package com.ximalaya.ting.android.upload.http;

import com.ximalaya.ting.android.upload.utils.StringMap;

import okhttp3.Request;

class HeaderConsumer implements StringMap.Consumer {
	final Request.Builder builder;
	final UploadClient client;

	HeaderConsumer(UploadClient client, Request.Builder builder) {
		this.client = client;
		this.builder = builder;
	}

	@Override public void accept(String key, Object value){
		this.builder.header(key, value.toString());
	}
}
