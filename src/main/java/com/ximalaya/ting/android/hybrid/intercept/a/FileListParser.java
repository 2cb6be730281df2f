/*
 * Loads the resource manifest fileList.json from an unpacked folder and turns its JSON array into
 * WebResource entries. Each entry carries the manifest's relative path, match condition, md5, MIME
 * type and op code, plus the absolute path under the folder. Results go to the caller through
 * IFetchCallback: onSuccess gets the full list, and onError gets a message when the manifest is
 * absent, empty, malformed or names a file outside the folder. The file is read through
 * FileUtil2.readFileToString, and each path is checked for containment by comparing canonical
 * paths.
 */
package com.ximalaya.ting.android.hybrid.intercept.a;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.b.FileUtil2;
import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListParser {

    private static final String FILE_LIST_NAME = "fileList.json";

    /**
     * Any JSON failure, including a missing key in a single entry, aborts the whole parse, and
     * onSuccess is called only after every entry has passed, so a partial list is never delivered.
     */
    public static void parseFileList(String fullFolderPath, final IFetchCallback<List<WebResource>> fetchCallback) {
        //read file String
        File fileListFile = new File(fullFolderPath + File.separator + FILE_LIST_NAME);
        if (!fileListFile.exists() && fetchCallback != null) {
            fetchCallback.onError(FILE_LIST_NAME + " is not exist in " + fullFolderPath);
            return;
        }
        String fileContent = FileUtil2.readFileToString(fileListFile.getAbsolutePath());
        // json to struct
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(fileContent);
            if (jsonArray.length() == 0 && fetchCallback != null) {
                fetchCallback.onError("jsonArray is null or length is 0 ");
                return;
            }
            List<WebResource> resourceList = new ArrayList<>(jsonArray.length());
            JSONObject resourceJsonObject;

            for (int i = 0; i < jsonArray.length(); i++) {
                resourceJsonObject = jsonArray.getJSONObject(i);

                // All five keys are required; getString and getInt throw JSONException when one is
                // absent, and that lands in the catch below as a parse error.
                String matchCond = resourceJsonObject.getString("matchCond");
                String filePath = resourceJsonObject.getString("filePath");
                String md5 = resourceJsonObject.getString("md5");
                String mimeType = resourceJsonObject.getString("mimeType");
                int op = resourceJsonObject.getInt("op");

                String fullFilePath = fullFolderPath + File.separator + filePath;
                // A filePath such as "../x" resolves outside the folder, so the whole manifest is
                // rejected rather than that one entry being skipped.
                if (!isInsideFolder(fullFolderPath, new File(fullFilePath))) {
                    if (fetchCallback != null) {
                        fetchCallback.onError(FILE_LIST_NAME + " contains invalid filePath " + filePath);
                    }
                    return;
                }

                WebResource webResource = new WebResource(filePath, matchCond, md5, mimeType, op);
                webResource.setFullFilePath(fullFilePath);

                resourceList.add(webResource);
            }
            if (fetchCallback != null) {
                fetchCallback.onSuccess(resourceList);
            }
        } catch (JSONException e) {
            if (fetchCallback != null) {
                fetchCallback.onError(FILE_LIST_NAME + " parse error " + e.getMessage());
            } else {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideFolder(String folderPath, File file) {
        try {
            // Canonicalizing both sides collapses ".." segments and symlinks, and the trailing
            // separator stops "/data/res" from matching "/data/res2/a.js".
            String folder = new File(folderPath + File.separator).getCanonicalPath();
            if (!folder.endsWith(File.separator)) {
                folder = folder + File.separator;
            }
            return file.getCanonicalPath().startsWith(folder);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
