/*
 * Holds integer binding-property ids; model equals FIRST_ID and presenter equals SECOND_ID.
 */
package com.obvalia.base.appointment;

public class BR {
  
  
  public static final int FIRST_ID = 3;
  
  public static final int SECOND_ID = 5;

  public static final int model = 3;

  public static final int presenter = 5;
}
