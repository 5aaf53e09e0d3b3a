/*
 * Declares the binding variable ids; only _all, id 0, exists.
 */
package com.obvalia.padmain;

public class BR {
  public static final int _all = 0;

}
