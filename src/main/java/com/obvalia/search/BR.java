/*
 * Holds the only variable id this module's bindings know: _all, with the value 0.
 */
package com.obvalia.search;

public class BR {
  public static final int _all = 0;

}
