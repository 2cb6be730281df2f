/*
 * InputStream that opens its data lazily on the first read, trying the shared ResourceCache by URL
 * before the subclass's openSource. While bytes come from the source, each read also copies them
 * into an in-memory buffer. If the stream reached its end before close, close stores that buffer
 * in ResourceCache, so the next proxy for the URL reads from memory. Data that came from the cache
 * is not buffered again, and the cache is filled only if callers close the stream.
 */
package com.ximalaya.ting.android.hybridview.resource;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 系统资源文件代理
 * 用在WebResourceResponse输出资源内容
 */
public abstract class ResourceProxy extends InputStream {

	private static final String TAG = "ResourceProxy";
	public static final int TYPE_ASSET = 1;
	public static final int TYPE_NETWORK = 2;
	
	private InputStream stream;
	protected int type;
	private ByteArrayOutputStream buffer;
	/**
	 * Set once a read returns -1; only then is the buffered copy complete enough to cache.
	 */
	private boolean reachedEnd;
	protected String url;
	
	public ResourceProxy(String url, int type) {
		this.url = url;
		this.type = type;
	}
	
	/**
	 * 打开输入流，先到缓存中读取，若没有缓存文件再加载资源文件
	 */
	private void openStream() {
		// An IOException from openSource is logged and leaves stream null, so the read that
		// triggered it returns -1 as if the resource were empty.
		try {
			stream = loadFromCache();
			if(stream == null) {
				stream = openSource();
				if(stream != null) {
					buffer = new ByteArrayOutputStream();
					reachedEnd = false;
				}
			}
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	protected InputStream loadFromCache() {
		byte[] datas = ResourceCache.getInstance().get(url);
		// An empty cached array counts as a miss, so a zero-length resource is reopened from its
		// source each time.
		if(datas != null && datas.length > 0) {
			return new ByteArrayInputStream(datas);
		}
		return null;
	}
	/**
	 * 打开输入流
	 */
	protected abstract InputStream openSource() throws IOException;
	
	@Override
	public void close() throws IOException {
		if(stream != null) {
			stream.close();
			stream = null;
		}
		if(buffer != null) {
			// 将读取完整的数据放入内存缓存
			if(reachedEnd) {
				ResourceCache.getInstance().put(url, buffer.toByteArray());
			}
			buffer.close();
			buffer = null;
		}
		super.close();
	}

	@Override
	public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
		if(stream == null) {
			openStream();
		}
		if(stream != null) {
			int count = stream.read(buffer, byteOffset, byteCount);
			// Only the bytes actually read are copied, taken from the caller's offset, so the
			// buffer matches the stream byte for byte.
			if(this.buffer != null && count > 0) {
				this.buffer.write(buffer, byteOffset, count);
			}
			if(count < 0) {
				reachedEnd = true;
			}
			return count;
		}
		return -1;
	}

	@Override
	public synchronized void reset() throws IOException {
		if(stream != null) {
			stream.reset();
		}
		
		if(this.buffer != null) {
			buffer.reset();
		}
		super.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Skipping goes straight to the inner stream only when nothing is buffered, as after a
		// cache hit. Otherwise InputStream's default skip reads through read, so skipped bytes
		// still land in the buffer and the cached copy stays complete.
		if(stream != null && buffer == null) {
			return stream.skip(byteCount);
		}
		return super.skip(byteCount);
	}

	@Override
	public int read() throws IOException {
		if(stream == null) {
			openStream();
		}
		if(stream != null) {
			int r = stream.read();
			if(this.buffer != null && r >= 0) {
				this.buffer.write(r);
			}
			if(r < 0) {
				reachedEnd = true;
			}
			return r;
		}
		return -1;
	}
	
}
