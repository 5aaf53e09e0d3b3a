/*
 * Three effect kinds, each storing its int code 0, 1 or 2.
 */
package com.rendavel.face.entity;

public enum EffectType {

    EFFECT_TYPE_NONE(0),
    EFFECT_TYPE_STICKER(1),
    EFFECT_TYPE_MUSIC_FILTER(2);

    private int value;

    EffectType(int val) {
        this.value = val;
    }
}
