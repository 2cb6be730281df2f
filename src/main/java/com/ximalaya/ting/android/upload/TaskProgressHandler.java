/*
 * Converts byte progress for the current item into a percentage for the whole object for the
 * manager's listeners, and passes the bytes on to the manager's progress handler.
 */
package com.ximalaya.ting.android.upload;

import com.ximalaya.ting.android.upload.listener.IUpProgressHandler;
import com.ximalaya.ting.android.xmutil.LogHelper;

class TaskProgressHandler implements IUpProgressHandler{

	final ObjectUploadTask task;

	TaskProgressHandler(ObjectUploadTask objectUploadTask) {
		this.task=objectUploadTask;
	}

	@Override
	public void progress(String key, long bytesWritten, long totalSize) {

		// Example: 30 bytes written, 50 already uploaded and a total of 100 give 0.8, so listeners
		// get 80. A total of 0 gives Infinity or NaN in float division rather than an exception.
		double progress = ((float) bytesWritten + task.object.getHadUploadedSize())
				/ (task.object.getTotalSize());

		LogHelper.debug("cf_test", "percent:" + progress
				+ "____bytesWritten:" + bytesWritten
				+ "____mObjectToUpload.getHadUploadedSize():" + task.object.getHadUploadedSize()

				+ "____mObjectToUpload.getTotalSize():" + task.object.getTotalSize());

		// 进度达到95%后，上报的已写字节数固定为总大小的96%
		if(progress >= 0.95){
			// Only the bytes passed to the progress handler are capped; the percent still uses the
			// raw value, so a total of 1000 at 0.97 reports 960 bytes but 97 percent.
			bytesWritten = (long) (task.object.getTotalSize()*0.96);
		}

		task.manager.onUploadProgress(task.object, (int)(progress*100));
		task.manager.getProgressHandler().progress(key, bytesWritten, task.object.getTotalSize());
	}
}
