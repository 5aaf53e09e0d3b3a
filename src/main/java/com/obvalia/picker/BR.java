/*
 * Variable ids for this module; _all, 0, stands for every variable.
 */
package com.obvalia.picker;

public class BR {
  public static final int _all = 0;

}
