/*
 * Binding variable ids; only _all, id 0, which DataBinderMapperImpl maps back to its name.
 */
package com.project.zalvabex;

public class BR {
  public static final int _all = 0;
}
