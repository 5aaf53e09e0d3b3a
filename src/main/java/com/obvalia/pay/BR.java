/*
 * Binding variable ids for this module; only _all, id 0, is declared.
 */
package com.obvalia.pay;

public class BR {
  public static final int _all = 0;

}
