/*
 * Serializes a RealEntity to JSON bytes with Gson and parses such bytes back. Decoding wraps the
 * caller's payload type in RealEntity so Gson keeps the generic argument, and dates use one fixed
 * pattern in both directions.
 */
package com.obvalia.task_cache.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obvalia.task_cache.entity.RealEntity;
import com.obvalia.task_cache.util.Utilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonConverter<T> implements IConverter<T> {

  private Gson gson;

  public GsonConverter() {
    // Date fields use this pattern both when written and when parsed, so encoded and decoded
    // entities agree on the format.
    gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
  }

  @Override
  public byte[] encode(RealEntity<T> entity) {
    String entityString = gson.toJson(entity);
    return entityString.getBytes();
  }

  @Override
  public RealEntity<T> decode(byte[] data, Type type) {
    Utilities.checkNotNull(type, "type is null.");
    // Bytes become text with the platform default charset, the same one encode uses.
    String entityString = new String(data);

    // For a payload class Foo this yields RealEntity<Foo>; without it Gson could not know the
    // class of the payload field.
    ParameterizedType parameterizedType = newParameterizedType(RealEntity.class, type);
    try {
      return gson.fromJson(entityString, parameterizedType);
    } catch (Exception e) {
      // Any parse failure, such as malformed JSON, yields null rather than an exception, so
      // callers must check the result.
      return null;
    }
  }

  /**
   * 构造一个参数化类型，使 gson 反序列化时保留泛型信息
   *
   * @return 由 rawType 和 typeArguments 组成的参数化类型
   */
  private ParameterizedType newParameterizedType(final Class<?> rawType, final Type... typeArguments) {
    return new ParameterizedType() {

      @Override
      public Type getOwnerType() {
        // No owner type, so the raw type is treated as top-level.
        return null;
      }

      @Override
      public Type getRawType() {
        return rawType;
      }

      @Override
      public Type[] getActualTypeArguments() {
        return typeArguments;
      }
    };
  }

}
