/*
 * Copies the current program, cover images, radio name and stream URLs from the response's data
 * object onto the Radio passed in, then returns a new, empty Program. Callers read the parsed
 * values from the Radio, not from the returned Program.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.json.JSONObject;

final class RadioProgramCallback implements CommonRequestM.IRequestCallBack<Program> {
    final Radio radio;

    RadioProgramCallback(Radio radio) {
        this.radio = radio;
    }

    @Override
    public Program success(String t) throws Exception {
        // Stays null only for an empty body; otherwise a fresh Program is returned, even when
        // parsing fails.
        Program program = null;
        if (!TextUtils.isEmpty(t)) {
            program = new Program();
            try {
                JSONObject json = new JSONObject(t);
                JSONObject jsonData =
                        json.optJSONObject("data");
                // Missing fields still overwrite the radio, because optLong gives 0 and optString
                // gives an empty string.
                if (jsonData != null) {
                    radio.setProgramId(jsonData.optLong("programId"));
                    radio.setProgramName(jsonData.optString("programName"));
                    radio.setCoverUrlLarge(jsonData.optString("coverLarge"));
                    radio.setCoverUrlSmall(jsonData.optString("coverSmall"));
                    radio.setRadioName(jsonData.optString("name"));
                    if (jsonData.has("playUrl")) {
                        // A playUrl value that is not a JSON object is skipped, so the four stream
                        // URLs keep their old values.
                        JSONObject playUrl = jsonData.optJSONObject("playUrl");
                        if (playUrl != null) {
                            radio.setRate24AacUrl(playUrl.optString("aac24"));
                            radio.setRate24TsUrl(playUrl.optString("ts24"));
                            radio.setRate64AacUrl(playUrl.optString("aac64"));
                            radio.setRate64TsUrl(playUrl.optString("ts64"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return program;
    }
}
