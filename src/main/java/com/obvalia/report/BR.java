/*
 * Declares the one binding variable id this module exposes, fixed at zero.
 */
package com.obvalia.report;

public class BR {
  public static final int _all = 0;

}
