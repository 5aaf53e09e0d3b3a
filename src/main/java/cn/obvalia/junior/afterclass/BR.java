package cn.obvalia.junior.afterclass;

/**
 * Binding variable ids of this module's layouts; 0 is "_all". The same names and values are in
 * DataBinderMapperImpl's name table.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int info = 2;

  public static final int presenter = 3;

  public static final int item = 4;
}
