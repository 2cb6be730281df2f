package com.ximalaya.ting.android.liveim.entity;

/**
 * A message the live IM services hand to their listeners.
 */
public class ImMessage {
}
