/*
 * Resource proxy whose source is an asset file opened by path through the application's
 * AssetManager. ResourceProxy handles caching, so this stream is opened only when the URL is not
 * already in ResourceCache.
 */
package com.ximalaya.ting.android.hybridview.resource;

import com.ximalaya.ting.android.hybridview.HybridEnv;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从应用asset目录取得资源文件代理
 * 
 */
public class AssetResourceProxy extends ResourceProxy {

	public AssetResourceProxy(String url) {
		super(url, ResourceProxy.TYPE_ASSET);
	}

	@Override
	public InputStream openSource() throws IOException {
		return HybridEnv.getApplication().getAssets().open(this.url);
	}

}
