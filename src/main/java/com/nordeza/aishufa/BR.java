/*
 * Holds the module's only binding id, 0, which DataBinderMapperImpl turns back into "_all".
 */
package com.nordeza.aishufa;

/**
 * Binding id 0 is the catch-all "_all" id, matching the name InnerBrLookup maps it to.
 */
public class BR {
  public static final int _all = 0;
}
