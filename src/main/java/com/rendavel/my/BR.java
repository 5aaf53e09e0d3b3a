/*
 * Variable ids that setVariable matches and that DataBinderMapperImpl names back.
 */
package com.rendavel.my;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int poster = 2;

  public static final int presenter = 3;

}
