package com.obvalia.learning.chart;

/**
 * Binding variable ids of the learning-chart layouts. _all (0) stands for every variable.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int item = 2;

  public static final int presenter = 3;
}
