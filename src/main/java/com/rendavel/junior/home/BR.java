package com.rendavel.junior.home;

/**
 * Ids of the variables that this module's layouts bind.
 */
public class BR {
  public static final int _all = 0;

  public static final int homecourseData = 1;

  public static final int info = 2;

  public static final int presenter = 3;

}
