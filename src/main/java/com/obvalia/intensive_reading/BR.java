package com.obvalia.intensive_reading;

/**
 * Declares no binding ids besides _all (0).
 */
public class BR {
  public static final int _all = 0;
}
