/*
 * Upload object that gathers every server response for its items into one JSON array, which
 * HybridObjectUploadListener sends back to the page when the upload finishes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.upload.model.ToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUploadObject extends ToUploadObject {
   JSONArray uploadResults = new JSONArray();

   public void addItem(String filePath, String fileType, String uploadType) {
      this.addUploadItem(new UploadItem(filePath, fileType, "", uploadType));
   }

   public void addItems(List<UploadItem> items) {
      for (UploadItem item : items) {
         this.addUploadItem(item);
      }

   }

   /**
    * Returns the live array, not a copy.
    */
   public JSONArray getUploadResults() {
      return this.uploadResults;
   }

   @Override
   public boolean setUploadResponse(JSONObject response) {
      // Responses are appended in the order they arrive, and every one is accepted.
      this.uploadResults.put(response);
      return true;
   }
}
