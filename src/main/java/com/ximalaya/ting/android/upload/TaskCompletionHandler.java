/*
 * Turns one item's upload result into manager events on the main thread. A result body is checked
 * for a file id or file URL, which is stored on the object, and the whole object is reported
 * finished when the object's setter returns true. Without a result body, status 2000 triggers a
 * check over all items; any other response becomes onUploadError with a message picked from the
 * response.
 */
package com.ximalaya.ting.android.upload;

import android.text.TextUtils;

import com.ximalaya.ting.android.upload.common.UploadType2;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.listener.IUpCompletionHandler;
import com.ximalaya.ting.android.upload.model.CallbackData;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.List;

import org.json.JSONObject;

class TaskCompletionHandler implements IUpCompletionHandler {

	final ObjectUploadTask task;

	TaskCompletionHandler(ObjectUploadTask objectUploadTask) {
		this.task=objectUploadTask;
	}

	@Override
	public void complete(String key, UploadResponse res, JSONObject jsonObject) {
		// Keys that do not belong to this object are ignored. From here on res must be non-null,
		// since its fields are read without a check.
		UploadItem uploadItem = task.object.getUploadItem(key);
		if(uploadItem == null){
			return;
		}else if (res.errorCode == 50001){
			task.manager.onUploadError(task.object, 50001, res.errorMessage);
			return;
		}

		if (res.getUploadResult() != null) {
			if (jsonObject != null) {
                task.object.setUploadResponse(jsonObject);
            }

            //补充：是否需要返回fileUrl
			if(task.storage.monitor.isNeedFileUrlType(uploadItem.getUploadType())){
                CallbackData data = res.getUploadResult().getCallbackData();
                if(data == null){
                    task.manager.onUploadError(task.object, -1, "服务端返回没有上传id！");
                    return;
                }

                // The duration defaults to 0 when the callback has no process result.
                float imageTime = 0f;
                if(data.getProcessResult() != null){
                    imageTime = data.getProcessResult().getDuration();
                }

                if(TextUtils.isEmpty(res.getUploadResult().getFileUrl())){
                    task.manager.onUploadError(task.object, -1, "服务端返回没有上传后的文件地址！");
                    return;
                }

                if(task.object.setFileUploadUrl(key, res.getUploadResult().getFileUrl(), res.getUploadResult().getCallbackData().getFileId(), imageTime)){
                    task.manager.onUploadFinish(task.object);
                }

			}else {
                if(res.getUploadResult().getCallbackData() != null){
                	CallbackData data = res.getUploadResult().getCallbackData();
                    // A file id of 0 or below counts as missing.
                    if(res.getUploadResult().getCallbackData().getFileId() <= 0){
                        task.manager.onUploadError(task.object, -1, "服务端返回没有上传id！");
                        return;
                    }
                    float imageTime = 0f;
                    if(data.getProcessResult() != null){
                    	imageTime = data.getProcessResult().getDuration();
                    }
                    if(task.object.setFileUploadId(key, res.getUploadResult().getCallbackData().getFileId(), imageTime)){
                        task.manager.onUploadFinish(task.object);
                    }
                }else{
                    task.manager.onUploadError(task.object, -1, "服务端返回没有上传id！");
                }
            }

		} else {
			// Example: an audio item with id 5 and a dubshowImage item with a URL give allUploaded
			// true and onUploadFinish. Any non-dubshowImage item still at id 0 gives no event at
			// all.
			if (res.statusCode == 2000) {
				boolean allUploaded = true;

				//看是否所有的上传资源都有id、url
				List<UploadItem> uploadItems = task.object.getUploadItems();
				for (UploadItem item: uploadItems) {

					if (item.getUploadId() == 0 && !UploadType2.dubshowImage.getName().equals(item.getUploadType())) {
						allUploaded = false;
					}

					if(TextUtils.isEmpty(item.getFileUrl()) && UploadType2.dubshowImage.getName().equals(item.getUploadType())){
						allUploaded = false;
					}
				}

				// 说明所有的资源都有上传好的id、url，直接上报
				if(allUploaded){
					task.manager.onUploadFinish(task.object);
				}

				return;
			}

			// Network errors and server errors without a message get the same generic text;
			// otherwise a non-empty server message is preferred.
			if (res.isNetworkError()) {
				task.manager.onUploadError(task.object, res.statusCode, "网络错误！");
			} else if(!TextUtils.isEmpty(res.errorMessage)){
                task.manager.onUploadError(task.object, res.statusCode, res.errorMessage);
			} else if (res.isServerError()) {
				task.manager.onUploadError(task.object, res.statusCode, "网络错误！");
			} else {
				task.manager.onUploadError(task.object, res.statusCode, "网络错误！");
			}
		}
	}
}
