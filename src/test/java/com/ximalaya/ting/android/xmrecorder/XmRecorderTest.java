package com.ximalaya.ting.android.xmrecorder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.MediaFormat;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmRecorderTest {

    /** Background music sought to a second plays on from that second. */
    @Test
    public void seekingTheBackgroundMusicMovesItToThatSecond() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File music = new File(app.getCacheDir(), "bgm.mp3");
        music.createNewFile();
        // A tenth of a second of 16-bit mono PCM, decoded as it is.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(music.getPath()),
                MediaFormat.createAudioFormat("audio/mpeg", 44100, 1), new byte[8820]);
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        XmRecorder.Params params = new XmRecorder.Params(app);
        params.audioFilePath = new File(app.getCacheDir(), "record.aac").getPath();
        XmRecorder recorder = XmRecorder.create(params);
        try {
            recorder.playBgMusic(1, music.getPath(), null, false, 0);
            long end = System.currentTimeMillis() + 5000;
            while (!music.getPath().equals(recorder.getBgmFile()) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertEquals(music.getPath(), recorder.getBgmFile());

            recorder.seekBgMusicPosition(5);
            assertEquals(5, recorder.getBgmCurrentTimeSec(), 0.2);
        } finally {
            recorder.release();
        }
    }
}
