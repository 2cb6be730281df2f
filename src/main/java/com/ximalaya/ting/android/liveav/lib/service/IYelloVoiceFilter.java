/*
 * Declares the calls named for construct, process and release. Construct takes a channel count and
 * a shift value. Process takes 16-bit samples from arrays or direct ByteBuffers, together with a
 * swap buffer. Each call returns an int.
 */
package com.ximalaya.ting.android.liveav.lib.service;

import java.nio.ByteBuffer;

public interface IYelloVoiceFilter {
    int AudioProcessing_SolaFs_Construct(short nChannelNum, float shiftEffectCenter);
    int AudioProcessing_SolaFs_Process(short[] pDataIn, int nInSamplesPerChannel, short[] pDataOut, short[] pSwapBuffer, float shiftEffectCenter);
    int AudioProcessing_SolaFs_Process_InDirectBuf(ByteBuffer pDataIn, int nInSamplesPerChannel, ByteBuffer pDataOut, short[] pSwapBuffer, float shiftEffectCenter);
    int AudioProcessing_SolaFs_Release();
}
