/*
 * Sends an upload response as a statistics report through the upload client of the shared storage,
 * and does nothing when no storage exists yet.
 */
package com.ximalaya.ting.android.upload.collect;

import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.http.UploadClient;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.model.stat.MakeBlockStat;
import com.ximalaya.ting.android.upload.model.stat.MakeFileStat;

public class StatReporter {

    public static void report(UploadResponse stat) {
        if (ObjectUploadManager.getStorage() == null) {
            return;
        }
        UploadClient client = ObjectUploadManager.getStorage().uploadClient;
        // File-merge responses are reported as a JSON string with the flag set to true; block
        // responses are reported as a map with the flag set to false.
        if (stat.mkFile) {
            MakeFileStat mkFile = MakeFileStat.parseResponse(stat);
            client.reportStat(mkFile.getJsonString(), true);
        } else {
            MakeBlockStat mkBlock = MakeBlockStat.parseResponse(stat);
            client.reportStat(mkBlock.getMapData(), false);
        }
    }
}
