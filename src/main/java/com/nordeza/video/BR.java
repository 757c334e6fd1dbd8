/*
 * Holds the single binding-variable id constant for this module's data binding.
 */
package com.nordeza.video;

public class BR {
  public static final int _all = 0;
}
