/*
 * Uploads a recorded file through FileBlockUploadManager and requests analysis of an uploaded
 * sound, handing the outcome to an IVoiceHandView. uploadAudio passes the upload item and sentence
 * id to UploadResultListener. identifySound sends the sound address, the duration in seconds and
 * the sentence id as string parameters, and AnalyzeCallback receives the response.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.SoundIdentifyResult;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.HashMap;

public class VoiceUploadAndAnalyzePresenter {
    protected IVoiceHandView view;

    public VoiceUploadAndAnalyzePresenter(IVoiceHandView view) {
        this.view = view;
    }

    /**
     * 上传文件
     */
    public void uploadAudio(String filePath, long sentenceId) {
        // The item is built from the file path with fixed type strings, and the same item object
        // is handed to the listener.
        UploadItem itemResult = new UploadItem(filePath, "audioDefault", "", "conch");
        FileBlockUploadManager.getInstance()
                .uploadItem(itemResult, new UploadResultListener(this, itemResult, sentenceId));
    }

    /**
     * 分析海螺话
     */
    public void identifySound(String voiceUrl, int durationSecs, long sentenceId) {
        // Every value is sent as a string; for example, a duration of 12 and a sentence id of 345
        // become "12" and "345".
        HashMap<String, String> map = new HashMap<>();
        map.put("soundAddress", voiceUrl);
        map.put("durationSecs", String.valueOf(durationSecs));
        map.put("sentenceId", String.valueOf(sentenceId));

        // The view is not called here; AnalyzeCallback receives the request's result.
        SeaCommonRequest.identifySound(map, new AnalyzeCallback(this));
    }


    public interface IVoiceHandView {
        void onAnalyzeSuccess(SoundIdentifyResult result);

        void onAnalyzeError(int code, String msg);
    }

}
