/*
 * Binding variable ids; only _all, meaning every variable.
 */
package com.obvalia.wallet;

public class BR {
  public static final int _all = 0;

}
