package com.rendavel.face.entity

/**
 * Each constant carries a fixed private int code, from 0 through 3.
 */
enum class TextureDataType(private val value: Int) {
    COMMON_TEXTURE(0),
    EXTERNAL_OES_TEXTURE(1),   // Android平台纹理
    NV21_TEXTURE(2),   // YUV NV21格式
    I420_TEXTURE(3);   // YUV I420格式
}
