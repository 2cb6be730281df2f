package com.ximalaya.ting.android.upload.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadConstantsTest {

    /** The pre-release environment has no host prefix: its upload URLs keep the upload host as it is. */
    @Test
    public void thePreReleaseEnvironmentKeepsTheUploadHost() {
        UploadConstants.setEnvironment(UploadConstants.ENV_PRE);
        try {
            assertEquals("http://upload.audio-platform.example/clamper-token/token/upload", UploadConstants.tokenUploadUrl());
        } finally {
            UploadConstants.setEnvironment(UploadConstants.ENV_ONLINE);
        }
    }
}
