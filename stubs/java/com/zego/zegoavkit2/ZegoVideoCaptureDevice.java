// Stand-in for the Zego LiveRoom SDK (com.zego): external video capture. The app hands raw camera frames to the
// engine's Client; with no engine no Client is ever handed out.
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureDevice {

    public interface Client {
        void onByteBufferFrameCaptured(byte[] data, int size, VideoCaptureFormat format, long timestampNs,
                                       int timestampUnit);
    }

    public static class VideoCaptureFormat {
        public int width;
        public int height;
        public int[] strides = new int[4];
        public int rotation;
        public int pixel_format;
    }
}
