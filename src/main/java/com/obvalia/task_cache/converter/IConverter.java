package com.obvalia.task_cache.converter;

import com.obvalia.task_cache.entity.RealEntity;

import java.lang.reflect.Type;

/**
 * Turns a cache entry into bytes for the disk and back; type is the type of the entry's value.
 */
public interface IConverter<T> {

    byte[] encode(RealEntity<T> entity);

    RealEntity<T> decode(byte[] data, Type type);
}
