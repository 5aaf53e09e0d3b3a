/*
 * Callback interface reporting a chosen Effect, a close, and time updates.
 */
package com.rendavel.face.interfaces;

import com.rendavel.face.entity.Effect;

public interface IFaceControlListener {

    void onEffectSelected(Effect effect);

    void onClose();

    void onTimeUpdate(long time);

}
