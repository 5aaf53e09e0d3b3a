/*
 * Integer ids for the data-binding variable names used in layouts.
 */
package com.obvalia.settings;

public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int item = 2;

  public static final int presenter = 3;

}
