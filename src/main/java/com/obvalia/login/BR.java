package com.obvalia.login;

/**
 * Declares no binding ids; only id 0, "_all", exists.
 */
public class BR {
  public static final int _all = 0;
}
