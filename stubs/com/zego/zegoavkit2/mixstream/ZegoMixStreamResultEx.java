package com.zego.zegoavkit2.mixstream;

import java.util.ArrayList;

/*
 * Stand-in for the Zego real-time audio/video SDK (the result of a stream mix). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoMixStreamResultEx {
    public ArrayList<String> nonExistInputList = new ArrayList<>();
}
