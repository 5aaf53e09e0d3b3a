package com.obvalia.junior.starcoin;

/**
 * Ids of the variables that this module's layouts bind.
 */
public class BR {
  public static final int _all = 0;

  public static final int list = 1;

  public static final int mallList = 2;

  public static final int padView = 3;

  public static final int shopList = 4;

  public static final int starCoinView = 5;

}
