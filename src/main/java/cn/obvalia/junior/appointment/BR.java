package cn.obvalia.junior.appointment;

/**
 * Binding variable ids of this module's layouts; 0 is "_all". The same names and values are in
 * DataBinderMapperImpl's name table.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int info = 2;

  public static final int openTime = 3;

  public static final int presenter = 4;

  public static final int time = 5;

  public static final int value = 6;

  public static final int within24hours = 7;
}
