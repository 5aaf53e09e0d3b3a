package com.rendavel.home;

/**
 * Ids of the variables that this module's layouts bind.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int presenter = 2;

}
