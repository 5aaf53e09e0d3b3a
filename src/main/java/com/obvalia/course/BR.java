package com.obvalia.course;

/**
 * Declares no binding ids besides _all (0).
 */
public class BR {
  public static final int _all = 0;
}
