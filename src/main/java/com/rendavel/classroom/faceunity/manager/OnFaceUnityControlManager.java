package com.rendavel.classroom.faceunity.manager;

import androidx.annotation.NonNull;

import com.rendavel.face.interfaces.IFaceControlListener;

/**
 * A view that controls the face effects: it is linked to the face render it drives.
 */
public interface OnFaceUnityControlManager {
    void setOnFaceUnityControlListener(@NonNull IFaceControlListener listener);
}
