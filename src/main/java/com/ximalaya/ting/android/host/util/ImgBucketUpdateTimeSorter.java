/*
 * Orders image buckets by update time, newest first, by comparing rhs against lhs. A null on
 * either side makes the pair compare as equal.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.host.model.image.ImgBucket;

import java.util.Comparator;

/**
 * 专辑列表的排序，按照修改时间从近到远排序
 */
class ImgBucketUpdateTimeSorter implements Comparator<ImgBucket> {
	final ImgBucketHelper bucketHelper;

	ImgBucketUpdateTimeSorter(ImgBucketHelper bucketHelper) {
		this.bucketHelper = bucketHelper;
	}

	@Override
	public int compare(ImgBucket lhs, ImgBucket rhs) {
		if (lhs != null && rhs != null) {
			// Descending by swapped operands; for example, times 50 and 80 return a positive
			// value, placing the 80 bucket ahead.
			return  Long.valueOf(rhs.getUpdatedTime()).compareTo(Long.valueOf(lhs.getUpdatedTime()));
		}
		return 0;
	}

}
