/*
 * Orders image buckets by update time, newest first, by comparing right against left. If either
 * side is null, the pair is treated as equal.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.host.model.image.ImgBucket;

import java.util.Comparator;

/**
 * 专辑列表的排序，按照修改时间从近到远排序
 */
class ImgBucketUpdateTimeComparator implements Comparator<ImgBucket> {
	final ImgBucketHelper bucketHelper;

	ImgBucketUpdateTimeComparator(ImgBucketHelper bucketHelper) {
		this.bucketHelper = bucketHelper;
	}

	@Override
	public int compare(ImgBucket left, ImgBucket right) {
		if (left != null && right != null) {
			// Swapping the operands gives descending order; for example, times 200 and 100 put the
			// 200 bucket first.
			return Long.valueOf(right.getUpdatedTime()).compareTo(left.getUpdatedTime());
		}
		return 0;
	}
	
}
