/*
 * Supplies the binding-variable ids that this module's bindings and mapper use.
 */
package com.nordeza.bijiben;

/**
 * Holds only _all at 0, so layouts in this module bind no named variables.
 */
public class BR {
  public static final int _all = 0;
  
}
