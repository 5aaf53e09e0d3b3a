/*
 * Holds the binding variable ids; only _all, id 0, exists here.
 */
package com.rendavel.chat;

public class BR {
  public static final int _all = 0;
}
