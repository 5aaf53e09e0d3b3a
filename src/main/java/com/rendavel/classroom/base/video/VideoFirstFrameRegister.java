/*
 * Creates one private static instance eagerly; the class holds nothing else.
 */
package com.rendavel.classroom.base.video;

public class VideoFirstFrameRegister {

    private static final VideoFirstFrameRegister instance = new VideoFirstFrameRegister();
}
