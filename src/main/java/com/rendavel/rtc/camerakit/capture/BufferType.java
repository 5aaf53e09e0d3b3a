package com.rendavel.rtc.camerakit.capture;

/**
 * How frames are handed on. Only BYTE (a byte array) is delivered.
 */
public enum BufferType {
    BYTE, BUFFER, TEXTURE
}
