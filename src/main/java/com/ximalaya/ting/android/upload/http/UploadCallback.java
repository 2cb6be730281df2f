/*
 * Handles the outcome of an asynchronous OkHttp upload call. A failure is printed and logged,
 * turned into an UploadResponse whose negative ret is chosen from the exception type, and passed
 * to the completion handler with a null result. A received response is passed to
 * UploadClient.handleResponse along with the upload key and offset captured at construction.
 */
package com.ximalaya.ting.android.upload.http;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.IUpCancellationSignal;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UploadCallback implements Callback {
	/**
	 * Static join point for the printStackTrace call in onFailure. It is built once when the class
	 * loads and handed to LogAspect after printing.
	 */
	private static JoinPoint.StaticPart stackTracePoint = null;
	final ICompletionHandler handler;
	final UploadClient.RequestTag tag;
	final UploadClient client;
	final String uploadKey;
	final long offset;

	UploadCallback(UploadClient client, UploadClient.RequestTag tag, String uploadKey, long offset, ICompletionHandler handler) {
		this.client = client;
		this.tag = tag;
		this.uploadKey = uploadKey;
		this.offset = offset;
		this.handler = handler;
	}

	static {
		initTracePoints();
	}

	private static void initTracePoints() {
		Factory factory = new Factory("UploadClient.java", UploadCallback.class);
		stackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 192);
	}
	@Override
	public void onFailure(Call call, IOException e) {
		JoinPoint joinPoint = Factory.makeJP(stackTracePoint,this,e);
		try {
			e.printStackTrace();
		} finally {
			LogAspect.getInstance().afterPrintStackTrace(joinPoint);
		}
		// Checks run in order and the first match wins, so a cancellation is caught before any
		// network error; any other IOException keeps -1. The broken pipe case needs the message to
		// start with that text, not merely contain it.
		int ret = -1;
		String msg = e.getMessage();
		if (e instanceof IUpCancellationSignal.UploadCancelledException) {
			ret = -2;
		} else if(e instanceof UnknownHostException) {
			ret = -1003;
		} else if (msg != null && msg.indexOf("Broken pipe") == 0){
			ret = -1005;
		} else if (e instanceof SocketTimeoutException) {
			ret = -1001;
		} else if (e instanceof ConnectException) {
			ret = -1004;
		}
		HttpUrl url = call.request().url();
		UploadResponse rep = new UploadResponse.Builder().setRet(ret).setMessage(e.getMessage()).
				setPath(url.encodedPath()).setHost(tag.host).setUploadKey(uploadKey).setOffset(offset).build();
		if (handler != null) {
			handler.complete(rep, null);
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Reads the tag from the response's own request rather than the stored tag field. The cast
		// means the request must have been tagged with a RequestTag.
		UploadClient.RequestTag reqTag = (UploadClient.RequestTag) response.request().tag();
		UploadClient.handleResponse(response, reqTag.clientId, reqTag.host, uploadKey, offset, handler);
	}
}
