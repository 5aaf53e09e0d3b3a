/*
 * Static OpenGL helpers: a shared 4x4 identity matrix filled once when the class loads, and a
 * converter from float arrays to direct buffers ready for GL calls.
 */
package com.rendavel.rtc.zego.egl;

import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Some OpenGL static utility functions.
 */
public class GlUtil {
    private GlUtil() {
        // Prevent instantiation.
    }

    /**
     * Identity matrix for general purpose.
     */
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static FloatBuffer createFloatBuffer(float[] src) {
        // Each float takes four bytes, so 16 floats take 64 bytes; direct memory lets GL read the
        // data without an extra copy.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(src.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(src);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }
}
