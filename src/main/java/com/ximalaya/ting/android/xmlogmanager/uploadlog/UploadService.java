/*
 * Job entry point that triggers a log upload when the scheduler runs it. Returning false from both
 * callbacks marks the job finished and asks for no reschedule.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

@TargetApi(21)
public class UploadService extends JobService {
    public UploadService() {
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUploadHandler.triggerUpload();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
