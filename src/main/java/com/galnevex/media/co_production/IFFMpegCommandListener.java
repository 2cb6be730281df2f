/*
 * Callback contract reporting info and error events, each carrying type, code and payload.
 */
package com.galnevex.media.co_production;

interface IFFMpegCommandListener {
    void onInfo(int type, int what, Object info);
    void onError(int type, int what, Object info);
}
