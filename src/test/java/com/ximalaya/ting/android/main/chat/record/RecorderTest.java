package com.ximalaya.ting.android.main.chat.record;

import static org.junit.Assert.assertArrayEquals;

import com.ximalaya.ting.android.main.chat.config.ChatRecordConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /** An AMR-WB recording paused once and finished: one file, its header once, then both parts' frames. */
    @Test
    public void aPausedAmrWbRecordingMergesIntoOneFile() throws IOException {
        File merged = new File(ChatRecordConfig.recordDir, "merged.amr");
        Recorder recorder = Recorder.create(RuntimeEnvironment.getApplication());
        recorder.start8(merged.getPath());
        // Each part as the recorder writes it to its tmp file (Robolectric's MediaRecorder writes none).
        Files.write(new File(ChatRecordConfig.recordDir, "tmp_0").toPath(), amrWb(3));
        recorder.stop();
        recorder.resume();
        Files.write(new File(ChatRecordConfig.recordDir, "tmp_1").toPath(), amrWb(2));
        recorder.finish();

        assertArrayEquals(amrWb(5), Files.readAllBytes(merged.toPath()));
    }

    /** An AMR-WB file: its header, then the given number of one-byte NO_DATA frames. */
    private static byte[] amrWb(int frames) {
        byte[] header = "#!AMR-WB\n".getBytes();
        byte[] file = Arrays.copyOf(header, header.length + frames);
        Arrays.fill(file, header.length, file.length, (byte) 0x7C);
        return file;
    }
}
