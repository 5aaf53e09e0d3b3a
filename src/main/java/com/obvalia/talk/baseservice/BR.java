/*
 * Binding ids of this package; the only one is _all, 0.
 */
package com.obvalia.talk.baseservice;

public class BR {
  public static final int _all = 0;

}
