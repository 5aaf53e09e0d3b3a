/*
 * Integer ids naming the variables that data binding expressions can set.
 */
package com.rendavel.profile;

public class BR {
  public static final int _all = 0;

  public static final int info = 1;

  public static final int item = 3;

  public static final int presenter = 2;
}
