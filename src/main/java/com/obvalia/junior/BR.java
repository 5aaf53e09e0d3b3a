package com.obvalia.junior;

/**
 * Ids of the variables that this module's layouts bind.
 */
public class BR {
  public static final int _all = 0;

}
