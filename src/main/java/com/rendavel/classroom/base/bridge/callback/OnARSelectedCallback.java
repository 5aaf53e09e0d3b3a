/*
 * Callback that receives the AR effect the user selected.
 */
package com.rendavel.classroom.base.bridge.callback;

import com.rendavel.face.entity.Effect;

public interface OnARSelectedCallback {
    void onArEffectSelected(Effect effect);
}
