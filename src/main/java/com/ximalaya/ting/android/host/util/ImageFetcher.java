/*
 * Scans the device's MediaStore for images on external storage and groups them into albums
 * (ImgBucket) keyed by bucket ID, plus an extra all-images bucket under key "0". Each public call
 * clears the shared maps and fills the thumbnail-path table first. It then walks the image rows,
 * so each ImgItem can pick up its thumbnail path by image ID. Results come back as a list of
 * buckets sorted by update time, newest first. The filtered variant does the same walk but keeps
 * only paths ending in one of the given suffixes.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageFetcher {
	
	/**
	 * 本地图库相册列表，以相册 ID 为键。
	 */
	private HashMap<String, ImgBucket> imageBuckets = new HashMap<String, ImgBucket>();
	
	/**
	 * 上下文对象。
	 */
	private Context context;
	
	/**
	 * 缩略图路径映射表。
	 */
	private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
	
	/**
	 * 图片获取工具类单例实例。
	 */
	private static ImageFetcher instance;
	
	/**
	 * 获取图片获取工具类实例。
	 * @param context 当前应用上下文对象实例。
	 * @return 图片获取工具类实例。
	 */
	public static ImageFetcher getInstance(Context context){
		// A null context falls back to the application context; only the context given on the
		// first call is stored, and later arguments are ignored once the instance exists.
		if(context == null){
			context = BaseApplication.getMyApplicationContext() ;
		}
		if(instance == null){
			synchronized(ImageFetcher.class){
				instance = new ImageFetcher(context);
			}
		}
		return instance;
	}
	
	/**
	 * 构造方法，私有化本类构造方法，防止外部直接实例化本类。
	 * @param context
	 */
	private ImageFetcher(Context context){
		this.context = context;
	}
	
	/**
	 * 从媒体库中加载所有图片列表。
	 */
	private void loadAllImages() {
		Cursor cursor = null;
		try {
			long startTime = System.currentTimeMillis();
			// Must run before the image loop, because every ImgItem looks up its thumbnail path by
			// ID in thumbnailPaths; an image with no thumbnail row gets a null thumb path.
			loadThumbnails();
			// 获取系统图片库的游标对象。
			String[] projection = new String[] {
					MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.BUCKET_ID,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					};
			
			// 查询所有图片信息，按照更新时间升序排列。
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED);
				
			if(cursor != null){
				// 在相册列表中添加 “所有图片” 条目。
				ImgBucket allBucket = new ImgBucket();
				// The all-images bucket takes its count from the cursor's total row count up front
				// rather than counting per row.
				imageBuckets.put("0", allBucket);
				allBucket.setImageList(new ArrayList<ImgItem>());
				allBucket.setBucketName("所有图片");
				allBucket.setCount(cursor.getCount());
				if(cursor.moveToFirst()){
					int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
					int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					int lastPathSegIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
					int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
					int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
					do{
						String id = cursor.getString(idIndex);
						String path = cursor.getString(dataIndex);
						long lastPathSeg = cursor.getLong(lastPathSegIndex);
						String bucketName = cursor.getString(bucketDisplayNameIndex);
						String bucketId = cursor.getString(bucketIdIndex);
						
						// 在列表中添加本地图库的条目对象。
						ImgBucket bucket = imageBuckets.get(bucketId);
						// The first row seen for a bucket ID creates that bucket and supplies its
						// display name.
						if(bucket == null){
							bucket = new ImgBucket();
							imageBuckets.put(bucketId, bucket);
							bucket.setImageList(new ArrayList<ImgItem>());
							bucket.setBucketName(bucketName);
						}
						bucket.setCount(bucket.getCount() + 1);
						// Leaves each bucket's update time at the largest DATE_MODIFIED among its
						// images.
						if(bucket.getUpdatedTime() < lastPathSeg){
							bucket.setUpdatedTime(lastPathSeg);
						}
						ImgItem image = new ImgItem();
						image.setImageId(id);
						image.setPath(path);
						image.setThumbPath(thumbnailPaths.get(id));
						// The query is ascending by DATE_MODIFIED, so inserting at index 0
						// reverses it: rows modified at 100, 200, 300 give [300, 200, 100], newest
						// first; the same ImgItem object sits in both the album list and the
						// all-images list.
						bucket.getImageList().add(0, image);
						allBucket.getImageList().add(0, image);
						Log.e("ImageFecher", id + "___" + path + "===" + thumbnailPaths.get(id) + "___相册__" + bucketName);
					}
					while(cursor.moveToNext());
					// DATE_MODIFIED is in seconds while this value is in milliseconds, so once at
					// least one image was read, the all-images bucket sorts ahead of every album.
					allBucket.setUpdatedTime(System.currentTimeMillis());
				}
				
				long endTime = System.currentTimeMillis();
				Log.d(this.getClass().getName(), "use time: " + (endTime - startTime) + " ms");
			}
		} catch (Exception e) {
			// Any failure, such as a column missing in getColumnIndexOrThrow, is only printed;
			// buckets built before it stay in the map.
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	/**
	 * 加载媒体数据库中的图片缩略图。
	 */
	private void loadThumbnails() {
		Cursor cursor = null;
		try {
			String[] projection = new String[] {
				Thumbnails.IMAGE_ID, 
				Thumbnails.DATA,
			};
			// No selection or sort order, so every thumbnail row is read.
			cursor = context.getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
			readThumbnails(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Same walk as loadAllImages, but a row is kept only if its path ends with one of the filter
	 * suffixes, compared case-insensitively; a null or empty filter keeps every row. For example,
	 * filter {".jpg"} keeps "/x/A.JPG" and drops "/x/a.png".
	 */
	private void loadFilteredImages(String[] filter) {
		Cursor cursor = null;
		try {
			long startTime = System.currentTimeMillis();
			loadThumbnails();
			// 获取系统图片库的游标对象。
			String[] projection = new String[] {
					MediaStore.Images.ImageColumns._ID,
					MediaStore.Images.ImageColumns.BUCKET_ID,
					MediaStore.Images.ImageColumns.DATA,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Images.ImageColumns.DATE_MODIFIED,
					};
			
			// 查询所有图片信息，按照更新时间升序排列。
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED);
			
			if(cursor != null){
				// 在相册列表中添加 “所有图片” 条目。
				ImgBucket allBucket = new ImgBucket();
				imageBuckets.put("0", allBucket);
				allBucket.setImageList(new ArrayList<ImgItem>());
				allBucket.setBucketName("所有图片");
				allBucket.setCount(cursor.getCount());
				if(cursor.moveToFirst()){
					int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
					int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					int lastPathSegIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
					int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
					int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
					do{
						boolean isFilter = false;
						String id = cursor.getString(idIndex);
						String path = cursor.getString(dataIndex);
						if(filter == null || filter.length <= 0){
							isFilter = true;
						} else {
							for(String ext : filter){
								if(!TextUtils.isEmpty(path) && ext != null && path.toLowerCase().endsWith(ext.toLowerCase())){
									isFilter = true;
									break;
								}
							}
						}
						// In a do-while, continue jumps to the moveToNext() condition, so a
						// dropped row still advances the cursor.
						if(!isFilter){
							continue;
						}
						long lastPathSeg = cursor.getLong(lastPathSegIndex);
						String bucketName = cursor.getString(bucketDisplayNameIndex);
						String bucketId = cursor.getString(bucketIdIndex);
						
						// 在列表中添加本地图库的条目对象。
						ImgBucket bucket = imageBuckets.get(bucketId);
						if(bucket == null){
							bucket = new ImgBucket();
							imageBuckets.put(bucketId, bucket);
							bucket.setImageList(new ArrayList<ImgItem>());
							bucket.setBucketName(bucketName);
						}
						bucket.setCount(bucket.getCount() + 1);
						if(bucket.getUpdatedTime() < lastPathSeg){
							bucket.setUpdatedTime(lastPathSeg);
						}
						ImgItem image = new ImgItem();
						image.setImageId(id);
						image.setPath(path);
						image.setThumbPath(thumbnailPaths.get(id));
						bucket.getImageList().add(0, image);
						allBucket.getImageList().add(0, image);
						Log.e("ImageFecher", id + "___" + path + "===" + thumbnailPaths.get(id) + "___相册__" + bucketName);
					}
					while(cursor.moveToNext());
					// Recounted from the kept items, because the cursor count set earlier includes
					// rows the filter dropped.
					allBucket.setCount(allBucket.getImageList().size());
					allBucket.setUpdatedTime(System.currentTimeMillis());
				}
				
				long endTime = System.currentTimeMillis();
				Log.d(this.getClass().getName(), "use time: " + (endTime - startTime) + " ms");
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	/**
	 * 获取 ImgBucket 列表对象。
	 * @return ImgBucket 列表。
	 */
	public List<ImgBucket> getAllBuckets(){
		// Clearing both maps makes every call a full rescan; bucket objects from earlier calls are
		// not reused.
		imageBuckets.clear();
		thumbnailPaths.clear();
		loadAllImages();
		List<ImgBucket> list = new ArrayList<ImgBucket>();
		Set<Map.Entry<String, ImgBucket>> entrySet = imageBuckets.entrySet();
		for(Map.Entry<String, ImgBucket> entry : entrySet){
			list.add(entry.getValue());
		}
		// Newest update time first; ties keep the HashMap iteration order, since the sort is
		// stable.
		Collections.sort(list, new Comparator<ImgBucket>() {
			@Override
			public int compare(ImgBucket lhs, ImgBucket rhs) {
				// 按更新时间降序排列。
				return Long.compare(rhs.getUpdatedTime(), lhs.getUpdatedTime());
			}
		});
		return list;
	}
	
	/**
	 * 获取 ImgBucket 列表对象。
	 * @return ImgBucket 列表。
	 */
	public List<ImgBucket> getFilteredBuckets(String[] filter){
		// Same rebuild as getAllBuckets, but routed through the filtered loader.
		imageBuckets.clear();
		thumbnailPaths.clear();
		loadFilteredImages(filter);
		List<ImgBucket> list = new ArrayList<ImgBucket>();
		Set<Map.Entry<String, ImgBucket>> entrySet = imageBuckets.entrySet();
		for(Map.Entry<String, ImgBucket> entry : entrySet){
			list.add(entry.getValue());
		}
		Collections.sort(list, new Comparator<ImgBucket>() {
			@Override
			public int compare(ImgBucket lhs, ImgBucket rhs) {
				// 按更新时间降序排列。
				return Long.compare(rhs.getUpdatedTime(), lhs.getUpdatedTime());
			}
		});
		return list;
	}
	
	/**
	 * 读取缩略图的游标对象的数据。
	 * @param cursor 缩略图的游标对象。
	 */
	private void readThumbnails(Cursor cursor) {
		if(cursor == null){
			return;
		}
		if(cursor.moveToFirst()){
			int imageIdIndex = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataIndex = cursor.getColumnIndex(Thumbnails.DATA);
			do{
				// IMAGE_ID is read as an int and turned into a string key, so that it matches the
				// _ID string read in the image loop, e.g. 42 becomes "42".
				int imageId = cursor.getInt(imageIdIndex);
				String data = cursor.getString(dataIndex);
				thumbnailPaths.put(imageId + "", data);
			}
			while(cursor.moveToNext());
		}
	}
}
